/*
 * Builds a home-section block made of a scrolling news strip and two two-column ad grids, all
 * inflated once in the constructor. Callers push data through setTopNews, setPrimaryAds and
 * setSecondaryAds. An empty ad list hides its grid, while an empty news list makes the strip show
 * its empty state. Clicks on news or ads reach listeners registered in initViews and open the item
 * URL in the fragment supplied by setPossessFragment; until that fragment is set, clicks are
 * ignored. startFlipping and stopFlipping only forward to the news strip.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import res.Colors;
import res.Ids;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

import app.util.PaintFactory;

/**
 * 到家推荐位布局
 */
public class HomeMakingCellAdsLayout extends FrameLayout {

    private final Context context;

    private HomeMakingTopNewsLayout topNewsLayout;
    private RecyclerView primaryAdsRecycler;
    private HomeMakingCellAdsAdapter primaryAdapter;
    private RecyclerView secondaryAdsRecycler;
    private HomeMakingCellAdsAdapter secondaryAdapter;

    /**
     * Fragment that opens clicked URLs; it is null until setPossessFragment is called, and every
     * click handler checks it before use.
     */
    private BaseFragment possessFragment;

    public HomeMakingCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {

        // Inflates with this view as parent, so the children below exist and findViewById can
        // resolve them right after.
        View.inflate(context, Layouts.layout_home_making_cell_ads, this);

        topNewsLayout = findViewById(Ids.layout_top_news);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClicked);

        // Vertical dividers built with 7f passed to the paint factory; this one instance is added
        // to both grids, so the primary grid gets only these column dividers.
        VerticalDividerItemDecoration dividerItemDecoration =
                new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, Colors.divider, 7f))
                        .showLastDivider(true)
                        .build();
        // Horizontal row dividers (10f) paired with the vertical ones; only the secondary grid
        // receives this, giving it both row and column gaps.
        FlexibleDividerDecoration dataDecoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 10f))
                .pairWith(dividerItemDecoration)
                .showLastDivider(true)
                .build();

        primaryAdsRecycler = findViewById(Ids.rv_primary_ads);
        primaryAdsRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        primaryAdsRecycler.addItemDecoration(dividerItemDecoration);
        // The boolean passed to the adapter is the only difference between the two ad adapters:
        // true here, false for the secondary one.
        primaryAdapter = new HomeMakingCellAdsAdapter(context, true);
        primaryAdsRecycler.setAdapter(primaryAdapter);
        primaryAdapter.setOnClickItemListener(this::onPrimaryAdClick);

        secondaryAdsRecycler = findViewById(Ids.rv_secondary_ads);
        secondaryAdsRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        secondaryAdsRecycler.addItemDecoration(dividerItemDecoration);
        secondaryAdsRecycler.addItemDecoration(dataDecoration);
        secondaryAdapter = new HomeMakingCellAdsAdapter(context, false);
        secondaryAdsRecycler.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnClickItemListener(this::onSecondaryAdClick);

    }

    private void onTopNewsClicked(TopNewsInfo info) {
        // Rapid repeat taps on the news strip are dropped; the ad grids have no such check.
        if (CommonUtil.isFastClick(topNewsLayout)) {
            return;
        }
        // Also skips a null item, so a click without data opens nothing.
        if (null != possessFragment && null != info) {
            possessFragment.openLoadPage(info.getUrl());
        }
    }

    /**
     * Both index arguments are unused; only the URL matters.
     */
    private void onPrimaryAdClick(int sectionIndex, int itemIndex, String url) {
        if (null != possessFragment) {
            possessFragment.openLoadPage(url);
        }
    }

    private void onSecondaryAdClick(int sectionIndex, int itemIndex, String url) {
        if (null != possessFragment) {
            possessFragment.openLoadPage(url);
        }
    }


    // ========================= public - method
    public void setSecondaryAds(List<ImageAdResp> data) {
        // Null and empty lists are treated alike: the grid is hidden and its adapter keeps
        // whatever it last showed.
        if (null == data || data.isEmpty()) {
            secondaryAdsRecycler.setVisibility(GONE);
        } else {
            secondaryAdsRecycler.setVisibility(VISIBLE);
            secondaryAdapter.refresh(data);
        }
    }

    public void setPrimaryAds(List<ImageAdResp> data) {
        if (null == data || data.isEmpty()) {
            primaryAdsRecycler.setVisibility(GONE);
        } else {
            primaryAdsRecycler.setVisibility(VISIBLE);
            primaryAdapter.refresh(data);
        }
    }

    /**
     * The activity is passed through to the news strip, which returns without changes if it is
     * null or destroyed.
     */
    public void setTopNews(Activity activity, List<HomeMakingBusinessResp> data) {

        if (null == data || data.isEmpty()) {
            topNewsLayout.setNews(activity, null);
        } else {
            List<TopNewsInfo> newsList = new ArrayList<>();
            for (HomeMakingBusinessResp datum : data) {
                // Each business entry becomes a TopNewsInfo with an empty first field and a null
                // third field; only title, cover and URL carry over, in input order.
                newsList.add(new TopNewsInfo("", datum.getTitle(), null, datum.getCover(), datum.getUrl()));
            }

            topNewsLayout.setNews(activity, newsList);
        }

    }

    public void applySiteConfig(TextSiteConfigResp config) {
        if (topNewsLayout != null) {
            topNewsLayout.applySiteConfig(config);
        }
    }

    public void startFlipping() {
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    public void stopFlipping() {
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

}
