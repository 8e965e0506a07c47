/*
 * Shows one of three home-page group layouts inside a card container, picked by the response type,
 * and fills it with list data that a data client fetches asynchronously. For types 2 and 4 a
 * single business list is fetched and handed to the style view, and the container is hidden when
 * that list is empty or the fetch fails. For type 5 a list of raw JSON groups is walked one at a
 * time: each load's callback adds its group to the mixed view and only then starts the next load,
 * so requests run strictly in sequence with currentIndex as the shared cursor. setPossessActivity
 * must come before bindGroupResp for the child views to receive the activity, and pause, resume
 * and refreshText forward to whichever child exists.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupCardBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import api2.HomeDataClient;

import java.util.List;

import app.util.LocationPrefs;

import callback.ResultCallback;

/**
 * 商家信息组卡片视图（卡片外层壳）
 */
public class CHomeBusinessGroupCardView extends BaseBindingView<ViewCustomHomeBusinessGroupCardBinding> {

    /**
     * After bindGroupResp at most one of these two fields and mixedView is non-null; every
     * forwarding method and callback null-checks them for that reason.
     */
    private CHomeBusinessGroupStyle1View style1View;
    private CHomeBusinessGroupStyle2View style2View;

    /** 商家&商品混合展示容器（仅 type=5 时使用） */
    private CHomeCommodityBusinessMixedGroupView mixedView;

    /** 列表数据加载器 */
    private HomeDataClient groupLoader;
    /**
     * Cursor into jsonGroups for the sequential type-5 load, advanced only after the current
     * group's callback or skip; groupCount caches the list size so the end test is currentIndex <
     * groupCount.
     */
    private int currentIndex = 0;
    private int groupCount = 0;
    private List<JsonObject> jsonGroups = null;

    /**
     * Passed to each child view when bindGroupResp creates it; it stays null if setPossessActivity
     * was not called first.
     */
    private BaseActivity activity;

    /**
     * Precondition: jsonGroups is set and currentIndex < groupCount, which setGroupJsons and every
     * recursive caller check. "proObj" is tested first, so an object carrying both keys loads as a
     * commodity group.
     */
    private void loadCurrentGroup() {
        JsonObject groupJson = jsonGroups.get(currentIndex);
        // A JSON object with neither "proObj" nor "busisObj" starts no load and is skipped.
        if (groupJson.has("proObj")) {
            loadCommodityGroup(new Gson().fromJson(groupJson, CustomHomeCommodityStyle2Resp.class));
        } else if (groupJson.has("busisObj")) {
            loadBusinessGroup(new Gson().fromJson(groupJson, CustomHomeBusinessStyleResp.class));
        } else {
            // Skipped objects advance the cursor and recurse synchronously, so a run of them is
            // passed over in one call without any request.
            currentIndex++;
            if (currentIndex < groupCount) {
                loadCurrentGroup();
            }
        }
    }

    /**
     * Reads the location at call time and passes false for the flag that loadBusinessItems sets to
     * true for types 2 and 4.
     */
    private void loadBusinessGroup(CustomHomeBusinessStyleResp style3ShopResp) {
        groupLoader.loadBusinessGroupItems(
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                style3ShopResp, false, new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<CustomHomeBusinessGroupItemResp> data) {
                        // The field is read when the callback runs, so the result goes to
                        // whichever mixed view is bound at that moment, or is dropped if none is.
                        // The last flag is computed from the cursor: with groupCount 3 the group
                        // at index 2 is added with true.
                        if (mixedView != null) {
                            mixedView.addBusinessGroup(currentIndex, currentIndex == groupCount - 1, style3ShopResp, data);
                        }
                        currentIndex++;
                        if (currentIndex < groupCount) {
                            loadCurrentGroup();
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failed load still adds its group with null data and moves on, so one
                        // failure does not stop the groups after it.
                        if (mixedView != null) {
                            mixedView.addBusinessGroup(currentIndex, currentIndex == groupCount - 1, style3ShopResp, null);
                        }
                        currentIndex++;
                        if (currentIndex < groupCount) {
                            loadCurrentGroup();
                        }
                    }
                });
    }

    /**
     * Mirrors loadBusinessGroup for commodity groups, without location, and adds to the mixed view
     * with the same index and last-flag rule.
     */
    private void loadCommodityGroup(CustomHomeCommodityStyle2Resp style2CommodityResp) {
        groupLoader.loadCommodityGroupStyle2(style2CommodityResp, false,
                new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<CustomHomeCommodityGroupItemResp> data) {
                        if (mixedView != null) {
                            mixedView.addCommodityGroup(currentIndex, currentIndex == groupCount - 1, style2CommodityResp,
                                    data);
                        }
                        currentIndex++;
                        if (currentIndex < groupCount) {
                            loadCurrentGroup();
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (mixedView != null) {
                            mixedView.addCommodityGroup(currentIndex, currentIndex == groupCount - 1, style2CommodityResp,
                                    null);
                        }
                        currentIndex++;
                        if (currentIndex < groupCount) {
                            loadCurrentGroup();
                        }
                    }
                });
    }

    public CHomeBusinessGroupCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Default client; setGroupJsons may replace it with the loader it is given.
        groupLoader = new HomeDataClient(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeBusinessGroupCardBinding createBinding() {
        // Attaches the inflated layout to this view, so container lives inside it.
        return ViewCustomHomeBusinessGroupCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The fetched list goes to whichever of style1View or style2View exists. A null or empty list
     * hides the container, and a later non-empty result shows it again.
     */
    public void loadBusinessItems(CustomHomeBusinessStyleResp businessGroupInfo, boolean bustEvaluation) {
        groupLoader.loadBusinessGroupItems(
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                businessGroupInfo, bustEvaluation,
                new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<CustomHomeBusinessGroupItemResp> data) {
                        if (data == null || data.isEmpty()) {
                            if (getBinding() != null) {
                                getBinding().container.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (getBinding() != null) {
                            getBinding().container.setVisibility(View.VISIBLE);
                        }
                        if (style1View != null) {
                            style1View.refreshItems(data);
                        }
                        if (style2View != null) {
                            style2View.showBusinessItems(data);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (getBinding() != null) {
                            getBinding().container.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setGroupJsons(HomeDataClient loader, List<JsonObject> jsonList) {
        // An empty or null list returns before any field changes, so no load starts and the mixed
        // view gets no groups.
        if (jsonList == null || jsonList.isEmpty()) {
            return;
        }
        groupLoader = loader;
        groupCount = jsonList.size();
        // Resets the cursor so a second call restarts the chain from the first group.
        currentIndex = 0;
        jsonGroups = jsonList;
        loadCurrentGroup();
    }

    public void bindGroupResp(CustomHomeBusinessGroupResp businessGroupResp) {
        // Without a binding nothing is shown or reset.
        if (getBinding() == null) {
            return;
        }
        // A null response hides the whole root, and a later response shows it again. The container
        // alone is hidden later, when the list is empty or the load fails.
        if (businessGroupResp == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        // Dropping the old child references along with the views keeps pause, resume and
        // refreshText from reaching a detached view.
        getBinding().container.removeAllViews();
        getBinding().container.removeAllViewsInLayout();
        style1View = null;
        style2View = null;
        mixedView = null;
        // Types 2 and 4 fetch one business list; type 5 walks the mixed JSON groups; any other
        // type leaves the container empty while the root stays visible.
        switch (businessGroupResp.getType()) {
            case 2:
                style1View = new CHomeBusinessGroupStyle1View(context);
                style1View.setPossessActivity(activity);
                getBinding().container.addView(style1View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Binds the group header data before the item fetch, whose result later goes to
                // refreshItems.
                style1View.bindData(businessGroupResp);
                // 加载商家列表数据
                loadBusinessItems(businessGroupResp.getDefaultBusinessGroupInfo(), true);
                break;
            case 4:
                style2View = new CHomeBusinessGroupStyle2View(context);
                style2View.setPossessActivity(activity);
                getBinding().container.addView(style2View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Binds the group data first; the fetched items later arrive through
                // showBusinessItems.
                style2View.bindGroupData(businessGroupResp);
                // 加载商家列表数据
                loadBusinessItems(businessGroupResp.getDefaultBusinessGroupInfo(), true);
                break;
            case 5:
                mixedView = new CHomeCommodityBusinessMixedGroupView(context);
                mixedView.setPossessActivity(activity);
                getBinding().container.addView(mixedView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Layout values are applied before setGroupJsons so they are in place before any
                // group is added.
                mixedView.applyLayout(businessGroupResp.getBorderRadius(),
                        businessGroupResp.getHorizontalMargin(),
                        businessGroupResp.getMarginTop(),
                        businessGroupResp.getDividerWidth());
                // Passes the current loader back in, so the client from initConfigBeforeView stays
                // in use.
                setGroupJsons(groupLoader, businessGroupResp.getCommodityStyle3MixedInfoList());
                break;
            default:
                break;
        }
    }

    /**
     * Stops each child's animation: style1View has both flipping and auto-slide, style2View only
     * flipping, and the mixed view pauses its items.
     */
    public void pause() {
        if (style1View != null) {
            style1View.stopFlipping();
            style1View.stopAutoSlide();
        }
        if (style2View != null) {
            style2View.pauseFlipping();
        }
        if (mixedView != null) {
            mixedView.pauseItems();
        }
    }

    /**
     * Counterpart of pause, restarting the same animations on the same children.
     */
    public void resume() {
        if (style1View != null) {
            style1View.resumeFlipping();
            style1View.startAutoSlide();
        }
        if (style2View != null) {
            style2View.resumeFlipping();
        }
        if (mixedView != null) {
            mixedView.resumeItems();
        }
    }

    /**
     * Pushes new site text to the bound child; children created after this call do not receive it.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        if (style1View != null) {
            style1View.refreshText(textSiteConfigResp);
        }
        if (style2View != null) {
            style2View.refreshText(textSiteConfigResp);
        }
        if (mixedView != null) {
            mixedView.refreshText(textSiteConfigResp);
        }
    }

    /**
     * Only stores the activity; child views created earlier keep the one they were given.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
