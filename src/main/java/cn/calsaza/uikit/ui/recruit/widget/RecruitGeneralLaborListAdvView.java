/*
 * Fills three containers from one inflated layout: hot keywords as tappable text, splash ads as an
 * auto-playing banner, and floating ads as equally wide images. Each setter starts from an empty
 * container and hides it when nothing is left to show, so it can be called again with fresh data.
 * Taps are routed through the host activity given to setPossessActivity. Until that activity is
 * set, taps are ignored. onResume and onPause start and stop the banner's auto play.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * 简单招工首页热搜与广告
 * Hot keywords (a tap searches for the keyword), the splash ads as an auto banner and the floating
 * ads side by side (a tap opens the ad's link). An empty part is hidden.
 */
public class RecruitGeneralLaborListAdvView extends BaseView {
    private ViewGroup keywordLayout;
    private MarginAutoBannerLayout bannerLayout;
    private ViewGroup floatingAdLayout;
    /**
     * Receives both keyword searches and ad link opens. It stays null until setPossessActivity
     * runs.
     */
    private BaseActivity activity;

    public RecruitGeneralLaborListAdvView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborListAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborListAdvView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        // Inflates with this view as the parent, so the layout's children end up inside this view.
        // All three containers are taken from the inflated tree.
        View view = View.inflate(context, R.layout.view_recruit_general_labor_list_adv, this);
        keywordLayout = getView(view, R.id.generalLaborHotKeywords);
        bannerLayout = getView(view, R.id.generalLaborSplashBanner);
        floatingAdLayout = getView(view, R.id.generalLaborFloatingAds);
    }

    /**
     * Uses bannerLayout, so it needs initView to have run first.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        bannerLayout.setPossessActivity(activity);
    }

    public void setHotKeywords(List<String> keywords) {
        // Clears earlier keywords so that repeated calls replace the list instead of appending to
        // it.
        keywordLayout.removeAllViews();
        if (keywords == null || keywords.isEmpty()) {
            keywordLayout.setVisibility(GONE);
            return;
        }
        for (String keyword : keywords) {
            // Skips null and empty strings. For example, ["", null] adds no child, and the
            // container is hidden at the end.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            TextView keywordView = new TextView(context);
            keywordView.setText(keyword);
            // Relative padding: 0 at the start, 12dp at the end and 6dp above and below. The gap
            // therefore follows each keyword in both text directions.
            keywordView.setPaddingRelative(0, DensityUtil.dp2px(context, 6), DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 6));
            // The listener captures its own view and keyword. The fast-click check is then applied
            // per keyword view.
            keywordView.setOnClickListener(v -> onKeywordClick(keywordView, keyword));
            keywordLayout.addView(keywordView);
        }
        keywordLayout.setVisibility(keywordLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void onKeywordClick(View view, String keyword) {
        if (CommonUtil.isFastClick(view) || activity == null) {
            return;
        }
        RecruitGeneralLaborSearchActivity.open(activity, keyword, true);
    }

    public void setSplashAds(List<ImageAdResp> ads) {
        // Null entries are dropped before conversion.
        List<Banner> banners = new ArrayList<>();
        if (ads != null) {
            for (ImageAdResp ad : ads) {
                if (ad != null) {
                    banners.add(new Banner(ad));
                }
            }
        }
        // When the list is empty the banner is only hidden. setBannerList is not called, so the
        // previous banners stay in the layout, unseen.
        bannerLayout.setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        if (!banners.isEmpty()) {
            bannerLayout.setBannerList(banners);
        }
    }

    public void setFloatingAds(List<ImageAdResp> ads) {
        floatingAdLayout.removeAllViews();
        if (ads != null) {
            for (ImageAdResp ad : ads) {
                if (ad == null) {
                    continue;
                }
                ImageView adView = new ImageView(context);
                adView.setAdjustViewBounds(true);
                // Width 0 with weight 1 splits the row evenly, for example two ads take half the
                // width each. adjustViewBounds with wrap-content height keeps each image's aspect
                // ratio.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                floatingAdLayout.addView(adView, params);
                ImageLoader.loadImage(context, adView, ad.getImgUrl());
                adView.setOnClickListener(v -> onAdClick(adView, ad));
            }
        }
        floatingAdLayout.setVisibility(floatingAdLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void onAdClick(View view, ImageAdResp ad) {
        // An ad with no link does nothing when tapped.
        if (CommonUtil.isFastClick(view) || activity == null || TextUtils.isEmpty(ad.getLink())) {
            return;
        }
        activity.openDetailPage(ad.getLink());
    }

    public void onResume() {
        bannerLayout.startAutoPlay();
    }

    public void onPause() {
        bannerLayout.stopAutoPlay();
    }
}
