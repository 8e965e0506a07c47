/*
 * Renders a configurable business "mine" page and keeps it in step with three chained server calls
 * made through MineApiClient. bindData or refreshData fetches merchant privileges first, then the
 * page structure, then the member's basic info, and each call starts only after the previous one
 * succeeds or fails. Privileges must be stored before rebuildPageViews runs, because they decide
 * which components appear and whether the merchant VIP card appears. Member info comes last so the
 * member card and sticky bar built during the rebuild can show it. Scroll position drives the
 * sticky bar's visibility, and the ad and rolling-notice cards it creates are tracked so the host
 * can start and stop their animations.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.MineApiClient;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageStructureResp;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomBusinessMinePageBinding;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import error.ApiError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.BooleanCallback;

import dropdown.DropdownMenuPopup;

import app.helper.HomeLinkRouter;

import app.transform.FitTopTransformation;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

public class CustomBusinessMinePageView extends BaseBindingView<ViewCustomBusinessMinePageBinding> {



    /**
     * Rebuilt by each busiInfo component and reset to null at the start of every rebuild, so
     * member-info updates never reach a card that has been removed.
     */
    private BusinessMineMemberCardView memberCardView;//顶部会员卡组件

    // 创建广告轮播视图列表
    private final List<BusinessMineAdvCardView> advCardViews = new ArrayList<>();
    private final List<BusinessMineRollNotificationCardView> rollNotificationCardViews = new ArrayList<>();
    /**
     * Set once the merchant VIP card is placed in the container, so one rebuild never adds it a
     * second time.
     */
    private boolean noVipCardAdded = false;


    /**
     * Must be set, here or through bindData, before refreshData runs, because every loader and
     * several child cards call it directly.
     */
    private MineApiClient mineClientFactory;

    /** 顶部 sticky bar */
    private DropdownMenuPopup stickyBarHelper;
    /**
     * Scroll offset in pixels at which the sticky bar becomes fully visible; computed in
     * setPossessFragment and zero until then.
     */
    private int stickyOffset;
    private BaseFragment possessFragment;

    /** 数据 */
    private BusinessMineMerchantPrivilegeResp merchantPrivilege;
    /**
     * Latest page layout from the server, or null after a failed load, in which case the container
     * stays empty.
     */
    private BusinessMinePageStructureResp pageStructure;
    /**
     * Taken from pageStructure during the rebuild; it controls the gradient or plain page
     * background.
     */
    private BusinessMinePageScrollInfoResp pageScrollInfo;

    /**
     * Built by a busiVip component, but it may only be added later, once the container's child
     * count reaches the configured index.
     */
    private BusinessMineMerchantVIPCardView merchantVipCardView;

    /**
     * Recomputed on each refreshData from whether a current user id exists; it keeps the sticky
     * bar hidden and forces the VIP card to be shown.
     */
    private boolean notLoggedIn;
    /**
     * Passed to getPageStructure so the server can return a preview layout.
     */
    private boolean previewMode;
    @Nullable
    private MemberBasicInfoResp memberInfo;
    /**
     * Last result of a member-info request, or null after a failure; a newly built member card is
     * filled from this value before the fresh request returns.
     */
    @Nullable
    private BusinessMemberBasicInfoResp memberBasicInfo;

    /** 回调 */
    private OnMineClickListener onClickMineListener;
    /**
     * Set only when a wechat component is built; its hidden state depends on memberInfo.
     */
    private MinePublicAccountCardView publicAccountCardView;

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Only read when member basic info arrives, so it must be set before that point to affect
     * whether the public account card is hidden.
     */
    public void setMemberBasicInfoResp(MemberBasicInfoResp info) {
        memberInfo = info;
    }

    public void setMineClientFactory(MineApiClient mineClientFactory) {
        this.mineClientFactory = mineClientFactory;
    }

    public void setOnClickMineListener(OnMineClickListener listener) {
        onClickMineListener = listener;
    }

    /**
     * Also sets the sticky offset: 44dp plus the fragment's status bar height. With a density of 3
     * and a 72px status bar, that is 132 + 72 = 204px. The popup created in initView keeps the
     * fragment that was present at that time.
     */
    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
        int fragmentHeight = possessFragment == null ? 0 : fragment.getStatusBarHeight();
        stickyOffset = DensityUtil.dp2px(context, 44f) + fragmentHeight;
        if (getBinding() != null) {
            getBinding().stickyBar.setPossessFragment(fragment);
        }
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Starts the privilege → structure → member-info chain. The animation lists are cleared now,
     * and the old child views are removed later, when the rebuild runs.
     */
    public void refreshData() {
        notLoggedIn = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        rollNotificationCardViews.clear();
        advCardViews.clear();
        loadMerchantPrivilege();
    }

    /**
     * Receives the site text config from bindData; the body makes no change to the page.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
    }
    /**
     * Pushes the member info to the sticky bar and member card together with the stored
     * privileges. It also hides the public account card when the externally supplied memberInfo
     * reports that the account is already followed. A null response still reaches the views.
     */
    private void updateMemberBasicInfo(@Nullable BusinessMemberBasicInfoResp response) {
        memberBasicInfo = response;
        if (getBinding() != null) {
            getBinding().stickyBar.updateMemberInfo(memberBasicInfo, merchantPrivilege);
        }

        if (memberCardView != null) {
            memberCardView.updateMemberInfo(memberBasicInfo, merchantPrivilege);
        }

        if (publicAccountCardView != null) {


            publicAccountCardView.setCardHidden(memberInfo != null && memberInfo.isFollowPublicAccount());

        }
    }

    /**
     * Runs after every page rebuild; success and failure both end in updateMemberBasicInfo, with
     * failure passing null.
     */
    private void loadMemberBasicInfo() {
        mineClientFactory.getMemberBasicInfo(new ResultCallback<BusinessMemberBasicInfoResp, ApiError>() {
            @Override
            public void onSuccess(BusinessMemberBasicInfoResp resp) {
                updateMemberBasicInfo(resp);
            }

            @Override
            public void onFail(@Nullable ApiError error) {
                updateMemberBasicInfo(null);
            }
        });
    }

    /**
     * Whether it succeeds or fails, the page is rebuilt and member info is reloaded; on failure
     * the null structure leaves the container empty.
     */
    private void loadPageStructure() {
        mineClientFactory.getPageStructure(previewMode, new ResultCallback<BusinessMinePageStructureResp, ApiError>() {
            @Override
            public void onSuccess(BusinessMinePageStructureResp resp) {
                pageStructure = resp;
                rebuildPageViews();
                reloadMemberInfo();
            }

            @Override
            public void onFail(@Nullable ApiError error) {
                pageStructure = null;
                rebuildPageViews();
                reloadMemberInfo();
            }
        });
    }

    /**
     * Synchronized on this view. It clears the container and then adds one child per visible
     * component in list order, followed by a 30dp spacer. Finally it applies the gradient or plain
     * background.
     */
    private synchronized void rebuildPageViews() {
        if (getBinding() != null) {
            getBinding().layoutContainer.removeAllViews();
            getBinding().layoutContainer.removeAllViewsInLayout();
        }
        //重新添加视图的时候，把这些有状态的视图置空
        memberCardView = null;
        publicAccountCardView = null;
        noVipCardAdded = false;
        merchantVipCardView = null;

        // With no structure, nothing is added, not even the bottom spacer, and the background
        // settings from the previous build stay in place.
        if (pageStructure == null) {
            return;
        }
        pageScrollInfo = pageStructure.getPageInfo();

        List<BusinessMinePageStructureResp.BusinessMineComponentInfo> componentInfos = pageStructure.getComponentList();
        int noVIPMerchantCardIndex = pageStructure.getNoVIPMerchantCardIndex();
        // pageScrollInfo has already been updated here, but an empty component list also returns
        // before the spacer and background are set.
        if (componentInfos == null || componentInfos.isEmpty()) {
            return;
        }
        // Turns the module list into one comma-separated string. For example, ["shop", "job"]
        // becomes "[shop, job]" from deepToString and then "shop, job" once the brackets are
        // removed. Without privileges, the string stays empty.
        List<String> allModulesList = merchantPrivilege == null ? null : merchantPrivilege.getAllModuleList();
        String allModules = "";
        if (allModulesList != null && !allModulesList.isEmpty()) {
            allModules = Arrays.deepToString(allModulesList.toArray())
                    .replace("[", "")
                    .replace("]", "");
        }
        for (int i = 0; i < componentInfos.size(); i++) {
            BusinessMinePageStructureResp.BusinessMineComponentInfo componentInfo = componentInfos.get(i);
            if (componentInfo == null) {
                continue;
            }

            // Components marked as shown to non-VIP users skip this filter. The others need at
            // least one merchant module, and if they name an openVipMod, that text must appear in
            // the module string. With modules "shop, job" and openVipMod "job", the component is
            // shown; with no privileges, it is skipped.
            if (!componentInfo.isShowToNoVip()) {
                String openVipMod = componentInfo.getOpenVipMod();
                boolean needDisPlay = TextUtils.isEmpty(openVipMod) ? !TextUtils.isEmpty(allModules) : !TextUtils.isEmpty(allModules)
                        && allModules.contains(openVipMod);
                if (!needDisPlay) {
                    continue;
                }
            }

            // This places a VIP card that was built earlier but deferred. At the start of each
            // later visible component, the card is inserted once the child count equals the
            // configured index. With index 2, a busiVip component listed first is held back until
            // two views have been added. Because the check only runs before a component, the card
            // appears only if some visible component follows that point.
            if (!noVipCardAdded &&
                    merchantVipCardView != null &&
                    noVIPMerchantCardIndex > 0 &&
                    noVIPMerchantCardIndex == getBinding().layoutContainer.getChildCount()
            ) {
                noVipCardAdded = true;
                getBinding().layoutContainer.addView(merchantVipCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Type names that match no case add nothing and do not change the child count used for
            // VIP card placement.
            switch (componentInfo.getTypename()) {
                case "adv":
                    // Ad cards start auto-play as soon as they are bound, and they are recorded so
                    // the host can pause and resume them.
                    BusinessMineAdvCardView advCardView = new BusinessMineAdvCardView(context);
                    advCardView.setPossessFragment(possessFragment);
                    getBinding().layoutContainer.addView(advCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    advCardView.bindAdvCards(componentInfo.getBusinessMineAdvCardResp());
                    advCardView.startAutoPlay();
                    advCardViews.add(advCardView);
                    break;
                case "title":
                    MineSeparateTitleCardView mineSeparateTitleCardView = new MineSeparateTitleCardView(context);
                    mineSeparateTitleCardView.setPossessFragment(possessFragment);
                    getBinding().layoutContainer.addView(mineSeparateTitleCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mineSeparateTitleCardView.bindBusinessCard(componentInfo.getBusinessMineSeparateTitleCardResp());
                    break;
                case "msg":
                    // Recorded so that startCardAnimations and stopCardAnimations can control its
                    // rolling.
                    BusinessMineRollNotificationCardView rollNotificationCardView = new BusinessMineRollNotificationCardView(context);
                    rollNotificationCardView.setPossessFragment(possessFragment);
                    rollNotificationCardView.setMineClientFactory(mineClientFactory);
                    getBinding().layoutContainer.addView(rollNotificationCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rollNotificationCardView.bindCardData(componentInfo.getBusinessMineMsgNotificationCardResp());
                    rollNotificationCardViews.add(rollNotificationCardView);
                    break;
                case "dataCount":
                    BusinessMineDataGroupCardResp businessMineDataGroupCardResp = componentInfo.getBusinessMineDataGroupCardResp();
                    // A data card with no data adds nothing.
                    if (businessMineDataGroupCardResp == null) {
                        break;
                    }
                    // Styles 2, 3 and 4 each get their own view; style 1 and any value not listed
                    // fall back to the style 1 card.
                    switch (businessMineDataGroupCardResp.getStyle()) {
                        case 2:
                            BusinessMineMemberDataCardStyle2View dataCardStyle2View = new BusinessMineMemberDataCardStyle2View(context);
                            dataCardStyle2View.setPossessFragment(possessFragment);
                            dataCardStyle2View.setMineClientFactory(mineClientFactory);
                            getBinding().layoutContainer.addView(dataCardStyle2View, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            dataCardStyle2View.bindData(businessMineDataGroupCardResp);
                            break;
                        case 3:
                            BusinessMineMemberDataCardStyle3View dataCardStyle3View = new BusinessMineMemberDataCardStyle3View(context);
                            dataCardStyle3View.setPossessFragment(possessFragment);
                            dataCardStyle3View.setMineClientFactory(mineClientFactory);
                            getBinding().layoutContainer.addView(dataCardStyle3View, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            dataCardStyle3View.bindCard(businessMineDataGroupCardResp);
                            break;
                        case 4:
                            BusinessMineMemberDataCardStyle4View dataCardStyle4View = new BusinessMineMemberDataCardStyle4View(context);
                            dataCardStyle4View.setPossessFragment(possessFragment);
                            dataCardStyle4View.setMineClientFactory(mineClientFactory);
                            getBinding().layoutContainer.addView(dataCardStyle4View, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            dataCardStyle4View.bindCard(businessMineDataGroupCardResp);
                            break;

                        case 1:
                        default:
                            BusinessMineMemberDataCardStyle1View dataCardStyle1View = new BusinessMineMemberDataCardStyle1View(context);
                            dataCardStyle1View.setPossessFragment(possessFragment);
                            dataCardStyle1View.setMineClientFactory(mineClientFactory);
                            getBinding().layoutContainer.addView(dataCardStyle1View, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            dataCardStyle1View.bindData(businessMineDataGroupCardResp);
                    }
                    break;
                case "ibtns":
                    BusinessMineEmphasisBtnGroupCardView emphasisBtnGroupCardView = new BusinessMineEmphasisBtnGroupCardView(context);
                    emphasisBtnGroupCardView.setPossessFragment(possessFragment);
                    getBinding().layoutContainer.addView(emphasisBtnGroupCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    emphasisBtnGroupCardView.bindCardData(componentInfo.getBusinessMineEmphasisBtnGroupCardResp());
                    break;
                case "listNav":
                    BusinessMineListNavCardView listNavCardView = new BusinessMineListNavCardView(context);
                    listNavCardView.setPossessFragment(possessFragment);
                    getBinding().layoutContainer.addView(listNavCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    listNavCardView.bindData(componentInfo.getBusinessMineListNavCardResp());
                    break;
                case "storeMan":
                    BusinessMineStoreServiceCardView mineStoreServiceCardView = new BusinessMineStoreServiceCardView(context);
                    mineStoreServiceCardView.setPossessFragment(possessFragment);
                    mineStoreServiceCardView.setMineClientFactory(mineClientFactory);
                    getBinding().layoutContainer.addView(mineStoreServiceCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // This card also receives the merchant privileges, which are loaded before the
                    // structure.
                    mineStoreServiceCardView.bindCard(merchantPrivilege, componentInfo.getBusinessMineStoreMangeCardResp());
                    break;
                case "jobMan":
                    BusinessMineJobManageCardView businessMineJobManageCardView = new BusinessMineJobManageCardView(context);
                    businessMineJobManageCardView.setPossessFragment(possessFragment);
                    getBinding().layoutContainer.addView(businessMineJobManageCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    businessMineJobManageCardView.bindData(componentInfo.getBusinessMineJobManageCardResp());
                    // The job IDs come from the page structure rather than from the component
                    // itself.
                    businessMineJobManageCardView.loadJobValues(mineClientFactory, pageStructure.getJobManagerIdList());
                    break;
                case "order":
                    BusinessMineOrderCardView orderCardView = new BusinessMineOrderCardView(context);
                    orderCardView.setPossessFragment(possessFragment);
                    orderCardView.setMineClientFactory(mineClientFactory);
                    getBinding().layoutContainer.addView(orderCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    orderCardView.bind(componentInfo.getBusinessMineOrderManageCardResp());
                    break;
                case "busiInfo":
                    BusinessMineMemberCenterCardResp businessMineMemberCenterCardResp = componentInfo.getBusinessMineMemberCenterCardResp();
                    // The sticky bar is styled and hidden even when the component data is null, so
                    // it always carries this build's page scroll info.
                    getBinding().stickyBar.bindStyle(businessMineMemberCenterCardResp, pageScrollInfo);
                    getBinding().stickyBar.setViewAlpha(0f);//吸顶bar默认隐藏
                    // This skips only this component; later components, bottom space and
                    // background setup still follow, and the sticky bar stays bound to null data.
                    if (businessMineMemberCenterCardResp == null) {
                        break;
                    }
                    memberCardView = new BusinessMineMemberCardView(context);
                    memberCardView.setPossessFragment(possessFragment);

                    //点击卡片中不同样式组件回调（不包括顶部吸顶bar）
                    memberCardView.setOnClickBusinessMineListener(new BusinessMineMemberCardView.OnClickBusinessMineListener() {
                        @Override
                        public void showDropdownMenu(@Nullable CustomHomeDropdownMenuResp menuResp, View anchorView, int yOff, int xOff, boolean reverseOff) {
                            if (stickyBarHelper == null) {
                                return;
                            }
                            stickyBarHelper.setMenuData(menuResp);
                            stickyBarHelper.setReverseOffset(reverseOff);
                            stickyBarHelper.show(anchorView, yOff, xOff);
                        }

                        @Override
                        public void onPersonalBtnClick() {
                            if (onClickMineListener != null) {
                                onClickMineListener.onClick();
                            }
                        }
                    });
                    getBinding().layoutContainer.addView(memberCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    memberCardView.bindCard(businessMineMemberCenterCardResp);
                    memberCardView.updateMemberInfo(memberBasicInfo, merchantPrivilege);//用已有的用户基本信息回显
                    //吸顶bar点击回调监听
                    getBinding().stickyBar.setOnClickBusinessMineStickyBarListener(CustomBusinessMinePageView.this::onStickyBarClick);
                    //设置背景高度
                    getBinding().ivBg.getLayoutParams().height = DensityUtil.dp2px(context, businessMineMemberCenterCardResp.getBgHeight());

                    // An image background loads through Glide only when ImageLoader allows it for
                    // this view. Removing the view's background keeps any colour from a previous
                    // build from showing behind the image.
                    if (businessMineMemberCenterCardResp.isBgImage()) {
                        if (ImageLoader.canLoad(context, getBinding().ivBg)) {
                            RequestOptions options = new RequestOptions().transform(new FitTopTransformation(), new RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL));
                            Glide.with(context).load(businessMineMemberCenterCardResp.getBgImage()).apply(options).into(getBinding().ivBg);
                        }
                        getBinding().ivBg.setBackground(null);
                    } else {
                        //设置背景色
                        String bgColor = businessMineMemberCenterCardResp.getBgColor();
                        if (!TextUtils.isEmpty(bgColor)) {
                            // The colour string must be in a format Color.parseColor accepts, such
                            // as #RRGGBB; any other string throws IllegalArgumentException.
                            getBinding().ivBg.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                    break;
                case "busiVip":
                    // The VIP card is built when the user is logged out, when merchant privileges
                    // are not open, or when the response asks for it to be shown. A missing
                    // privilege response counts as not open.
                    boolean isOpen = merchantPrivilege != null && merchantPrivilege.isOpenMerchantPrivileges();
                    BusinessMineVIPCardResp businessMineVIPCardResp = componentInfo.getBusinessMineVIPCardResp();
                    boolean isShow = businessMineVIPCardResp != null && businessMineVIPCardResp.isVipShow();
                    if (notLoggedIn || !isOpen || isShow) {
                        merchantVipCardView = new BusinessMineMerchantVIPCardView(context);
                        merchantVipCardView.setPossessFragment(possessFragment);
                        merchantVipCardView.bindData(businessMineVIPCardResp);
                        // The card goes in at once when no index is configured (a negative value)
                        // or when the index equals the current child count; otherwise it waits for
                        // the check at the top of the loop.
                        if (!noVipCardAdded
                                && (
                                noVIPMerchantCardIndex < 0 ||
                                        noVIPMerchantCardIndex == getBinding().layoutContainer.getChildCount()
                        )
                        ) {
                            noVipCardAdded = true;
                            getBinding().layoutContainer.addView(merchantVipCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    break;
                case "wechat":
                    // The public account card gets no fragment. Its hidden state is set later,
                    // when member info arrives.
                    publicAccountCardView = new MinePublicAccountCardView(context);
                    getBinding().layoutContainer.addView(publicAccountCardView, new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    publicAccountCardView.bindBusinessCard(componentInfo.getBusinessMinePublicAccountCardResp());
                    break;
            }
        }
        //底部占位
        getBinding().layoutContainer.addView(new Space(context), new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 30f)));

        //设置渐变色背景色
        if (pageScrollInfo != null && pageScrollInfo.isShowGradientBg()) {
            // Transparent here so the three gradient strips behind the content show through.
            getBinding().layoutBg.setBackgroundColor(Color.TRANSPARENT);
            getBinding().viewGradientTop.setVisibility(View.VISIBLE);
            getBinding().viewGradientMiddle.setVisibility(View.VISIBLE);
            getBinding().viewGradientBottom.setVisibility(View.VISIBLE);
            // The gradient sizes depend on measured heights, so this waits until the scroll
            // content is more than 10px tall. It then removes itself so the work runs only once
            // per rebuild.
            getBinding().scrollView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getBinding().scrollView.getChildAt(0).getHeight() > 10) {
                        getBinding().scrollView.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Assumes the fragment's activity is a BaseActivity; without a fragment,
                        // the status bar height counts as zero.
                        final BaseActivity baseActivity = possessFragment == null ? null : (BaseActivity) possessFragment.getActivity();

                        //header高度（含状态栏）
                        float headerHeight = getBinding().layoutHeader.getChildAt(0).getMeasuredHeight() + (baseActivity == null ? 0 : baseActivity.getStatusBarHeight());
                        //渐变色到此位置开始透明
                        float gradientBgStartYPercent = pageScrollInfo.getGradientBgStartYPercent();

                        // An empty colour becomes 0, which is fully transparent.
                        int color1 = TextUtils.isEmpty(pageScrollInfo.getGradientBgColor1()) ? 0 : Color.parseColor(pageScrollInfo.getGradientBgColor1());
                        int color2 = TextUtils.isEmpty(pageScrollInfo.getGradientBgColor2()) ? 0 : Color.parseColor(pageScrollInfo.getGradientBgColor2());
                        //缓冲布局1。使用背景色1，高度为 headerHeight * gradientBgStartYPercent
                        getBinding().viewGradientTop.getLayoutParams().height = (int) (headerHeight * gradientBgStartYPercent);
                        getBinding().viewGradientTop.setBackgroundColor(color1);

                        //缓冲布局2。缓冲布局1下方从背景色1过渡到背景色2的渐变色。高度设置70dp
                        getBinding().viewGradientMiddle.getLayoutParams().height = DensityUtil.dp2px(context, 70f);
                        getBinding().viewGradientMiddle.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{color1, color2}, GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0, 0f, 0f, 0f, 0f));
                        //缓冲布局3。缓冲布局2下方的纯色，设置颜色为背景色2
                        getBinding().viewGradientBottom.setBackgroundColor(color2);
                    }
                }
            });
        } else {
            //不设置渐变色
            getBinding().viewGradientTop.setVisibility(View.GONE);
            getBinding().viewGradientMiddle.setVisibility(View.GONE);
            getBinding().viewGradientBottom.setVisibility(View.GONE);
            // Without a gradient, the first gradient colour, if present, becomes a plain page
            // background.
            if (pageScrollInfo != null && !TextUtils.isEmpty(pageScrollInfo.getGradientBgColor1())) {
                getBinding().layoutBg.setBackgroundColor(Color.parseColor(pageScrollInfo.getGradientBgColor1()));
            }
        }
    }

    private void reloadMemberInfo() {
        loadMemberBasicInfo();
    }

    /**
     * The first step of the refresh chain. The result is also stored in the static
     * HomeLinkRouter.merchantPrivilege field, and a failure clears that field too. The page
     * structure loads either way; without privileges, only components shown to non-VIP users pass
     * the filter.
     */
    private void loadMerchantPrivilege() {
        mineClientFactory.getMerchantPrivilege(new ResultCallback<BusinessMineMerchantPrivilegeResp, ApiError>() {
            @Override
            public void onSuccess(BusinessMineMerchantPrivilegeResp resp) {
                merchantPrivilege = resp;
                HomeLinkRouter.merchantPrivilege = resp;
                loadPageStructure();
            }

            @Override
            public void onFail(@Nullable ApiError error) {
                merchantPrivilege = null;
                HomeLinkRouter.merchantPrivilege = null;
                loadPageStructure();
            }
        });
    }

    /**
     * Only starts the reload; the pull-to-refresh indicator is closed right away rather than when
     * the requests finish.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
        if (getBinding() != null) {
            getBinding().refreshLayout.finishRefresh();
        }
    }

    /**
     * Opens the shared dropdown anchored to the sticky bar; it does nothing until initView has
     * created the popup.
     */
    private void onStickyBarClick(@Nullable CustomHomeDropdownMenuResp menuResp, int yOff, int xOff, boolean reverseOff) {
        if (stickyBarHelper == null) {
            return;
        }
        stickyBarHelper.setMenuData(menuResp);
        stickyBarHelper.setReverseOffset(reverseOff);
        stickyBarHelper.show(getBinding().stickyBar, yOff, xOff);
    }


    @Override
    protected ViewCustomBusinessMinePageBinding createBinding() {
        // Inflates the layout and attaches it to this view as the parent.
        return ViewCustomBusinessMinePageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Scrolls back to the top and hides and resets the sticky bar before storing the client and
     * starting the refresh chain. The site text config is then read from LanguagePrefs.
     */
    public void bindData(MineApiClient mineClientFactory) {
        if (getBinding() != null) {
            getBinding().layoutContainer.scrollTo(0, 0);
            getBinding().stickyBar.setViewAlpha(0f);
            getBinding().stickyBar.resetPosition();
        }
        this.mineClientFactory = mineClientFactory;
        refreshData();
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Resumes ad auto-play and notice rolling for the cards from the latest build; null entries
     * are skipped.
     */
    public void startCardAnimations() {
        if (advCardViews != null && !advCardViews.isEmpty()) {
            for (BusinessMineAdvCardView advCardView : advCardViews) {
                if (advCardView == null) {
                    continue;
                }
                advCardView.startAutoPlay();
            }
        }

        if (rollNotificationCardViews != null && !rollNotificationCardViews.isEmpty()) {
            for (BusinessMineRollNotificationCardView rollNotificationCardView : rollNotificationCardViews) {
                if (rollNotificationCardView == null) {
                    continue;
                }
                rollNotificationCardView.startRolling();
            }
        }
    }

    /**
     * Stops ad auto-play and notice rolling for the cards from the latest build; null entries are
     * skipped.
     */
    public void stopCardAnimations() {
        if (advCardViews != null && !advCardViews.isEmpty()) {
            for (BusinessMineAdvCardView advCardView : advCardViews) {
                if (advCardView == null) {
                    continue;
                }
                advCardView.stopAutoPlay();
            }
        }

        if (rollNotificationCardViews != null && !rollNotificationCardViews.isEmpty()) {
            for (BusinessMineRollNotificationCardView rollNotificationCardView : rollNotificationCardViews) {
                if (rollNotificationCardView == null) {
                    continue;
                }
                rollNotificationCardView.stopRolling();
            }
        }
    }

    /**
     * Connects pull-to-refresh and the scroll listener, then creates the dropdown popup using
     * whatever possessFragment holds at this point.
     */
    @Override
    public void initView() {
        super.initView();

        getBinding().refreshLayout.setOnRefreshListener(this::onRefresh);

        getBinding().scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (getBinding() != null) {
                    // The bar switches sharply between hidden and shown: fully opaque once the
                    // scroll reaches stickyOffset, hidden above it, and always hidden while logged
                    // out. With stickyOffset 204, t = 203 gives 0 and t = 204 gives 1.
                    getBinding().stickyBar.setViewAlpha(notLoggedIn ? 0f : t >= stickyOffset ? 1f : 0f);
                }
            }
        });
        stickyBarHelper = new DropdownMenuPopup(context);
        stickyBarHelper.setFragment(possessFragment);

        getBinding().stickyBar.setViewAlpha(0f);
    }
    /**
     * 检查当前登录用户是否为商家会员信息中的用户，且用户类型为"2"
     * @param isManagerCallback 检查结果回调
     */

    public void checkIsSelfUser(@NonNull BooleanCallback<Boolean> isManagerCallback) {
        // Makes a separate member-info request rather than using the stored value. The callback
        // receives true only when the returned user id equals the current one and the user type is
        // "2". Like updateMemberBasicInfo, it refreshes the sticky bar and member card, but it
        // does not change the public account card.
        String userId = UserManager.getCurrentUserId(context);
        mineClientFactory.getMemberBasicInfo(new ResultCallback<BusinessMemberBasicInfoResp, ApiError>() {
            @Override
            public void onSuccess(BusinessMemberBasicInfoResp resp) {
                memberBasicInfo = resp;
                String memberId = memberBasicInfo == null ? null : memberBasicInfo.getUserId();
                boolean isUser = memberBasicInfo != null
                        && userId.equals(memberId)
                        && memberBasicInfo.getUserType().equals("2");
                isManagerCallback.onResult(isUser);
                if (getBinding() != null) {
                    getBinding().stickyBar.updateMemberInfo(memberBasicInfo, merchantPrivilege);
                }
                if (memberCardView != null) {
                    memberCardView.updateMemberInfo(memberBasicInfo, merchantPrivilege);
                }
            }

            @Override
            public void onFail(@Nullable ApiError error) {
                memberBasicInfo = null;
                isManagerCallback.onResult(false);
                if (getBinding() != null) {
                    getBinding().stickyBar.updateMemberInfo(memberBasicInfo, merchantPrivilege);
                }
                if (memberCardView != null) {
                    memberCardView.updateMemberInfo(memberBasicInfo, merchantPrivilege);
                }
            }
        });
    }

    /*
    点击个人中心
     */
    public interface OnMineClickListener {
        /**
         * Fired when the member card reports a click on the personal button.
         */
        void onClick();
    }

    /**
     * All three constructors pass straight to BaseBindingView, which is assumed to call
     * createBinding and initView.
     */
    public CustomBusinessMinePageView(@NonNull Context context) {
        super(context);
    }

    public CustomBusinessMinePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBusinessMinePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
