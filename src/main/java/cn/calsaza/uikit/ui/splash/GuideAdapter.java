/*
 * Shows a list of guide image URLs as rounded-corner pages and reports a leftward swipe on any
 * page to one finish listener. refresh replaces the whole list and redraws, onBindViewHolder loads
 * the URL for each position, and each view holder watches touches on its image. The listener is
 * handed to a holder when the holder is created, so setFinishListener must be called before the
 * first layout for every page to report.
 */
package cn.calsaza.uikit.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.IdRes;
import app.res2.LayoutRes2;

import app.util.ImageLoader;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
    /**
     * Owned by the adapter; refresh copies the caller's entries in rather than keeping the
     * caller's list.
     */
    private final List<String> items = new ArrayList<>();
    private final Context context;
    private OnFinishListener finishListener;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
        //根据position来加载图片
        String itemInfo = items.get(position);
        // Loads the URL for this position into the holder's image with all four corners rounded.
        ImageLoader.loadCornerImage(context, itemInfo, 0.0F,
            RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.imageView);
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_guide, parent, false);
        // The holder captures whatever listener is set at this moment; a later setFinishListener
        // does not reach holders that already exist.
        return new GuideViewHolder(view, finishListener);
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<String> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        // Clearing first means the adapter ends up holding exactly the new entries; an empty list
        // leaves it with no pages, and notifyDataSetChanged redraws everything.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    static class GuideViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private float startX;
        /**
         * True once the finish listener has been called in the current touch gesture, so a long
         * drag reports only once.
         */
        private boolean fired;

        @SuppressLint("ClickableViewAccessibility")
        GuideViewHolder(@NonNull View itemView, OnFinishListener finishListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(IdRes.img_guide);
            imageView.setOnTouchListener((v, event) -> {
                //触摸中的逻辑
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = event.getX();
                        // Each new press re-arms the one-shot report.
                        fired = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        float endX = event.getX();
                        float distanceX = endX - startX;
                        // Fires when the finger is more than 5 pixels left of the press point;
                        // e.g. down at x=300 and a move to 294 gives -6, which fires, while 296
                        // gives -4 and does not. Rightward drags never fire.
                        if(distanceX < -5 && !fired){
                            fired = true;
                            if(finishListener != null) finishListener.onFinish();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        startX = 0;
                        break;
                    }
                }
                // Returning true consumes every touch on the image, so it keeps receiving the move
                // events of the gesture.
                return true;
            });
        }
    }
}
