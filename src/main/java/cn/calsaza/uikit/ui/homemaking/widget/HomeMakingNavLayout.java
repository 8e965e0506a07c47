/*
 * Shows navigation shortcuts in two five-column grids: the first row of up to five entries goes in
 * the primary grid and any remaining entries go in the secondary one. setNavItems splits the list
 * and sets visibility. An item click in either grid opens its URL in the fragment given to
 * setPossessFragment, or does nothing while that is null.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingNavAdapter;

import res.Ids;
import res.Layouts;

import java.util.List;

/**
 * 到家-导航布局
 */
public class HomeMakingNavLayout extends FrameLayout {

    private Context context;

    private RecyclerView primaryRecycler;
    private HomeMakingNavAdapter primaryAdapter;
    private RecyclerView secondaryRecycler;
    private HomeMakingNavAdapter secondaryAdapter;

    private BaseFragment possessFragment;

    public HomeMakingNavLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        View.inflate(context, Layouts.layout_home_making_nav, this);

        primaryRecycler = findViewById(Ids.rv_nav_primary);
        // Five columns match the split size in setNavItems, so the primary grid holds a single
        // row.
        primaryRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        primaryAdapter = new HomeMakingNavAdapter(context);
        primaryRecycler.setAdapter(primaryAdapter);
        primaryAdapter.setOnClickItemListener(this::onPrimaryItemClick);

        secondaryRecycler = findViewById(Ids.rv_nav_secondary);
        secondaryRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        secondaryAdapter = new HomeMakingNavAdapter(context);
        secondaryRecycler.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnClickItemListener(this::onSecondaryItemClick);
    }

    /**
     * Section and item indices are ignored; both grids route to the same URL-opening behaviour.
     */
    private void onPrimaryItemClick(int sectionIndex, int itemIndex, String url) {
        if (null != possessFragment) {
            possessFragment.openLoadPage(url);
        }
    }

    private void onSecondaryItemClick(int sectionIndex, int itemIndex, String url) {
        if (null != possessFragment) {
            possessFragment.openLoadPage(url);
        }
    }

    // ========================= public - method

    public void setNavItems(List<NavFuncResp> data) {

        // Null or empty data hides the whole layout. Otherwise the layout is shown and the other
        // branches set the visibility of the two recyclers.
        if (null == data || data.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int count = data.size();
            // Fewer than five items fit in one row, so only the primary grid is used and the
            // secondary grid is hidden; for example, 3 items all go to the primary grid.
            if (count < 5) {
                primaryRecycler.setVisibility(VISIBLE);
                secondaryRecycler.setVisibility(GONE);
                primaryAdapter.refresh(data);
            } else {
                primaryRecycler.setVisibility(VISIBLE);
                secondaryRecycler.setVisibility(VISIBLE);
                // subList returns views backed by the caller's list. For 8 items, indices 0 to 4
                // fill the primary grid and 5 to 7 the secondary grid.
                primaryAdapter.refresh(data.subList(0, 5));
                secondaryAdapter.refresh(data.subList(5, count));
            }
        }
    }

    /**
     * Can be called after setNavItems, since the click handlers read this field at click time.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
