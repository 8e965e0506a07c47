/*
 * Shows a header and a ViewFlipper that cycles through news items every flipIntervalMs, falling
 * back to a text view when there is no news. setNews rebuilds one TopNewsView per item, records it
 * in items and starts flipping. applySiteConfig restyles the header, the empty text and the
 * recorded items from a site config or from built-in strings. Item clicks pass through onItemClick
 * to the listener set by setOnClickCityTopListener, and do nothing if none is set.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.widget.HomeModuleLayout;

import res.Ids;
import res.Layouts;
import res.Strings;

import app.ui.ads.TopNewsView;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;

/**
 * 到家-头条滚动布局
 */
public class HomeMakingTopNewsLayout extends HomeModuleLayout {

    private final Context context;
    private final int flipIntervalMs = 3000;
    /**
     * Holds the TopNewsViews that the latest non-empty setNews call created, so applySiteConfig can restyle them
     * afterwards.
     */
    private final List<TopNewsView> items = new ArrayList<>();

    private TextView headerText;
    private ViewFlipper flipper;
    private TextView emptyView;

    private TopNewsClickListener clickListener;

    public HomeMakingTopNewsLayout(Context context) {
        this(context, null);
    }

    public HomeMakingTopNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingTopNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(Layouts.layout_home_making_top_news, this);

        headerText = root.findViewById(Ids.tv_title);
        flipper = root.findViewById(Ids.flipper_news);
        // Auto start is off, so the flipper only moves after setNews or startFlipping; the
        // interval is 3000 ms between items.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipIntervalMs);
        emptyView = root.findViewById(Ids.tv_no_data);
    }

    private void onItemClick(TopNewsInfo info) {
        if (clickListener != null) {
            clickListener.onNewsClick(info);
        }
    }

    // ========================= public - method

    public void applySiteConfig(TextSiteConfigResp config) {
        if (context == null) return;

        if (emptyView != null) {
            emptyView.setText(config == null ? context.getString(Strings.no_data) : config.getTextNoData());
        }

        // A null config selects both built-in strings; otherwise both come from the config.
        String newest = config == null ? context.getString(Strings.newest) : config.getTextNewest();
        String settle = config == null ? context.getString(Strings.settle) : config.getTextSettle();
        String headerString = newest + settle;
        SpannableString spString = new SpannableString(headerString);
        // Only the newest part is coloured: with a 6-character newest text the span covers
        // characters 0 to 5, and the settle part keeps the TextView's own colour.
        spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF222222")), 0, newest.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (headerText != null) {
            headerText.setText(spString);
        }

        // Views created by earlier setNews calls are updated in place, so config changes apply
        // without rebuilding the flipper.
        if (!items.isEmpty()) {
            for (TopNewsView view : items) {
                if (view != null) {
                    view.applyConfig(config);
                }
            }
        }
    }

    public void setNews(Activity activity, List<TopNewsInfo> news) {

        // A null or destroyed activity leaves every view and the items list untouched.
        if (null == activity || activity.isDestroyed()) {
            return;
        }

        // The empty branch clears the flipper's views but not items, so a later applySiteConfig
        // still reaches the previous TopNewsViews.
        if (null == news || news.isEmpty()) {
            flipper.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }

        flipper.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // Old views are cleared and flipping is stopped before rebuilding, so the new children
        // start from an empty flipper.
        items.clear();
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();

        for (int i = 0; i < news.size(); i++) {
            TopNewsInfo info = news.get(i);
            TopNewsView topNewsView = new TopNewsView(activity, info);
            // Each item shares the header TextView's paint for its title.
            topNewsView.setTitlePaint(headerText.getPaint());
            topNewsView.setClickListener(this::onItemClick);
            // New items take the stored site config at creation; a later applySiteConfig call
            // overrides it through items.
            topNewsView.applyConfig(LanguagePrefs.getSiteConfig(context));

            items.add(topNewsView);
            flipper.addView(topNewsView.createView());
        }
        flipper.startFlipping();
    }

    public void startFlipping() {
        if (flipper != null) flipper.startFlipping();
    }

    public void stopFlipping() {
        if (flipper != null) flipper.stopFlipping();
    }

    public void setOnClickCityTopListener(TopNewsClickListener listener) {
        this.clickListener = listener;
    }

    // ========================= /public - method ========================

    // ========================= listener ==========================

    public interface TopNewsClickListener {
        void onNewsClick(TopNewsInfo news);
    }

    // ========================= /listener ==========================

}
