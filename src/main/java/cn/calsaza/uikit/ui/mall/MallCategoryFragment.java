/*
 * Shows mall categories as two linked vertical lists: a first-level category list, and a content
 * list that holds a category ad and each category's subcategories. Both adapters get the same list
 * from getLowerCategories, and the code treats a position in one list as the same category in the
 * other. Tapping a first-level item scrolls the content list to that position. Scrolling the
 * content list by touch moves the first-level selection to match. Subcategory taps open
 * MallSearchListActivity. Data loads when the view is created and again after a city change, and
 * onReloadData applies site-config texts.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.MallApi;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.PaintFactory;
import util.SiteConfigUtil;

import error.ApiError;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.mall.adapter.MallFirstCategoryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallFirstCategoryContentAdapter;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import callback.ResultCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallCategoryFragment extends BaseHomeFragment {

    private Context context = null;
    private ModuleTitleBar titleBar;

    private RecyclerView firstCategoryRecycler;
    private MallFirstCategoryAdapter firstCategoryAdapter;

    private RecyclerView contentRecycler;
    private MallFirstCategoryContentAdapter contentAdapter;

    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager firstCategoryLayoutManager;

    /**
     * Set to true by any touch on the content list and to false by a first-level tap. Only while
     * it is true do content scrolls change the first-level selection, so the scroll a tap triggers
     * does not feed back into selectCategory.
     */
    protected boolean userScrolling = false;

    /**
     * Replaced with a new MallApi on each city change that is not a separate city selection.
     */
    private MallApi mallRepository;
    /**
     * Read from arguments with a default of 3. Only the value 1 changes anything here: it hides
     * the back icon.
     */
    private int viewType;

    /**
     * The two requests run independently, and their callbacks may arrive in either order.
     */
    private void loadData() {
        loadAds();
        loadCategories();
    }

    private void initView(View view) {
        ViewGroup topAreaView = (ViewGroup) requireViewById(view, ViewIds.layoutTopBar);
        ((ViewGroup.MarginLayoutParams) topAreaView.getLayoutParams()).topMargin = getStatusBarHeight();
        ViewGroup categoryView = (ViewGroup) requireViewById(view, ViewIds.layoutCategory);
        ((ViewGroup.MarginLayoutParams) categoryView.getLayoutParams()).topMargin += getStatusBarHeight();

        // 标题栏
        titleBar = (ModuleTitleBar) requireViewById(view, ViewIds.titleBar);
        titleBar.setMoreEnabled(false);
        titleBar.setTitle(getString(StringIds.commodityCategory));
        if (viewType == 1) {
            titleBar.hideBackIcon();
        }
        // What back does depends on the host: ModuleActivity handles the back press,
        // HomeModuleActivity returns home or exits, and any other host does nothing.
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onClickBack() {
                if (getActivity() instanceof ModuleActivity) {
                    ModuleActivity activity = (ModuleActivity) getActivity();
                    if (activity != null) activity.handleBackPress();
                } else if (getActivity() instanceof HomeModuleActivity) {
                    HomeModuleActivity activity = (HomeModuleActivity) getActivity();
                    if (activity != null) activity.backToHomeOrExit();
                }
            }

            @Override
            public void onClickSwitch(boolean isChecked) {
            }

            @Override
            public void onClickRight() {
            }
        });

        // 一级分类
        firstCategoryRecycler = (RecyclerView) requireViewById(view, ViewIds.rvFirstCategory);
        firstCategoryLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        firstCategoryRecycler.setLayoutManager(firstCategoryLayoutManager);
        HorizontalDividerItemDecoration firstCategoryItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 0.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 3.0f))
                .showLastDivider(true)
                .build();
        firstCategoryRecycler.addItemDecoration(firstCategoryItemDecoration);
        firstCategoryAdapter = new MallFirstCategoryAdapter(context);
        firstCategoryRecycler.setAdapter(firstCategoryAdapter);
        // Only position is used; subIndex and state are ignored.
        firstCategoryAdapter.setOnCategoryClickListener((position, subIndex, state) -> onFirstCategorySelected(position, subIndex, state));

        // 分类详情：广告位 + 二级分类列表
        contentRecycler = (RecyclerView) requireViewById(view, ViewIds.rvCategoryContent);
        contentLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        contentRecycler.setLayoutManager(contentLayoutManager);
        contentAdapter = new MallFirstCategoryContentAdapter(context);
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled also fires for programmatic scrolls, so the flag keeps tap-driven
                // scrolls from re-selecting a category.
                if (userScrolling) {
                    int firstVisibleItemPosition = contentLayoutManager.findFirstVisibleItemPosition();
                    selectCategory(firstVisibleItemPosition);
                }
            }
        });
        // Returning false lets the RecyclerView still handle the touch; the listener only sets the
        // flag.
        contentRecycler.setOnTouchListener((v, event) -> onContentTouch(v, event));
        contentAdapter.setOnSubCategoryClickListener((section, index, data) -> onSubCategoryClick(section, index, data));
    }

    /**
     * firstCategoryId is the adapter position, also used as the content position. A negative
     * offset puts the item's top edge 42dp (converted to px) above the list top, so its first 42dp
     * are scrolled past.
     */
    private void onFirstCategorySelected(int firstCategoryId, int subCategoryId, Boolean state) {
        userScrolling = false;
        if (contentLayoutManager != null) {
            contentLayoutManager.scrollToPositionWithOffset(firstCategoryId, -DensityUtil.dp2px(context, 42.0f));
        }
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        userScrolling = true;
        return false;
    }

    /**
     * Passes only the id and name on to the search list, with an empty string as the third
     * argument and the redirect page type from AppInfoUtils.
     */
    private void onSubCategoryClick(int sectionIndex, int contentItemIndex, MallLowerCategoryResp subCategory) {
        FuncResp funcResp = new FuncResp();
        funcResp.setId(subCategory.getId());
        funcResp.setName(subCategory.getName());
        MallSearchListActivity.open(getActivity(), funcResp, "", AppInfoUtils.getMallRedirectToPageType(context));
    }

    private void loadCategories() {
        mallRepository.getLowerCategories(new ResultCallback<List<MallLowerCategoryResp>, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                // On failure or an empty result only the first-level list is hidden. The content
                // adapter keeps whatever it showed before.
                if (firstCategoryRecycler != null) {
                    firstCategoryRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<MallLowerCategoryResp> result) {
                if (result == null || result.isEmpty()) {
                    if (firstCategoryRecycler != null) {
                        firstCategoryRecycler.setVisibility(View.GONE);
                    }
                    return;
                }
                firstCategoryRecycler.setVisibility(View.VISIBLE);
                // Both adapters get the same list, which keeps positions matched between the two
                // lists.
                firstCategoryAdapter.refresh(result);
                contentAdapter.refresh(result);
            }
        });
    }

    private void loadAds() {
        mallRepository.getCategoryAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                // A failed ad request clears any earlier ad instead of keeping it.
                contentAdapter.setAd(null);
            }

            @Override
            public void onSuccess(ImageAdResp result) {
                contentAdapter.setAd(result);
            }
        });
    }

    /**
     * Marks the new selection, then scrolls the first-level list so that a neighbour of the
     * selected item stays visible. For example, with items 3..8 visible: selecting 8 scrolls to 9,
     * selecting 3 scrolls to 2, and selecting 5 scrolls to 5, which is already visible. Handling
     * the first and last item on their own keeps the ±1 inside the list.
     */
    private void selectCategory(int newPosition) {
        firstCategoryAdapter.setSelectedPosition(newPosition);
        if (newPosition == 0 || newPosition == firstCategoryAdapter.getItemCount() - 1) {
            firstCategoryLayoutManager.scrollToPosition(newPosition);
        } else {
            int firstVisibleItem = firstCategoryLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = firstCategoryLayoutManager.findLastVisibleItemPosition();
            if (newPosition >= lastVisibleItem) {
                firstCategoryLayoutManager.scrollToPosition(newPosition + 1);
            } else if (newPosition > firstVisibleItem) {
                firstCategoryLayoutManager.scrollToPosition(newPosition);
            } else {
                firstCategoryLayoutManager.scrollToPosition(newPosition - 1);
            }
        }
    }

    @Override
    public BaseHomeFragment selectTab(int orderType) {
        MallCategoryFragment fragment = new MallCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mallRepository = new MallApi(context);
        Bundle bundle = getArguments();
        // A missing bundle or key gives 3, so the back icon stays visible.
        viewType = bundle == null ? 3 : bundle.getInt("BaseHomeFragment.viewType", 3);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragmentMallCategory, container, false);
        // initView must come first, because the load callbacks and onReloadData use the adapters
        // and titleBar it creates.
        initView(contentView);
        onRefreshData();
        onReloadData();
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Events flagged as a separate city selection are ignored. Any other city change rebuilds
        // the API object and refetches both the ads and the categories.
        if (event.isSeparateCitySelect()) return;
        // 刷新api
        mallRepository = new MallApi(context);
        loadData();
    }

    @Override
    protected void onReloadData() {
        // A null config makes the title fall back to the string resource. Both adapters still
        // receive the null config.
        TextSiteConfigResp siteConfigResp = SiteConfigUtil.getTextSiteConfig(context);
        titleBar.setTitle(siteConfigResp == null ? getString(StringIds.commodityCategory) : siteConfigResp.getTextCommodityCategory());
        firstCategoryAdapter.setTextConfig(siteConfigResp);
        contentAdapter.setTextConfig(siteConfigResp);
    }

    /**
     * These page hooks are left empty.
     */
    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageReady() {

    }
}
