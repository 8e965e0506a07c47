/*
 * Binds a list of second-hand item pictures to image cells, each loaded through ImageLoader at 110
 * by 110 with center crop and a placeholder drawable. refresh replaces the whole list and redraws
 * every cell.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldInfoResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.daldedex.portal.R;

import app.util.ImageLoader;

/**
 * The picture grid of a second-hand item on the skin-C home. The grid does not take touches, so
 * a tap goes to the item row.
 */
public class HomeCResoldImageAdapter extends RecyclerView.Adapter<HomeCResoldImageAdapter.ImageViewHolder> {

    private final Context context;
    /**
     * Null entries may be stored; binding passes a null URL for them.
     */
    private final List<ResoldInfoResp.ResoldImage> images = new ArrayList<>();

    /**
     * The context serves both for inflating cells and for loading images.
     */
    public HomeCResoldImageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_c_resold_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ResoldInfoResp.ResoldImage image = images.get(position);
        ImageLoader.loadRounded(context, image == null ? null : image.getImage(), 110, 110, 0f,
                RoundedCornersTransformation.CornerType.ALL, ImageLoader.SCALE_CENTER_CROP,
                R.drawable.ic_image_placeholder, holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * A null list empties the grid.
     */
    public void refresh(List<ResoldInfoResp.ResoldImage> data) {
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The holder keeps the image view so binding does not look it up again.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
