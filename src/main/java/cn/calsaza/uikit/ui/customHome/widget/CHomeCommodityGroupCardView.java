/*
 * Shows one configurable commodity card whose layout is chosen by the type value of the bound
 * response, and fills it with data fetched through HomeDataClient. bindCard tears down the
 * previous child, builds one style view for types 1 to 5, and starts that style's loads. Types 2
 * to 4 share one commodity request, and type 1 fires up to three independent group requests. Type
 * 5 walks a list of mixed JSON items one at a time, appending each result to the mixed group view
 * before requesting the next. A generation counter, bumped on every bindCard, lets stale
 * mixed-group callbacks drop out, while refreshText, pauseAll and resumeAll forward to whichever
 * style view exists.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupCardBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import api2.HomeDataClient;

import java.util.List;

import app.util.LocationPrefs;

import callback.ResultCallback;

public class CHomeCommodityGroupCardView extends BaseBindingView<ViewCustomHomeCommodityGroupCardBinding> {

    /**
     * Created in initConfigBeforeView and replaced by whatever setData receives; every load in
     * this class goes through it.
     */
    private HomeDataClient dataSource;
    /**
     * bindCard resets all five to null and then creates at most one, so no more than one of them
     * is non-null at a time. The rest of the class uses their nullness to find the active style.
     */
    private CHomeCommodityGroupStyle1View style1View;
    private CHomeCommodityGroupStyle2View style2View;
    private CHomeCommodityGroupStyle3View style3View;
    private CHomeCommodityGroupStyle4View style4View;
    private CHomeCommodityBusinessMixedGroupView mixedGroupView;
    private BaseActivity possessActivity;
    /**
     * Notified each time a business item in the mixed list starts loading.
     */
    private CheckLocateListener checkLocateListener;

    public CHomeCommodityGroupCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cursor over jsonItems for the type-5 sequential load: currentIndex is the item being loaded
     * and totalCount is the list size. Only one item is in flight at a time, so callbacks can use
     * currentIndex as that item's position.
     */
    private int currentIndex = 0;
    private int totalCount = 0;
    private List<JsonObject> jsonItems = null;
    /**
     * Incremented by bindCard. Each mixed load captures the value when it starts, and its callback
     * returns early if the value no longer matches. For example, a load begins at generation 1 and
     * the card is rebound to generation 2; the late callback sees 1 != 2 and neither adds a group
     * nor advances currentIndex.
     */
    private int loadGeneration = 0;

    @Override
    public void initConfigBeforeView() {
        dataSource = new HomeDataClient(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeCommodityGroupCardBinding createBinding() {
        return ViewCustomHomeCommodityGroupCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Starts the sequential mixed load from item 0. A null or empty list returns before any field
     * changes, so the previous items, cursor and data source stay as they were.
     */
    public void setData(HomeDataClient dataSource, List<JsonObject> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.dataSource = dataSource;
        this.totalCount = items.size();
        this.currentIndex = 0;
        jsonItems = items;
        loadCurrentItem();
    }

    /**
     * Dispatches on the key the current item carries: "proObj" starts a commodity load, "busisObj"
     * starts a business load, and any other item is skipped by advancing the cursor and recursing
     * at once. Gson converts the whole item into the matching response type. Each async callback
     * advances the cursor and calls back here, so items load strictly in list order. For example,
     * items [commodity, unknown, business] load 0, skip 1 immediately, then load 2.
     */
    private void loadCurrentItem() {
        JsonObject jsonItem = jsonItems.get(currentIndex);
        if (jsonItem.has("proObj")) {
            loadCommodityStyle(new Gson().fromJson(jsonItem, CustomHomeCommodityStyle2Resp.class));
        } else if (jsonItem.has("busisObj")) {
            loadBusinessStyle(new Gson().fromJson(jsonItem, CustomHomeBusinessStyleResp.class));
            // Fires after the business request has been started, once per business item.
            if (checkLocateListener != null) {
                checkLocateListener.onCheckLocate();
            }
        } else {
            // When the skipped item is the last one, the chain ends with nothing added for it.
            currentIndex++;
            if (currentIndex < totalCount) {
                loadCurrentItem();
            }
        }
    }

    /**
     * Requests business group items with the stored latitude and longitude, without forcing a
     * refresh. On both failure and success the item goes to the mixed view, with null items on
     * failure, which that view treats like an empty group. The cursor then moves on, so one failed
     * item does not stop the rest.
     */
    private void loadBusinessStyle(CustomHomeBusinessStyleResp businessStyleResp) {
        final int generation = loadGeneration;
        dataSource.loadBusinessGroupItems(
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                businessStyleResp,
                false,
                new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (mixedGroupView != null) {
                            // sort is currentIndex, and isLastOne is true only at index totalCount
                            // - 1, e.g. index 2 of 3 items.
                            mixedGroupView.addBusinessGroup(currentIndex, currentIndex == totalCount - 1, businessStyleResp, null);
                        }
                        currentIndex++;
                        if (currentIndex < totalCount) {
                            loadCurrentItem();
                        }
                    }

                    @Override
                    public void onSuccess(List<CustomHomeBusinessGroupItemResp> list) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (mixedGroupView != null) {
                            mixedGroupView.addBusinessGroup(currentIndex, currentIndex == totalCount - 1, businessStyleResp, list);
                        }
                        currentIndex++;
                        if (currentIndex < totalCount) {
                            loadCurrentItem();
                        }
                    }
                });
    }

    /**
     * Same flow as loadBusinessStyle for commodity items, using the style-2 commodity request
     * without a forced refresh.
     */
    private void loadCommodityStyle(CustomHomeCommodityStyle2Resp commodityStyleResp) {
        final int generation = loadGeneration;
        dataSource.loadCommodityGroupStyle2(commodityStyleResp, false, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (generation != loadGeneration) {
                    return;
                }
                if (mixedGroupView != null) {
                    mixedGroupView.addCommodityGroup(currentIndex, currentIndex == totalCount - 1, commodityStyleResp, null);
                }
                currentIndex++;
                if (currentIndex < totalCount) {
                    loadCurrentItem();
                }
            }

            @Override
            public void onSuccess(List<CustomHomeCommodityGroupItemResp> list) {
                if (generation != loadGeneration) {
                    return;
                }
                if (mixedGroupView != null) {
                    mixedGroupView.addCommodityGroup(currentIndex, currentIndex == totalCount - 1, commodityStyleResp, list);
                }
                currentIndex++;
                if (currentIndex < totalCount) {
                    loadCurrentItem();
                }
            }
        });
    }

    /**
     * A null card hides the container and returns before any child view, style field or generation
     * is touched. Otherwise the container is shown and rebuilt for the new type.
     */
    public void bindCard(CustomHomeCommodityGroupCardResp groupCardResp) {
        if (getBinding() == null) {
            return;
        }
        if (groupCardResp == null) {
            getBinding().cardContainer.setVisibility(GONE);
            return;
        }

        getBinding().cardContainer.setVisibility(VISIBLE);

        // 清除当前所有子 View
        getBinding().cardContainer.removeAllViews();
        getBinding().cardContainer.removeAllViewsInLayout();

        // 重建子类型 View
        style1View = null;
        style2View = null;
        style3View = null;
        style4View = null;
        mixedGroupView = null;
        // Bumped before any new load starts, so the mixed-load path ignores callbacks from loads
        // begun by an earlier bindCard.
        loadGeneration++;
        // Types 2, 3 and 4 each receive their card data first, then share bindCommodities with
        // forceRefresh true. An unknown type leaves the container visible but empty.
        switch (groupCardResp.getTypeValue()) {
            case 1: {
                style1View = new CHomeCommodityGroupStyle1View(context);
                style1View.setPossessActivity(possessActivity);
                getBinding().cardContainer.addView(style1View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                bindStyle1(style1View, groupCardResp);
                break;
            }
            case 2: {
                style2View = new CHomeCommodityGroupStyle2View(context);
                style2View.setPossessActivity(possessActivity);
                getBinding().cardContainer.addView(style2View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                style2View.bindCard(groupCardResp);
                bindCommodities(groupCardResp.getCommodityStyle2(), true);
                break;
            }
            case 3: {
                style3View = new CHomeCommodityGroupStyle3View(context);
                style3View.setPossessActivity(possessActivity);
                getBinding().cardContainer.addView(style3View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                style3View.bindCard(groupCardResp);
                bindCommodities(groupCardResp.getCommodityStyle2(), true);
                break;
            }
            case 4: {
                style4View = new CHomeCommodityGroupStyle4View(context);
                style4View.setPossessActivity(possessActivity);
                getBinding().cardContainer.addView(style4View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                style4View.setCardData(groupCardResp);
                bindCommodities(groupCardResp.getCommodityStyle2(), true);
                break;
            }
            case 5:
                mixedGroupView = new CHomeCommodityBusinessMixedGroupView(context);
                mixedGroupView.setPossessActivity(possessActivity);
                getBinding().cardContainer.addView(mixedGroupView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                // applyLayout must run before setData, because it clears the mixed view and stores
                // the margins its cards read as they are added. marginTop becomes the spacing
                // above the scroll row.
                mixedGroupView.applyLayout(groupCardResp.getBorderRadius(), groupCardResp.getHorizontalMargin(), groupCardResp.getMarginTop(), groupCardResp.getDividerWidth());
                // Passes the current dataSource back into setData, which keeps it.
                setData(dataSource, groupCardResp.getCommodityStyle5MixedInfoList());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the whole card when the request fails or returns no items. Otherwise it shows the card
     * and pushes the items into whichever of the style 2, 3 or 4 views exists.
     */
    private void bindCommodities(CustomHomeCommodityStyle2Resp commodityStyleResp, boolean forceRefresh) {
        dataSource.loadCommodityGroupStyle2(commodityStyleResp, forceRefresh, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().cardContainer.setVisibility(GONE);
                }
            }

            @Override
            public void onSuccess(List<CustomHomeCommodityGroupItemResp> result) {
                if (result == null || result.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().cardContainer.setVisibility(GONE);
                    }
                    return;
                }
                if (getBinding() != null) {
                    getBinding().cardContainer.setVisibility(VISIBLE);
                }

                if (style2View != null) {
                    style2View.refreshItems(result);
                }

                if (style3View != null) {
                    style3View.setCommodityItems(result);
                }

                if (style4View != null) {
                    style4View.setCommodityItems(result);
                }
            }
        });
    }

    /**
     * 样式 1 专用的数据绑定逻辑
     * <p>
     * 1. 同时发起最多三组数据请求；
     * 2. 每一组独立回调通知 {@link CHomeCommodityGroupStyle1View} 完成绑定与 UI 更新。
     */
    private void bindStyle1(CHomeCommodityGroupStyle1View rootView,
                            @NonNull CustomHomeCommodityGroupCardResp cardGroup) {
        // 1. 根据布局配置调整 UI 结构
        rootView.updateLayout(cardGroup);
        // updateLayout has already run before this emptiness check, so the layout is applied even
        // when there are no groups to load.
        List<CustomHomeCommodityStyle1Resp> commodityStyle1s = cardGroup.getStyle1CommodityInfoList();
        if (commodityStyle1s == null || commodityStyle1s.isEmpty()) {
            return;
        }

        // 2. 绑定第一组商品（必选）
        CustomHomeCommodityStyle1Resp firstGroupStyle = commodityStyle1s.get(0);
        dataSource.loadCommodityGroupStyle1(firstGroupStyle, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // 第一组数据加载失败，以空数据绑定
                rootView.bindFirstGroup(cardGroup, firstGroupStyle, null);
            }

            @Override
            public void onSuccess(List<CustomHomeCommodityGroupItemResp> result) {
                // 第一组数据加载成功，使用返回的数据进行绑定
                rootView.bindFirstGroup(cardGroup, firstGroupStyle, result);
            }
        });

        // 3. 绑定第二组商品（可选）
        if (commodityStyle1s.size() > 1) {
            CustomHomeCommodityStyle1Resp secondGroupStyle = commodityStyle1s.get(1);
            dataSource.loadCommodityGroupStyle1(secondGroupStyle, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // 第二组数据加载失败，以空数据绑定
                    rootView.bindSecondGroup(cardGroup, secondGroupStyle, null);
                }

                @Override
                public void onSuccess(List<CustomHomeCommodityGroupItemResp> result) {
                    // 第二组数据加载成功，使用返回的数据进行绑定
                    rootView.bindSecondGroup(cardGroup, secondGroupStyle, result);
                }
            });
        }

        // 4. 绑定第三组商品（可选）
        if (commodityStyle1s.size() > 2) {
            CustomHomeCommodityStyle1Resp thirdGroupStyle = commodityStyle1s.get(2);
            dataSource.loadCommodityGroupStyle1(thirdGroupStyle, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // 第三组数据加载失败，以空数据绑定
                    rootView.bindThirdGroup(cardGroup, thirdGroupStyle, null);
                }

                @Override
                public void onSuccess(List<CustomHomeCommodityGroupItemResp> result) {
                    // 第三组数据加载成功，使用返回的数据进行绑定
                    rootView.bindThirdGroup(cardGroup, thirdGroupStyle, result);
                }
            });
        }
    }


    /**
     * 使用站点文本配置刷新各子 View 的文本
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        if (style1View != null) {
            style1View.refreshText(textSiteConfigResp);
        }

        if (style2View != null) {
            style2View.refreshText(textSiteConfigResp);
        }


        if (style3View != null) {
            style3View.refreshText(textSiteConfigResp);
        }

        if (style4View != null) {
            style4View.refreshText(textSiteConfigResp);
        }

        if (mixedGroupView != null) {
            mixedGroupView.refreshText(textSiteConfigResp);
        }
    }


    /**
     * Stops the timed animations of the active style view. Styles 2 and 3 stop both flipping and
     * auto-scrolling, and resumeAll restarts the same set.
     */
    public void pauseAll() {
        if (style1View != null) {
            style1View.stopAllFlipping();
        }
        if (style2View != null) {
            style2View.stopSubtitleFlip();
            style2View.stopAutoSlide();
        }
        if (style3View != null) {
            style3View.stopFlipping();
            style3View.stopAutoScroll();
        }
        if (style4View != null) {
            style4View.pauseFlipping();
        }
        if (mixedGroupView != null) {
            mixedGroupView.pauseItems();
        }
    }

    public void setCheckLocateListener(CheckLocateListener listener) {
        checkLocateListener = listener;
    }

    /**
     * Implemented by the host and fired when a business item in a mixed list begins loading; see
     * loadCurrentItem.
     */
    public interface CheckLocateListener {
        void onCheckLocate();
    }

    /**
     * Read when bindCard builds the style view, so set it before binding for the child to receive
     * it.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Counterpart of pauseAll; restarts each active style's flipping and auto-scrolling.
     */
    public void resumeAll() {
        if (style1View != null) {
            style1View.startAllFlipping();
        }
        if (style2View != null) {
            style2View.startSubtitleFlip();
            style2View.startAutoSlide();
        }
        if (style3View != null) {
            style3View.startFlipping();
            style3View.startAutoScroll();
        }
        if (style4View != null) {
            style4View.resumeFlipping();
        }
        if (mixedGroupView != null) {
            mixedGroupView.resumeItems();
        }
    }
}
