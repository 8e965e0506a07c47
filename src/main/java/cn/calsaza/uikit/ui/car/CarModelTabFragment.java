/*
 * Shows a paged list of car entries for one of three list kinds, which are chosen by an int stored
 * in the fragment's arguments and read in onCreate. The first time onTabViewCreated runs, it
 * builds the views and adapter, applies the site text config and requests page 1 from a new
 * CarDataLoader. Each reply goes to handlePageResult or onLoadFailed, which share currentPage and
 * hasMore with loadMore and refreshData: page 1 replaces the adapter's rows, later pages append,
 * and the footer and the no-more text follow hasMore. The owner must inject the refresh layout
 * with setRefreshLayout before any reply arrives, because both result handlers use it without a
 * null check; item clicks go to the injected home fragment.
 */
package cn.calsaza.uikit.ui.car;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.car.data.CarDataLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import res.LayoutIds;
import res.ViewIds;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.car.adapter.CarModelAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import model.CardItem;
import model.ListResponse;

import java.util.List;

import callback.ResultCallback;

/**
 * 车型列表
 */
public class CarModelTabFragment extends BaseTabFragment {
    /// 车型类型
    private static final String carModelTypeKey = "CarModelTabFragment.carModelType";
    /**
     * The three list kinds that requestData's switch handles: 0 calls loadCars, 1 calls
     * loadCarDetail and 2 calls loadFlaggedCar.
     */
    public static final int[] modelTypes = new int[]{0, 1, 2};
    private Context context;
    private ImageView loadingImage;
    private RecyclerView recyclerView;
    private TextView noMoreText;
    private CarModelAdapter adapter;
    private CarHomeFragment homeFragment;
    private SmartRefreshLayout refreshLayout;
    /**
     * Selects the loader method in requestData and decides in onViewCreated whether the tab builds
     * itself.
     */
    private int carModelType = 0;
    /**
     * One-based page number for the next request; handlePageResult moves it one page ahead
     * whenever more pages remain, so loadMore can reuse it unchanged.
     */
    private int currentPage = 1;
    /**
     * True only after a reply whose page info reports a page number below the total page count.
     */
    private boolean hasMore = false;
    private CarDataLoader repository;

    /**
     * Keeping the kind in the arguments bundle lets it survive when the framework re-creates the
     * fragment, because onCreate reads it back from there.
     */
    public static CarModelTabFragment newInstance(int carModelType) {
        CarModelTabFragment fragment = new CarModelTabFragment();
        Bundle args = new Bundle();
        args.putInt(carModelTypeKey, carModelType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示列表
     */
    private void showRecyclerView() {
        // Swaps the loading image for the list only once: when the image is already gone the
        // method returns at once, so later refreshes leave the list's visibility alone.
        if (loadingImage == null) {
            return;
        }
        if (View.GONE == loadingImage.getVisibility()) {
            return;
        }
        loadingImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts in the loading state, with the image shown and the list and no-more text hidden,
     * until the first page-1 result or failure calls showRecyclerView; context must already be set
     * by onCreate.
     */
    private void initViews(View view) {
        loadingImage = view.findViewById(ViewIds.iv_loading);
        loadingImage.setVisibility(View.VISIBLE);

        noMoreText = view.findViewById(ViewIds.tv_no_more);
        noMoreText.setVisibility(View.GONE);

        recyclerView = view.findViewById(ViewIds.recycler_view);
        recyclerView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"), 1))
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CarModelAdapter(context);
        recyclerView.setAdapter(adapter);
        // Clicks reach onItemClicked through the adapter's listener.
        adapter.setOnClickItemListener(this::onItemClicked);
    }

    /*
     数据条目点击
    */
    private void onItemClicked(int modelType, int typeId, String url) {
        // Only the url is used; the model type and type id are ignored, and clicks are dropped
        // until setHomeFragment has been called.
        if (homeFragment != null) {
            homeFragment.openLoadPage(url);
        }
    }

    /*
     设置列表数据
    */
    private void setListData(boolean refresh, List<CardItem> list) {
        // Replacing with a null list empties the adapter, so it shows its single no-data row;
        // appending a null list leaves the rows as they are.
        if (refresh) {
            showRecyclerView();
            adapter.refresh(list);
        } else {
            adapter.appendModels(list);
        }
    }

    /*
     加载数据
    */
    private void requestData() {
        // Each case sends the same currentPage and routes the reply the same way; any kind outside
        // 0 to 2 sends no request, so the loading image stays on screen.
        switch (carModelType) {
            case 0:
                this.repository.loadCars(currentPage, new ResultCallback<ListResponse, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(ListResponse value) {
                        handlePageResult(value);
                    }
                });
                break;
            case 1:
                this.repository.loadCarDetail(currentPage, new ResultCallback<ListResponse, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(ListResponse value) {
                        handlePageResult(value);
                    }
                });
                break;
            case 2:
                this.repository.loadFlaggedCar(currentPage, new ResultCallback<ListResponse, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(ListResponse value) {
                        handlePageResult(value);
                    }
                });
                break;
        }
    }

    /*
     刷新数据
    */
    private void refreshData() {
        // Clears the footer's no-more state and hides the no-more text before paging restarts at
        // page 1; the text is only hidden when a refresh layout is set.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            noMoreText.setVisibility(View.GONE);
        }
        resetPaging();
        requestData();
    }

    /*
     重置分页参数
    */
    private void resetPaging() {
        currentPage = 1;
        hasMore = false;
    }

    /**
     * 加载失败
     */
    private void onLoadFailed() {
        // Reports the failed load to the footer; a failure on page 1 still swaps in the list,
        // which then shows the no-data row, while a failure on a later page keeps the rows already
        // shown.
        refreshLayout.finishLoadMore(false);
        if (currentPage == 1) {
            setListData(true, null);
        } else {
            setListData(false, null);
        }
    }

    /**
     * A null reply returns at once, so neither the list nor the footer changes.
     */
    private void handlePageResult(ListResponse listResponse) {
        if (listResponse == null) {
            return;
        }

        PageInfoResp pageInfo = listResponse.getPageInfo();
        // A page number from the server wins; without page info the page that was requested is
        // kept.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        // Example: page 2 of 3 sets hasMore, so currentPage becomes 3 below; page 3 of 3 marks the
        // footer as having no more data; a reply without page info always counts as the last page.
        hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        // Page 1 covers both the first load and a refresh, so it replaces the rows instead of
        // adding to them.
        if (currentPage == 1) {
            setListData(true, listResponse.getList());
        } else {
            setListData(false, listResponse.getList());

        }

        // Only advancing when more pages exist keeps currentPage on the last page once paging has
        // ended.
        if (hasMore) {
            currentPage += 1;
            refreshLayout.finishLoadMore(true);
            noMoreText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /*
     加载更多
    */
    public void loadMore() {
        // Requests currentPage, which handlePageResult has already moved to the next page.
        if (hasMore) {
            if (noMoreText != null) {
                noMoreText.setVisibility(View.GONE);
            }
            requestData();
        } else {
            // 没有更多数据
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (noMoreText != null) {
                noMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Resets paging and then calls onRefreshData, which creates a new loader and resets paging
        // again before it requests page 1.
        resetPaging();
        onRefreshData();
    }

    /**
     * Brings back the loading image and hides both the list and the no-more text; all three views
     * are null-checked, so this can run before initViews.
     */
    public void showEmptyState() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
        }
        if (noMoreText != null) {
            noMoreText.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    void setHomeFragment(CarHomeFragment fragment) {
        homeFragment = fragment;
    }

    void setRefreshLayout(SmartRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    /**
     * Lets the owner ask whether another page can be requested before it calls loadMore.
     */
    boolean canLoadMore() {
        return hasMore;
    }

    @Override
    protected void onRefreshData() {
        // Each refresh replaces the loader with a new one built on the stored context.
        this.repository = new CarDataLoader(context);
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        this.context = getContext();
        Bundle args = getArguments();
        // Missing arguments fall back to kind 0.
        carModelType = args == null ? 0 : (args.getInt(carModelTypeKey, 0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context stored in onCreate rather than the given inflater;
        // attachToRoot is false because the framework adds the returned view itself.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_car_model_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only kind 0 builds itself here; for the other kinds the views, adapter and first request
        // wait until onTabViewCreated is called.
        if (carModelType == 0) {
            this.onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Without a site config, the adapter and the no-more text keep their resource strings;
        // this needs initViews to have run, because it uses the adapter and noMoreText.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        this.adapter.applyConfig(siteConfig);
        noMoreText.setText(siteConfig.getTextNoMore());
    }

    @Override
    public void onTabViewCreated(View containerView) {
        // Views and adapter must exist before the config is applied and before the first reply
        // arrives.
        initViews(containerView);
        onReloadData();
        onRefreshData();
    }
}
