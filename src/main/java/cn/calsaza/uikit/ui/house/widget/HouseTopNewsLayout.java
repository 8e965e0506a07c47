/*
 * Shows a rotating news ticker. setNews packs the items two to a page into a ViewFlipper and
 * starts it, or shows an empty-text view instead when there is nothing to show. Each page is built
 * by TopNewsView from the host Activity, and item clicks come back through onItemClick to the
 * optional NewsClickListener. Rotation starts only from setNews or startFlipping, and the host can
 * pause it with stopFlipping.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.TopNewsInfo;

import res.Ids;
import res.Layouts;
import res.Strings;

import app.home.ui.TopNewsView;

import java.util.List;

public class HouseTopNewsLayout extends LinearLayout {

    private final Context context;

    private ViewFlipper flipper;
    private TextView emptyView;
    private NewsClickListener clickListener;

    /**
     * Milliseconds between pages, the unit that ViewFlipper.setFlipInterval takes.
     */
    private final int flipInterval = 3000;

    public HouseTopNewsLayout(Context context) {
        this(context, null);
    }

    public HouseTopNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseTopNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(Layouts.house_top_news_layout, this);
        flipper = view.findViewById(Ids.news_flipper);
        // Auto-start stays off so pages rotate only after setNews or startFlipping asks for it.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);
        emptyView = view.findViewById(Ids.empty_text);
    }

    private void onItemClick(TopNewsInfo info) {
        if (clickListener != null) {
            clickListener.onClick(info);
        }
    }

    public void setEmptyText(TextSiteConfigResp config) {
        if (emptyView != null && context != null) {
            // A null config falls back to the bundled no-data string.
            emptyView.setText(config == null ? context.getString(Strings.no_data) : config.getTextNoData());
        }
    }

    public void setNews(Activity activity, List<TopNewsInfo> news) {
        Activity cxt = activity;
        // A missing or destroyed Activity returns at once, leaving the current pages and
        // visibility as they were.
        if (cxt == null || cxt.isDestroyed()) {
            return;
        }
        if (news == null || news.isEmpty()) {
            flipper.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            // Rotation is stopped before the pages are removed, on both the empty path and the
            // refill path.
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }
        flipper.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
        // two news items per flipper page; the last page may hold only one
        for (int i = 0; i < news.size(); i+=2) {
            TopNewsInfo first = news.get(i);
            // For five items the loop runs with i = 0, 2, 4, giving pages (0,1), (2,3) and (4,
            // null), so three pages in all.
            TopNewsInfo second = (i+1) < news.size() ? news.get(i+1) : null;
            TopNewsView topNewsView = new TopNewsView(activity, first, second);
            topNewsView.setListener((topNewsInfo) -> onItemClick(topNewsInfo));
            View topNews = topNewsView.createView();
            flipper.addView(topNews);
        }
        flipper.startFlipping();
    }

    public void startFlipping() {
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public void setOnClickCityTopListener(NewsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface NewsClickListener {

        void onClick(TopNewsInfo info);

    }
}
