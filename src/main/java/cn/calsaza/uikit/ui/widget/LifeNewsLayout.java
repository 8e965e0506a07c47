/*
 * Home-screen module for news: a horizontal strip of news categories sits above a vertical list of
 * news items, with an empty-state text, a "view more" link and an info text. The host pushes data
 * in through setNewsTypes, setNews and setViewMoreUrl, and texts through refreshText. A category
 * tap goes out to the OnNewsTypeSelectListener. Item and link taps go through the fragment set by
 * setPossessFragment: when the "article" module is native, they open native screens; otherwise the
 * fragment loads the URL as a page.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.LifeNews;
import cn.calsaza.uikit.model.LifeNewsType;
import cn.calsaza.uikit.ui.home.adapter.LifeNewsAdapter;
import cn.calsaza.uikit.ui.home.adapter.LifeNewsTypeAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import ads.BusinessNavigator;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class LifeNewsLayout extends HomeModuleLayout {

    /**
     * Host fragment that every item and "view more" navigation goes through. It is read at tap
     * time, so while it is null those taps do nothing.
     */
    private BaseFragment fragment;

    /**
     * Returns the same "article" key that the click handlers below pass to isNativeModule.
     */
    @Override
    public String getType() {
        return "article";
    }

    private final Context appContext;
    private RecyclerView typeRecyclerView;
    private LifeNewsTypeAdapter typeAdapter;
    private RecyclerView newsRecyclerView;
    private LifeNewsAdapter newsAdapter;
    private TextView noDataView;
    private TextView viewMoreView;
    private TextView lifeInfoView;

    private void initViews() {
        // Inflated with this layout as parent, so the children are attached here and the
        // findViewById calls below search them.
        View view = LayoutInflater.from(appContext).inflate(LayoutRes2.home_module_life_news_layout, this);

        typeRecyclerView = view.findViewById(IdRes.type_recycler);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false);
        typeRecyclerView.setLayoutManager(manager);
        Paint paint = new Paint();
        paint.setColor(DrawableUtil.getColor(appContext, ColorRes2.type_divider));
        // The 10dp stroke is the divider drawn between category items in the horizontal strip.
        paint.setStrokeWidth(DensityUtil.dp2px(appContext, 10));
        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.Builder(appContext)
                .paint(paint)
                .build();
        typeRecyclerView.addItemDecoration(verticalDivider);
        typeAdapter = new LifeNewsTypeAdapter(appContext);
        typeRecyclerView.setAdapter(typeAdapter);


        newsRecyclerView = view.findViewById(IdRes.news_recycler);
        // Nested scrolling is off, so the news list does not act as a nested-scrolling child of
        // the container around it.
        newsRecyclerView.setNestedScrollingEnabled(false);
        FullyLinearLayoutManager newsManager = new FullyLinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
        newsRecyclerView.setLayoutManager(newsManager);
        Paint newsPaint = new Paint();
        newsPaint.setColor(DrawableUtil.getColor(appContext, ColorRes2.news_divider));
        // A 1dp line is drawn between news rows.
        newsPaint.setStrokeWidth(DensityUtil.dp2px(appContext, 1f));
        HorizontalDividerItemDecoration newsHorizontalDivider = new HorizontalDividerItemDecoration.Builder(appContext)
                .paint(newsPaint)
                .build();
        newsRecyclerView.addItemDecoration(newsHorizontalDivider);
        newsAdapter = new LifeNewsAdapter(appContext);
        newsRecyclerView.setAdapter(newsAdapter);

        noDataView = view.findViewById(IdRes.no_data_view);
        viewMoreView = view.findViewById(IdRes.view_more_view);
        lifeInfoView = view.findViewById(IdRes.life_info_view);
    }

    public LifeNewsLayout(Context context) {
        this(context, null);
    }

    public LifeNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews, which inflates the layout and builds both adapters from this
        // context.
        this.appContext = context;
        initViews();
    }

    /**
     * Receives the string item of the category that was tapped.
     */
    public interface OnNewsTypeSelectListener {
        void onSelect(String name);
    }

    private OnNewsTypeSelectListener newsTypeListener;

    /**
     * A null or empty list hides the whole category strip. Otherwise the strip is refilled and its
     * click listener is set again on each call.
     */
    public void setNewsTypes(List<LifeNewsType> types) {
        if (types == null || types.isEmpty()) {
            typeRecyclerView.setVisibility(GONE);

        } else {
            typeRecyclerView.setVisibility(VISIBLE);
            typeAdapter.refresh(types);
            // The lambda forwards to onNewsTypeClick, which looks up newsTypeListener only when a
            // tap happens. So setOnClickNewsTypeListener may be called before or after this.
            typeAdapter.setOnClickItemListener((groupPosition, childPosition, item) -> {
                onNewsTypeClick(groupPosition, childPosition, item);
            });
        }
    }

    /**
     * Both positions are dropped and only the item string reaches the listener. With no listener
     * set, the tap is ignored.
     */
    private void onNewsTypeClick(int groupPosition, int childPosition, String item) {
        if (newsTypeListener != null) {
            newsTypeListener.onSelect(item);
        }
    }

    /**
     * A null or empty list shows the no-data text in place of the list; a non-empty one does the
     * reverse. After each call exactly one of the two is visible.
     */
    public void setNews(List<LifeNews> lives) {
        if (lives == null || lives.isEmpty()) {
            newsRecyclerView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);

        } else {
            newsRecyclerView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
            newsAdapter.refresh(lives);
            newsAdapter.setOnClickItemListener((groupPosition, childPosition, item) -> {
                onNewsClick(groupPosition, childPosition, item);
            });
        }
    }

    private void onNewsClick(int groupPosition, int childPosition, LifeNews item) {
        if (fragment == null) {
            return;
        }
        // Native article module: the detail screen opens from the fragment's activity, given the
        // item's id and URL. Otherwise only the URL is used, loaded as a page by the fragment.
        if (AppInfoUtils.isNativeModule(appContext, "article")) {
            BusinessNavigator.openArticleDetail(
                    fragment.getActivity(),
                    item.getId(),
                    item.getUrl());
        } else {
            fragment.openLoadPage(item.getUrl());
        }
    }

    /**
     * A null or empty URL hides the link. The lambda captures this URL, so a later call with
     * another URL replaces the listener and its target.
     */
    public void setViewMoreUrl(String viewMoreUrl) {
        if (TextUtils.isEmpty(viewMoreUrl)) {
            viewMoreView.setVisibility(GONE);
        } else {
            viewMoreView.setVisibility(VISIBLE);
            viewMoreView.setOnClickListener((view) -> {
                onViewMoreClick(viewMoreUrl, view);
            });
        }
    }

    private void onViewMoreClick(String viewMoreUrl, View listener) {
        // There are three exits before any navigation: isFastClick returning true for the link
        // view, no fragment set, or, in the native branch, a null activity.
        if (CommonUtil.isFastClick(viewMoreView)) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (AppInfoUtils.isNativeModule(appContext, "article")) {
            // The fragment's activity is cast to BaseActivity, so the native branch relies on the
            // host activity being one. directMenuModule receives the module key and the link URL.
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity != null) {
                activity.directMenuModule("article", viewMoreUrl);
            }
        } else {
            fragment.openLoadPage(viewMoreUrl);
        }
    }

    /**
     * A null config falls back to string resources for all three texts. The same config, null
     * included, is passed on so the news rows take their texts from it too.
     */
    public void refreshText(TextSiteConfigResp config) {
        if (lifeInfoView != null) {
            lifeInfoView.setText(config == null ? appContext.getString(StringRes.text_life_info): config.getTextLifeInfo());
        }
        if (noDataView != null) {
            noDataView.setText(config == null ? appContext.getString(StringRes.text_no_data): config.getTextNoData());
        }
        if (viewMoreView != null) {
            viewMoreView.setText(config == null ? appContext.getString(StringRes.text_view_more) : config.getTextViewMore());
        }
        if (newsAdapter != null) {
            newsAdapter.applyTextConfig(config);
        }
    }

    public void setOnClickNewsTypeListener(OnNewsTypeSelectListener newsTypeListener) {
        this.newsTypeListener = newsTypeListener;
    }

    /**
     * Needed before any item or "view more" tap can navigate.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
