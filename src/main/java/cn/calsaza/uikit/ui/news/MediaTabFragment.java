/*
 * Shows a news tab that loads media categories for the current city, lists them in a vertical
 * RecyclerView and shows a ClassifiedMediaFragment in a child container. Setup runs from
 * onTabViewCreated, after onCreate has read the context, city id and home-tab flag. It builds the
 * list views, sets the no-data text and then requests categories. Each successful load fills the
 * adapter and rebuilds the fragments list, whose order matches the adapter positions used when a
 * category is tapped. A null, empty or failed response swaps the content area for the no-data
 * text, and a force-reload event repeats both the text refresh and the category request.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.news.adapter.MediaCategoryAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentMediaTabBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaCategoryResp;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.news.data.CategoryItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.news.NewsClient;

import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;
import res.ViewIds;
import app.res2.ColorRes2;
import res.StringIds;

/**
 * 资讯页
 */
public class MediaTabFragment extends BaseTabBindingFragment<FragmentMediaTabBinding> {
    private Context context;
    private String sectionId;
    /**
     * Read from the "isHomeTAB" argument in onCreate; when true, the top bar gets status-bar
     * padding in setupViews.
     */
    private boolean isHomeTab = false;
    /**
     * One fragment per category, in the same order as the adapter items, indexed by click position
     * in onCategorySelected; cleared and refilled on every successful load.
     */
    private final List<ClassifiedMediaFragment> fragments = new ArrayList<>();
    /**
     * Set once the tab view exists; only written to the log on reload events.
     */
    private boolean initialized = false;
    private MediaCategoryAdapter categoryAdapter;

    /**
     * 初始化视图
     *
     * @param rootView 页面布局
     */
    private void setupViews(View rootView) {
        // Only the home tab draws under the status bar, so only its top bar is pushed down by the
        // status bar height.
        if (isHomeTab) {
            FrameLayout llTop = rootView.findViewById(ViewIds.fl_top_bar);
            llTop.setPadding(0, super.getStatusBarHeight(), 0, 0);
        }

        RecyclerView.LayoutManager layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvCategory.setLayoutManager(layoutManager);
        // Divider and margin use the same colour paint; showLastDivider adds one more divider
        // after the final category.
        RecyclerView.ItemDecoration mDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.page_background, 20.0F))
                .marginPaint(PaintFactory.createResColorPaint(context, ColorRes2.page_background, 20.0F))
                .showLastDivider(true)
                .build();
        getBinding().rvCategory.addItemDecoration(mDividerItemDecoration);

        categoryAdapter = new MediaCategoryAdapter(context);
        getBinding().rvCategory.setAdapter(categoryAdapter);
        // The adapter hands back an untyped item, which is cast to CategoryItem here; a null item
        // is ignored in onCategorySelected.
        categoryAdapter.setItemClickListener((position, extra, item) -> MediaTabFragment.this.onCategorySelected(position, extra, (CategoryItem) item));
    }

    /**
     * 选中分类
     *
     * @param position 分类位置
     * @param extra    附加参数
     * @param item     分类
     */
    private void onCategorySelected(int position, int extra, @Nullable CategoryItem item) {
        if (item == null) {
            return;
        }
        // position comes straight from the adapter, so it must lie within fragments, which holds
        // while the list is rebuilt from the same items the adapter shows; commitAllowingStateLoss
        // commits even after state was saved instead of throwing, at the cost of the change being
        // lost on restore.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fl_media_fragment, fragments.get(position));
        transaction.commitAllowingStateLoss();
    }

    /**
     * 创建资讯tab新对象
     *
     * @param isHomeTab 是否为首页
     * @return 新fragment
     */
    public static MediaTabFragment newInstance(boolean isHomeTab) {
        Bundle args = new Bundle();
        MediaTabFragment fragment = new MediaTabFragment();
        // The key must match the one read in onCreate, which falls back to false when it is
        // absent.
        args.putBoolean("isHomeTAB", isHomeTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载分类
     *
     * @param sectionId 城市ID
     */
    private void loadCategories(String sectionId) {
        // A new client is made per request; the callback may run after the view is gone, so each
        // view access first checks getBinding for null.
        NewsClient client = new NewsClient(context);
        client.fetchMediaCategories(sectionId, new ResultCallback<List<NewsMediaCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsMediaCategoryResp> data) {
                // A null or empty list is handled like a failure: no-data text shown, content
                // hidden, and adapter and fragments left as they were.
                if (data == null || data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().tvNoData.setVisibility(View.VISIBLE);
                        getBinding().layoutContent.setVisibility(View.GONE);
                    }
                    return;
                }
                // Each response maps to a CategoryItem carrying only its id and type name, in
                // response order; three responses give adapter positions 0 to 2 and fragments 0 to
                // 2.
                List<CategoryItem> itemList = new ArrayList<>();
                for (NewsMediaCategoryResp resp : data) {
                    CategoryItem item = new CategoryItem();
                    item.setId(resp.getId());
                    item.setTypeName(resp.getTypename());
                    itemList.add(item);
                }

                if (getBinding() != null) {
                    getBinding().tvNoData.setVisibility(View.GONE);
                    getBinding().layoutContent.setVisibility(View.VISIBLE);
                }

                if (categoryAdapter != null) {
                    categoryAdapter.refresh(itemList);
                }

                // Runs after the adapter refresh so the fragments list matches the items now
                // shown.
                addCategoryFragments(itemList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().tvNoData.setVisibility(View.VISIBLE);
                    getBinding().layoutContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据分类列表加载fragment列表
     *
     * @param itemList 分类列表
     */
    private void addCategoryFragments(List<CategoryItem> itemList) {
        // Clearing first keeps a reload from appending a second set of fragments behind the first.
        fragments.clear();
        for (CategoryItem item : itemList) {
            if (item == null) {
                continue;
            }
            fragments.add(ClassifiedMediaFragment.newInstance(item.getId()));
        }
        // The list is rebuilt even when detached, but the child fragment manager is only used
        // while attached.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The initial content is a fragment built for id "0", not one taken from the list; list
        // entries are shown only once a category is tapped.
        ClassifiedMediaFragment mediaFragment = ClassifiedMediaFragment.newInstance("0");
        transaction.replace(ViewIds.fl_media_fragment, mediaFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected FragmentMediaTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return FragmentMediaTabBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Uses the city id cached in onCreate, so every reload asks for the same city.
        loadCategories(sectionId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Read once per fragment instance; later reloads reuse this value.
        sectionId = SiteCityUtils.getCityId(context);
        Bundle bundle = getArguments();
        this.isHomeTab = (bundle != null && bundle.getBoolean("isHomeTAB", false));
    }

    /**
     * 强制刷新页面
     *
     * @param event 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Runs on the main thread, so the view updates that follow need no thread switch.
        Logger.i("MediaTabPage isAdd:" + isAdded() + " isResumed：" + isResumed() + " isInit: " + initialized);
        onReloadData();
        loadCategories(sectionId);
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (getBinding() != null) {
            // The site config's text is used when a config is stored; otherwise the built-in
            // string resource is used.
            getBinding().tvNoData.setText(config == null ? getString(StringIds.text_no_data) : config.getTextNoData());
        }
    }

    @Override
    public void onTabViewCreated(View rootView) {
        // Views must exist before onReloadData and onRefreshData, which write to the binding and
        // to the adapter created in setupViews.
        initialized = true;
        setupViews(rootView);
        onReloadData();
        onRefreshData();
    }
}
