package cn.calsaza.uikit.ui.chat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list's layout: a linear list that tells its listener each time a scroll comes to rest
 * (with the last visible row) and each step it scrolls.
 */
public class ChatLayoutManager extends LinearLayoutManager {

    private ScrollStateListener scrollStateListener;

    public ChatLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && scrollStateListener != null) {
            scrollStateListener.onScrollIdle(findLastVisibleItemPosition());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != 0 && scrollStateListener != null) {
            scrollStateListener.onScrolled(0, scrolled);
        }
        return scrolled;
    }

    public interface ScrollStateListener {
        void onScrollIdle(int position);

        void onScrolled(int dx, int dy);
    }
}
