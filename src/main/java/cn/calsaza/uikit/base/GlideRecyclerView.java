package cn.calsaza.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView that pauses Glide's image requests while the list flings and resumes them when it
 * settles, so that fast scrolling does not load images of rows that are only passing by.
 */
public class GlideRecyclerView extends RecyclerView {

    public GlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (state == SCROLL_STATE_SETTLING) {
            Glide.with(context).pauseRequests();
        } else if (state == SCROLL_STATE_IDLE) {
            Glide.with(context).resumeRequests();
        }
    }
}
