/*
 * Shows two grids of image ads, a three-column top grid and a two-column bottom grid, and sends a
 * tap on any ad to the owning EducationHomeFragment's openLoadPage with the ad's URL. setupViews
 * builds both grids once, from the constructor. After that, showTopAds and showBottomAds fill each
 * grid on its own and hide a grid whose list is null or empty.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.ui.education.EducationHomeFragment;
import cn.calsaza.uikit.ui.education.adapter.EduCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import res.CarDetail;
import res.LayoutIds;
import res.StringIds;

import app.util.PaintFactory;

public class EducationCellAdsLayout extends FrameLayout {
    private final Context context;

    private EduCellAdsAdapter topAdapter;
    private EduCellAdsAdapter bottomAdapter;
    /**
     * Typed to EducationHomeFragment rather than the general base fragment; until it is set, ad
     * taps do nothing.
     */
    private EducationHomeFragment possessFragment;

    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;

    public EducationCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public EducationCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EducationCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        View view = inflate(context, StringIds.layout_education_cell_ads, this);
        // top
        topRecycler = view.findViewById(LayoutIds.rv_top_cell_ads);
        GridLayoutManager topLayoutManager = new GridLayoutManager(context, 3);
        topRecycler.setLayoutManager(topLayoutManager);
        // The top grid gets only vertical dividers, including one after the last item.
        VerticalDividerItemDecoration topDividerItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 9F)).showLastDivider(true)
                .build();
        topRecycler.addItemDecoration(topDividerItemDecoration);
        // Both grids use the same adapter class; the top one is built with true and the bottom one
        // with false.
        topAdapter = new EduCellAdsAdapter(context, true);
        topRecycler.setAdapter(topAdapter);
        topAdapter.setOnClickItemListener(this::onTopItemClick);
        // bottom
        bottomRecycler = view.findViewById(LayoutIds.rv_bottom_cell_ads);
        GridLayoutManager bottomLayoutManager = new GridLayoutManager(context, 2);
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 9F)).showLastDivider(true)
                .build();
        // The bottom grid also gets a horizontal divider decoration, built paired with the
        // vertical one. Both decorations are added below, the vertical one first.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(verticalDividerItemDecoration).paint(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 9F))
                .build();
        bottomRecycler.addItemDecoration(verticalDividerItemDecoration);
        bottomRecycler.addItemDecoration(horizontalDividerItemDecoration);
        bottomAdapter = new EduCellAdsAdapter(context, false);
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setOnClickItemListener(this::onBottomItemClick);
    }

    /**
     * Type and index are ignored. Top and bottom taps behave the same and differ only in which
     * adapter reports them.
     */
    private void onTopItemClick(int type, int index, String url){
        if(null != possessFragment){
            possessFragment.openLoadPage(url);
        }
    }

    private void onBottomItemClick(int type, int index, String url){
        if(null != possessFragment){
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Null or empty input hides the bottom grid and returns without touching the adapter. A
     * non-empty list makes the grid visible again before it is refreshed.
     */
    public void showBottomAds(List<ImageAdResp> adResps) {
        if(null == adResps || adResps.isEmpty()){
            bottomRecycler.setVisibility(View.GONE);
            return;
        }
        bottomRecycler.setVisibility(View.VISIBLE);
        bottomAdapter.refresh(adResps);
    }

    /**
     * Same rule as showBottomAds, applied to the top grid.
     */
    public void showTopAds(List<ImageAdResp> adResps) {
        if(null == adResps || adResps.isEmpty()){
            topRecycler.setVisibility(View.GONE);
            return;
        }
        topRecycler.setVisibility(View.VISIBLE);
        topAdapter.refresh(adResps);
    }

    public void setPossessFragment(EducationHomeFragment fragment) {
        possessFragment = fragment;
    }
}
