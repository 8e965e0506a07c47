/*
 * Vertical list of recommended videos shown on the video detail page. The text config is read
 * before the views are built, so the title, the adapter and the loading view all use the same
 * labels. The title falls back to a string resource when there is no config. Tapping an item opens
 * a new detail page for it through the owning fragment. Paging state is only stored here, and
 * callers read and set it.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.NewsInfo;
import res.ColorRes;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsDetailVideoTabFragment;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailVideoRecommendAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 视频详情页-为你推荐
 */
public class NewsDetailVideoRecommendView extends BaseScrollView {

    private LoadingView loadingView;
    /**
     * Page counter for the list, starting at 1 and changed only through setCurrentPage.
     */
    private int currentPage = 1;
    private boolean loadMore = false;
    private NewsDetailVideoRecommendAdapter adapter;
    private TextView titleText;
    private TextSiteConfigResp textConfig;
    private RecyclerView recyclerView;
    /**
     * Fragment whose activity opens detail pages; while it is null, item taps do nothing.
     */
    private NewsDetailVideoTabFragment possessFragment;

    public NewsDetailVideoRecommendView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ==================== 一级行为方法 ====================

    private void onItemClicked(int position, int viewType, NewsInfo newsInfo) {
        // Needs both a fragment and an item, then opens the detail page by the item's id.
        if (possessFragment != null && newsInfo != null) {
            NewsDetailActivity.open(possessFragment.getActivity(), newsInfo.getId());
        }
    }

    // ==================== BaseView 生命周期 ====================

    @Override
    public void initConfigBeforeView() {
        // Must run before initView, which reads textConfig for the title, the adapter and the
        // loading view.
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.newsDetailVideoRecommend, this);
        titleText = requireViewById(root, ViewIds.recommendTitle);
        // A null config falls back to the string resource; otherwise the site's text is used as it
        // is.
        titleText.setText(textConfig == null ? context.getString(StringIds.recommendForYou) : textConfig.getTextRecommendForYou());
        recyclerView = requireViewById(root, ViewIds.recommendList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Inner and edge dividers share the same paint, and showLastDivider adds a divider after
        // the final item as well.
        FlexibleDividerDecoration itemDecoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes.dividerColor, 17.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes.dividerColor, 17.0f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new NewsDetailVideoRecommendAdapter(context);
        adapter.setOnClickItemListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        // The adapter and the loading view receive the same config, which may be null.
        adapter.applyTextConfig(textConfig);
        loadingView = requireViewById(root, ViewIds.loadingView);
        loadingView.refreshText(textConfig);
    }

    // ==================== 公共方法 ====================

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setTextConfig(TextSiteConfigResp textConfig) {
        this.textConfig = textConfig;
    }

    public void setPossessFragment(NewsDetailVideoTabFragment fragment) {
        possessFragment = fragment;
    }
}
