/*
 * Shows a promotional banner carousel above a horizontal row of menu images, both built from
 * ImageAdResp lists. initView inflates the layout, and the setters use the views it finds, so it
 * must run before them. Each part hides itself when given a null or empty list. Menu taps open
 * their url through the BaseActivity passed to setPossessActivity, which also hands that activity
 * to the banner.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import util.DensityUtil;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2CustomMenuAdapter;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘2.0
 * 自定义菜单集合布局
 */
public class RecruitHome2CustomMenuView extends BaseView {
    private MarginAutoBannerLayout bannerLayout;
    private RecyclerView recyclerView;
    private RecruitHome2CustomMenuAdapter menuAdapter;
    private BaseActivity baseActivity;

    public RecruitHome2CustomMenuView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2CustomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2CustomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始滚动
     */
    public void startAutoPlay() {
        // Auto scroll can be started or stopped before initView; the null check makes that call do
        // nothing.
        if (bannerLayout != null) {
            bannerLayout.startAutoScroll();
        }
    }

    /**
     * 设置Banner数据
     */
    public void setTopBanners(List<ImageAdResp> adRespList) {
        // An empty or null list hides the carousel instead of clearing it.
        if (adRespList == null || adRespList.isEmpty()) {
            bannerLayout.setVisibility(GONE);
            return;
        }
        bannerLayout.setVisibility(VISIBLE);
        // Null ads are skipped, and each remaining ad is wrapped in a Banner for the carousel.
        List<Banner> bannerList = new ArrayList<>();
        for (ImageAdResp adResp : adRespList) {
            if (adResp == null) {
                continue;
            }
            bannerList.add(new Banner(adResp));
        }
        bannerLayout.setBannerList(bannerList);
    }

    /**
     * 设置menu数据
     */
    public void setBottomBanners(List<ImageAdResp> menuRespList) {
        if (menuRespList == null || menuRespList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            return;
        }
        // The menu row is made visible again before the adapter receives the new list.
        recyclerView.setVisibility(VISIBLE);
        menuAdapter.refresh(menuRespList);
    }

    /**
     * 停止滚动
     */
    public void stopAutoPlay() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoScroll();
        }
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.recruitHome2CustomMenu, this);
        bannerLayout = (MarginAutoBannerLayout) getView(rootView, ViewIds.bannerLayout);
        // The banner keeps a 355:90 ratio across the window width minus 20 dp. For example, a 1080
        // px window at density 3 gives (1080 − 60) × 90 / 355, which truncates to 258 px.
        int bannerHeight = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 20)) * 90f / 355f);
        bannerLayout.getLayoutParams().height = bannerHeight;
        recyclerView = (RecyclerView) getView(rootView, ViewIds.menuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        menuAdapter = new RecruitHome2CustomMenuAdapter(context);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnClickItemListener(this::onMenuItemClick);
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
    }

    public void setPossessActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        bannerLayout.setPossessActivity(baseActivity);
    }

    /**
     * MENU点击
     */
    private void onMenuItemClick(int position, int id, String url) {
        // Without an activity, menu taps do nothing.
        if (baseActivity == null) {
            return;
        }
        baseActivity.openDetailPage(url);
    }
}
