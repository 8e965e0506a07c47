/*
 * Shows one row of ad cells as a five-column grid inside this frame layout. The constructor
 * inflates the layout, sets up the grid, dividers and adapter, and routes cell taps to
 * onCellClicked. updateAds hides the list for a null or empty list and otherwise shows it and
 * refreshes the adapter. A tapped cell's URL opens through the fragment set by setPossessFragment;
 * until that call, taps do nothing.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.StringIds2;
import res.ViewIds;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.util.PaintFactory;

import java.util.List;

/**
 * 一行的跳转广告位
 */

public class CarLineCellAdsLayout extends FrameLayout {

    private RecyclerView recyclerView;

    private CarCellAdsAdapter adapter;

    /**
     * 持有的fragment 用跳转页面
     */
    private CarHomeFragment fragment;

    private Context context;

    public CarLineCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarLineCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarLineCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be assigned before initRecyclerView, which reads this field to inflate views and
        // build paints.
        this.context = context;
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflates straight into this layout, so the returned root is this view and the list is
        // found among its children.
        View root = View.inflate(context, LayoutIds.layout_car_ads_recycler, this);

        recyclerView = root.findViewById(ViewIds.list);
        // Five cells share each grid row; a sixth ad would start a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        // Separate paints are used for inner dividers and edges, and the divider after the last
        // cell is drawn as well.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, StringIds2.divider, 12f))
                .edgePaint(PaintFactory.createResColorPaint(context, StringIds2.divider, 10f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CarCellAdsAdapter(context, true);
        recyclerView.setAdapter(adapter);

        // The adapter's click callback is forwarded unchanged; only the URL is used downstream.
        adapter.setOnClickItemListener((position, sub, url) -> onCellClicked(position, sub, url));
    }

    private void onCellClicked(int position, int sub, String url) {
        // Without a fragment from setPossessFragment the tap is dropped.
        if (null != fragment) {
            fragment.openLoadPage(url);
        }
    }

    public void updateAds(List<ImageAdResp> cells) {
        // A null or empty list hides the grid and leaves the adapter's old data in place.
        if (null == cells || cells.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        // Visibility is restored before refreshing, so a layout hidden by an earlier empty update
        // reappears.
        adapter.refresh(cells);
    }

    /**
     * 持有的fragment 用跳转页面
     *
     * @param fragment fragment
     */
    public void setPossessFragment(CarHomeFragment fragment) {
        this.fragment = fragment;
    }
}
