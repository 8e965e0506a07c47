/*
 * Shows note images as square rounded thumbnails from a list of URLs, three across the window
 * width. The side length is worked out once from the window width and used both to size each
 * ImageView and to request a resized image. A tap reports the position and the resized URL to an
 * IndexedDataListener, and repeated fast taps are ignored. Images are added with appendImages or
 * replaced with refresh.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

public class SFCNoteImageAdapter extends RecyclerView.Adapter<SFCNoteImageAdapter.ImageHolder2> {

    private Context context;
    private final List<String> images = new ArrayList<>();
    /**
     * Side length in pixels of every thumbnail, fixed at construction. Example: a 1080 pixel
     * window with 45dp at 135 pixels gives (1080 - 135) / 3 = 315.
     */
    private int size;
    public IndexedDataListener<String> clickListener;

    public SFCNoteImageAdapter(Context context) {
        this.context = context;
        this.size = (int) ((BaseActivity.windowWidth - DensityUtil.dpToPx(context, 45.0F)) / 3f);
    }

    /**
     * Forces its ImageView to a square of the size passed in, whatever the layout file declares.
     */
    static class ImageHolder2 extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public ImageHolder2(@NonNull View itemView, int size) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.iv_sfc_note_image);
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            imageView.setLayoutParams(layoutParams);
        }
    }


    private void onImageClicked(ImageHolder2 holder, int position, String url, View view) {
        // Fast repeat taps on the same image are dropped before the listener sees them.
        if (CommonUtil.isFastClick(holder.imageView)) {
            return;
        }
        if (clickListener != null) {
            // The second argument is always 0 for this adapter, and the URL is the resized
            // thumbnail one rather than the URL in the list.
            clickListener.onItem(position, 0, url);
        }
    }

    /**
     * Returns the adapter's own list, so changes to it bypass the change notifications.
     */
    public List<String> getImages() {
        return images;
    }

    public void appendImages(List<String> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // An empty list gets a full refresh; otherwise only the new range starting at the old size
        // is announced.
        if (images.isEmpty()) {
            images.addAll(dataList);
            notifyDataSetChanged();
        } else {
            images.addAll(dataList);
            notifyItemRangeInserted(images.size() - dataList.size(), dataList.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {
        String url = images.get(position);
        // A null URL clears the image and the click listener so a recycled holder shows nothing
        // and stays inert.
        if (url == null) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            return;
        }
        // The thumbnail is requested at the displayed size on both sides, and that same URL goes
        // to the click listener.
        final String thumb = ImageLoader.getResizedUrl(url, size, size);
        ImageLoader.loadRoundedImage(context, thumb, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, ColorRes2.placeholder_image, holder.imageView);
        holder.imageView.setOnClickListener(v -> onImageClicked(holder, position, thumb, v));
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutRes2.item_sfc_note_image, parent, false);
        return new ImageHolder2(view, size);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The old images are cleared with a notification only when present; appendImages then ignores
     * null or empty input, which leaves the list empty.
     */
    public void refresh(List<String> dataList) {
        if (!images.isEmpty()) {
            images.clear();
            notifyDataSetChanged();
        }
        appendImages(dataList);
    }
}
