package cn.calsaza.uikit.ui.widget.layoutManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager that drops a layout pass throwing RecyclerView's "Inconsistency
 * detected" error, as {@link FixLinearLayoutManager} does.
 */
public class FixStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FixStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
