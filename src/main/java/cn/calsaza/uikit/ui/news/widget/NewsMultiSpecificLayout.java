/*
 * Shows the articles of the first topic in a page of topics as a horizontal strip, with the
 * topic's title and a "go to topic" text. bindSpecifics converts each non-null topic into a
 * NewsPageInfo, reusing fields: the topic id goes into the column name, the type name into the
 * author, and the view count into the source. Only the first converted entry is displayed, and
 * every click handler reads the topic id or URL back from that first entry. Unlike the sibling
 * widgets, this one inflates its layout in the constructor. Pages open only after
 * setPossessFragment has supplied the host fragment.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import app.res2.ColorRes2;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMultiSpecificAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificResp;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.news.data.NewsPageInfo;
import util.DrawableUtil;
import app.util.PaintFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯专题多文章视图
 */
public class NewsMultiSpecificLayout extends LinearLayout {

    /**
     * The context is stored for inflation, resources and drawables, and is assigned before
     * initViews runs.
     */
    private final Context context;
    private MixedContentTextView contentText;
    private TextView moreTextView;
    private RecyclerView specificList;
    private NewsMultiSpecificAdapter specificAdapter;
    private BaseFragment fragment;

    public NewsMultiSpecificLayout(Context context) {
        this(context, null);
    }

    public NewsMultiSpecificLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsMultiSpecificLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must come before initViews, which inflates with this context.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this LinearLayout, and the views are found directly on it.
        View.inflate(context, LayoutIds.view_news_multi_specific, this);
        contentText = findViewById(ViewIds.content_text);
        contentText.setTypeface(Typeface.DEFAULT_BOLD);
        specificList = findViewById(ViewIds.specific_list);
        specificList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> builder =
                new VerticalDividerItemDecoration.Builder(context);
        // Both paints use the same color resource, built with 6.0F and 12.0F, and no divider is
        // drawn after the last item.
        VerticalDividerItemDecoration divider = builder
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.specific_divider, 6.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.specific_divider, 12.0F))
                .showLastDivider(false)
                .build();
        specificList.addItemDecoration(divider);
        specificAdapter = new NewsMultiSpecificAdapter(context);
        specificList.setAdapter(specificAdapter);
        // The more text gets no label here. Its text comes only from applyTextConfig.
        moreTextView = findViewById(ViewIds.more_text);
    }

    /**
     * 更新专题信息数据
     *
     * @param data 专题信息数据
     */
    public void bindSpecifics(PageNewsSpecificResp data) {
        // Empty input clears the adapter but leaves the title, listeners and list visibility from
        // the previous bind unchanged.
        if (data == null || data.getSpecificRespList() == null || data.getSpecificRespList().isEmpty()) {
            specificAdapter.refresh(null);
            return;
        }
        List<NewsPageInfo> merges = new ArrayList<>();
        // Null topics are skipped, so merges can end up shorter than the input list.
        for (NewsSpecificResp specific :
                data.getSpecificRespList()) {
            if (specific == null) {
                continue;
            }
            NewsPageInfo pageInfo = new NewsPageInfo();
            // The column name holds the topic id. openFirstSpecific and event 12 later pass it to
            // NewsSpecificDetailActivity.
            pageInfo.setColumnName(specific.getId());
            pageInfo.setAuthor(specific.getTypename());
            pageInfo.setSummary(specific.getDescription());
            pageInfo.setSource(specific.getViewNum());
            pageInfo.setPublishTime(specific.getPublishDate());
            pageInfo.setCover(specific.getImage());
            pageInfo.setUrl(specific.getUrl());
            // A topic without an article page gets an empty list, so the adapter never receives
            // null for a present topic.
            if (specific.getPageNewsSpecificArticleResp() == null) {
                pageInfo.setArticles(new ArrayList<>());
            } else {
                pageInfo.setArticles(specific.getPageNewsSpecificArticleResp().getSpecificArticleRespList());
            }
            merges.add(pageInfo);
        }
        // If every topic was null, this falls back to the same clearing as empty input.
        if (merges.isEmpty()) {
            specificAdapter.refresh(null);
            return;
        }
        specificList.setVisibility(VISIBLE);
        // 展示第一个专题的文章
        specificAdapter.refresh(merges.get(0).getArticles());
        // 第一个专题的标题
        contentText.setTextWithIcon(merges.get(0).getAuthor(), DrawableUtil.getDrawable(context, DrawableIds2.specific_title_icon));
        // Each bind replaces the three listeners, and each captures this bind's merges list.
        specificAdapter.setOnClickItemListener((key, event, newsId) -> this.onAdapterEvent(merges, key, event, newsId));
        moreTextView.setOnClickListener((v) -> this.openFirstSpecific(merges, v));
        // A tap on the whole layout, outside the child views, opens the first topic's URL.
        setOnClickListener(v -> this.showFirstDescription(merges, v));
    }

    private void onAdapterEvent(List<NewsPageInfo> merges, int key, int event, String newsId) {
        // Without a host fragment, adapter events are ignored.
        if (fragment == null) {
            return;
        }
        // Event 11 opens the article with the id from the adapter, event 12 opens the first topic,
        // and any other code does nothing.
        if (event == 11) {
            // 打开文章详情
            NewsDetailActivity.open(fragment.getActivity(), newsId);
        } else if (event == 12) {
            // 打开第一个专题详情
            NewsPageInfo pageInfo = merges.get(0);
            if (pageInfo != null) {
                NewsSpecificDetailActivity.open(fragment.getActivity(), pageInfo.getColumnName());
            }
        }
    }

    /**
     * 打开专题详情
     *
     * @param merges 所有数据
     * @param view   事件触发View
     */
    private void openFirstSpecific(List<NewsPageInfo> merges, View view) {
        // Rapid repeat taps on the more text are dropped.
        if (CommonUtil.isFastClick(moreTextView)) return;
        if (fragment != null) {
            NewsPageInfo pageInfo = merges.get(0);
            if (pageInfo != null) {
                NewsSpecificDetailActivity.open(fragment.getActivity(), pageInfo.getColumnName());
            }
        }
    }

    private void showFirstDescription(List<NewsPageInfo> merges, View view) {
        // The debounce is checked on the view that was tapped, which here is this layout itself.
        if (CommonUtil.isFastClick(view)) return;
        if (fragment != null) {
            fragment.openLoadPage(merges.get(0).getUrl());
        }
    }

    /**
     * 文本配置更新
     *
     * @param data 需要更新的文本配置信息
     */
    public void applyTextConfig(TextSiteConfigResp data) {
        if (moreTextView != null) {
            // A null config falls back to the string resource. The update is skipped if the more
            // text does not exist yet.
            moreTextView.setText(data == null ? context == null ? "" : context.getString(StringIds.text_go_specific) : data.getTextGoSpecific());
        }
    }

    /**
     * 设置所属的Fragment
     *
     * @param fragment 承载本视图的Fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
