/*
 * Builds a configurable "mine" page from a server-provided structure. refreshAll works out guest
 * status and requests that structure, and both the success and failure callbacks rebuild the
 * scroller's cards and then load member and order data. Because loadData starts only after
 * rebuildContent, the member and order results reach the cards built for the current structure.
 * Order, finance and public-account cards are created once in initView and re-added on each
 * rebuild, while icon, list and adv cards are created fresh and tracked in lists for later updates
 * and carousel control. Host lifecycle calls and member-card clicks are forwarded to the built
 * cards and to a single listener.
 */
package cn.calsaza.uikit.ui.mine.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.MinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomMinePageBinding;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api2.MineApiClient;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;
import app.util.UserManager;
import util.DrawableUtil;
import app.util.AppInfoUtils;

import config.AppConfig;

import callback.ResultCallback;

/**
 * Hosts a ConsecutiveScrollerLayout whose children are replaced on every structure load, plus a
 * title bar and background views whose look follows the same structure.
 */
public class CustomMinePageView extends BaseBindingView<ViewCustomMinePageBinding> {

    /**
     * Icon cards from the latest rebuild, kept so bindMemberInfo can refresh their check-in state;
     * cleared at the start of each rebuild.
     */
    private final List<MineIconsCardView> iconsCards = new ArrayList<>();
    /**
     * List navigation cards from the latest rebuild, kept so bindMemberInfo can refresh their
     * check-in hint; cleared at the start of each rebuild.
     */
    private final List<MineListNavCardView> listNavCards = new ArrayList<>();
    /**
     * Adv cards whose carousels were started, kept so rebuildContent, onPause and onResume can
     * stop or restart them.
     */
    private final List<MineAdvCardView> advCards = new ArrayList<>();
    /**
     * Counts the order, finance, icon and list cards added for a guest during the current rebuild;
     * it only increases while isGuest is true.
     */
    private int itemCount = 0;
    /**
     * Scroll offset in px at which the title bar turns opaque, set in setPossessActivity to 44 dp
     * plus the status bar height; it stays 0 until then.
     */
    private int scrollThreshold;
    // fields
    private BaseFragment fragment;
    private BaseActivity activity;
    /**
     * Used by every request without a null check, so reload or setMineClientFactory must supply it
     * before refreshAll runs.
     */
    private MineApiClient mineClient;
    /**
     * Latest structure from the server, or null after a failed load; it drives rebuildContent and
     * the field lists that loadData requests.
     */
    private MinePageStructureResp pageStructure;
    private MyOrderInfoResp orderInfo;
    /**
     * Latest member info, or null after a failed load.
     */
    private MemberBasicInfoResp memberInfo;
    // view holder
    private MineMemberCardStyle1View memberCardStyle1;
    private MineMemberCardStyle3View memberCardStyle3;
    private MineMemberCardStyle4View memberCardStyle4;
    private MineOrderCardView orderCard;
    private MineFinanceCardView financeCard;
    private MinePublicAccountCardView publicAccountCard;
    // status
    private boolean isGuest;
    /**
     * Taken from the latest member info and sent with every business click; false when the load
     * fails or the member is null.
     */
    private boolean isStaff;
    /**
     * Passed to the structure request, so a change takes effect on the next refreshAll.
     */
    private boolean previewMode;
    private OnBusinessClickListener clickListener;

    public CustomMinePageView(@NonNull Context context) {
        super(context);
    }

    public CustomMinePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMinePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the member info and pushes it into the title bar, the member card, the finance card,
     * the public account card and every tracked icon and list card; a null from a failed load is
     * passed down unchanged.
     */
    private void bindMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;
        // Computed before the binding check so isStaff() stays correct even when the views are
        // gone.
        isStaff = memberInfo != null && memberInfo.isStaff();
        if (getBinding() == null) return;
        getBinding().titleBar.bindMemberInfo(memberInfo);
        bindMemberCards(memberInfo);
        financeCard.updateUserInfo(memberInfo);
        // The card is hidden only when the member follows the account; with null info it is set
        // visible.
        publicAccountCard.setCardHidden(memberInfo != null && memberInfo.isFollowPublicAccount());
        if (!iconsCards.isEmpty()) {
            for (MineIconsCardView card : iconsCards) {
                card.updateCheckIn(memberInfo);
            }
        }
        if (!listNavCards.isEmpty()) {
            for (MineListNavCardView card : listNavCards) {
                card.updateCheckInHint(memberInfo);
            }
        }
    }

    /**
     * Only styles built so far receive the info, and each style takes it through its own method.
     */
    private void bindMemberCards(MemberBasicInfoResp memberInfo) {
        if (memberCardStyle1 != null) {
            memberCardStyle1.updateMemberInfo(memberInfo);
        }

        if (memberCardStyle3 != null) {
            memberCardStyle3.bindMemberInfo(memberInfo);
        }

        if (memberCardStyle4 != null) {
            memberCardStyle4.bindUserInfo(memberInfo);
        }
    }

    /**
     * Both outcomes rebuild the page and then load data, so a failed structure request still
     * clears the scroller and still requests member and order data, with empty field lists.
     */
    private void loadPageStructure() {
        mineClient.getUserPageStructure(previewMode, new ResultCallback<MinePageStructureResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Dropping the structure makes rebuildContent leave the scroller empty and makes
                // loadData send empty need-data strings.
                pageStructure = null;
                if (getBinding() == null) return;
                getBinding().titleBar.bindStyle(null, null);
                rebuildContent();
                loadData();
            }

            @Override
            public void onSuccess(MinePageStructureResp pageStructure) {
                CustomMinePageView.this.pageStructure = pageStructure;
                if (getBinding() == null) return;
                getBinding().titleBar.bindStyle(pageStructure.getMineMemberCenterCard(), pageStructure.getMinePageInfo());
                rebuildContent();
                loadData();
            }
        });
    }

    /**
     * Clears the scroller, stops and forgets carousels and resets tracked cards and the guest
     * counter, then, if a structure with a member center card exists, adds the themed member card,
     * the card background, the components in server order, a bottom spacer and the page
     * background.
     */
    private void rebuildContent() {
        if (getBinding() != null) {
            getBinding().scrollerLayout.removeAllViews();
            getBinding().scrollerLayout.removeAllViewsInLayout();
        }
        // Carousels are stopped before their references are dropped, otherwise removed cards would
        // keep auto-scrolling with nothing left to stop them.
        for (MineAdvCardView advCard : advCards) {
            if (advCard != null) advCard.stopAutoScroll();
        }
        advCards.clear();
        iconsCards.clear();
        listNavCards.clear();
        itemCount = 0;
        // These returns come after all resets, so a missing structure or member center card leaves
        // an empty scroller and empty lists, with the card and page backgrounds untouched.
        if (pageStructure == null) return;
        MineMemberCenterCardResp memberCenterCard = pageStructure.getMineMemberCenterCard();
        if (memberCenterCard == null) return;
        int theme = memberCenterCard.getTheme();
        MinePageScrollInfoResp infoResp = pageStructure.getMinePageInfo();
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // Uses the app config's user index when that config exists, otherwise the base URL
        // followed by "/u".
        String userIndex = (appConfigModel == null) ? AppConfig.getInstance().getBaseUrl() + "/u" : appConfigModel.getUserIndex();
        List<MineFinanceOption> financeOptions = pageStructure.getAllFinanceOptionList(context, userIndex);
        // The number options are used only by the style 1 card.
        List<MineNumberOption> numberOptions = pageStructure.getAllNumberOptionList(context, UserManager.getCurrentUserId(context), userIndex);
        // Themes 3 and 4 pick their own styles; theme 1 and any other value, for example 2, fall
        // back to style 1.
        switch (theme) {
            case 3: {
                memberCardStyle3 = new MineMemberCardStyle3View(context);
                memberCardStyle3.setPossessActivity(activity);
                getBinding().scrollerLayout.addView(memberCardStyle3, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                memberCardStyle3.bindMemberCard(memberCenterCard, pageStructure.getAllFinanceOptionList(context, userIndex));
                memberCardStyle3.setOnClickBusinessBranchListener(this::onCardClickStyle3);
            }
            break;
            case 4: {
                memberCardStyle4 = new MineMemberCardStyle4View(context);
                memberCardStyle4.setPossessActivity(activity);
                getBinding().scrollerLayout.addView(memberCardStyle4, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                memberCardStyle4.bindMemberCard(memberCenterCard, pageStructure.getAllFinanceOptionList(context, userIndex));
                memberCardStyle4.setOnClickBusinessBranchListener(this::onCardClickStyle4);
            }
            break;
            case 1:
            default: {
                memberCardStyle1 = new MineMemberCardStyle1View(context);
                memberCardStyle1.setPossessActivity(activity);
                getBinding().scrollerLayout.addView(memberCardStyle1, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                memberCardStyle1.bindCard(memberCenterCard, pageStructure.getAllFinanceOptionList(context, userIndex));
                memberCardStyle1.bindNumberOptions(numberOptions);
                memberCardStyle1.setOnClickBusinessBranchListener(this::onCardClickStyle1);
            }
            break;
        }
        // A background image takes precedence over a color; the color is applied only when
        // non-empty and is parsed by Color.parseColor, which throws IllegalArgumentException on a
        // malformed string.
        if (memberCenterCard.isBgImage()) {
            ImageLoader.loadRoundImage(context, memberCenterCard.getBgImage(), 0, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().memberCardBg);
        } else {
            final String memberCenterCardBgColor = memberCenterCard.getBgColor();
            if (!TextUtils.isEmpty(memberCenterCardBgColor)) {
                getBinding().memberCardBg.setBackgroundColor(Color.parseColor(memberCenterCardBgColor));
            }
        }
        // Null entries are skipped and a type name that matches no case adds nothing.
        List<MinePageStructureResp.MineComponentInfo> components = pageStructure.getMineComponentList();
        if (components != null && !components.isEmpty()) {
            for (MinePageStructureResp.MineComponentInfo comp : components) {
                if (comp == null) continue;
                switch (comp.getTypename()) {
                    case "title":
                        // Title cards are created per rebuild and not tracked, since nothing
                        // updates them later.
                        MineSeparateTitleCardView cardView = new MineSeparateTitleCardView(context);
                        cardView.setPossessFragment(fragment);
                        getBinding().scrollerLayout.addView(cardView, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                        cardView.bindCard(comp.getMineSeparateTitleCardResp());
                        break;
                    case "order": {
                        // A guest sees at most 3 of the counted card types (order, finance, icons,
                        // list). For example, with four such components, the fourth is skipped.
                        // Title cards are never counted. Wechat and adv cards are not shown to
                        // guests at all. itemCount is reset at the start of each rebuild.
                        if (!(isGuest && itemCount >= 3)) {
                            // Reuses the single order card from initView; removeAllViews detached
                            // it, so it can be added again, and loadOrderInfo later refreshes this
                            // same instance.
                            getBinding().scrollerLayout.addView(orderCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            orderCard.bindCard(comp.getMineOrderCardResp());
                            if (isGuest) itemCount++;
                        }
                    }
                    break;
                    case "wechat": {
                        if (!isGuest) {
                            // The shared public account card is added here, and bindMemberInfo
                            // later decides whether it is hidden.
                            getBinding().scrollerLayout.addView(publicAccountCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            publicAccountCard.bindCard(comp.getMinePublicAccountCardResp());
                        }
                    }
                    break;
                    case "finance": {
                        if (!(isGuest && itemCount >= 3)) {
                            getBinding().scrollerLayout.addView(financeCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            // The finance card gets the options computed above; bindMemberInfo
                            // later adds the user's data.
                            financeCard.bindData(comp.getMineFinanceCardResp(), financeOptions);
                            if (isGuest) itemCount++;
                        }
                    }
                    break;
                    case "adv": {
                        if (!isGuest) {
                            // Each adv card starts its carousel as soon as it is bound and is
                            // recorded so onPause and the next rebuild can stop it.
                            MineAdvCardView advCardView = new MineAdvCardView(context);
                            advCardView.setPossessFragment(fragment);
                            getBinding().scrollerLayout.addView(advCardView, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            advCardView.bindData(comp.getMineAdvCardResp());
                            advCardView.startAutoScroll();
                            advCards.add(advCardView);
                        }
                    }
                    break;
                    case "icons": {
                        if (!(isGuest && itemCount >= 3)) {
                            final MineIconsCardView iconsCard = new MineIconsCardView(context);
                            iconsCard.setPossessActivity(activity);
                            getBinding().scrollerLayout.addView(iconsCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            iconsCard.bindData(comp.getMineIconsCardResp());
                            // Recorded so bindMemberInfo can update the check-in state once member
                            // info arrives.
                            iconsCards.add(iconsCard);
                            if (isGuest) itemCount++;
                        }
                    }
                    break;
                    case "list": {
                        if (!(isGuest && itemCount >= 3)) {
                            final MineListNavCardView listNavCard = new MineListNavCardView(context);
                            listNavCard.setPossessActivity(activity);
                            getBinding().scrollerLayout.addView(listNavCard, new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT));
                            listNavCard.updateCard(comp.getMineListNavCardResp());
                            listNavCards.add(listNavCard);
                            if (isGuest) itemCount++;
                        }
                    }
                    break;
                }
            }
            // 添加底部空余高度
            getBinding().scrollerLayout.addView(new Space(context),
                    new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                            DensityUtil.dp2px(context, 30)));

            // In gradient mode the page background turns transparent and three stacked views form
            // the gradient; their sizes wait for layout because they depend on a measured height.
            if (infoResp != null && infoResp.isShowGradientBg()) {
                getBinding().pageBgView.setBackgroundColor(Color.TRANSPARENT);
                getBinding().gradientStartView.setVisibility(View.VISIBLE);
                getBinding().gradientMiddleView.setVisibility(View.VISIBLE);
                getBinding().gradientEndView.setVisibility(View.VISIBLE);
                getBinding().nestedScrollView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Heights are 0 before the first measure, so the listener waits until the
                        // content is taller than 10 px, then removes itself so the sizing runs
                        // once per rebuild.
                        if (getBinding().nestedScrollView.getChildAt(0).getHeight() > 10) {
                            getBinding().nestedScrollView.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The reference height is the measured first child of the top
                            // container plus the status bar height, or plus 0 without an activity.
                            float layoutHeight = getBinding().topContainer.getChildAt(0).getMeasuredHeight() + (activity == null ? 0 : activity.getStatusBarHeight());
                            float startYPercent = infoResp.getGradientBgStartYPercent();
                            // An empty color string becomes 0, which is fully transparent.
                            int startColor = TextUtils.isEmpty(infoResp.getGradientBgColor1()) ? 0 : Color.parseColor(infoResp.getGradientBgColor1());
                            int endColor = TextUtils.isEmpty(infoResp.getGradientBgColor2()) ? 0 : Color.parseColor(infoResp.getGradientBgColor2());
                            // The start view covers a share of the reference height; for example
                            // 600 px at 0.5 gives a 300 px band of the start color, followed by a
                            // 70 dp blend from start to end color and then the end color.
                            getBinding().gradientStartView.getLayoutParams().height = (int) (layoutHeight * startYPercent);
                            getBinding().gradientStartView.setBackgroundColor(startColor);
                            getBinding().gradientMiddleView.getLayoutParams().height = DensityUtil.dp2px(context, 70);
                            getBinding().gradientMiddleView.setBackground(DrawableUtil.createGradientDrawable(
                                    context,
                                    new int[]{startColor, endColor},
                                    GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0, 0, 0, 0));
                            getBinding().gradientEndView.setBackgroundColor(endColor);
                        }
                    }
                });
            } else {
                // Without gradient mode the three views are hidden and the page background takes
                // color1 only when it is non-empty; otherwise the earlier color stays.
                getBinding().gradientStartView.setVisibility(View.GONE);
                getBinding().gradientMiddleView.setVisibility(View.GONE);
                getBinding().gradientEndView.setVisibility(View.GONE);
                final String pageBgColor = infoResp == null ? null : infoResp.getGradientBgColor1();
                if (!TextUtils.isEmpty(pageBgColor)) getBinding().pageBgView.setBackgroundColor(Color.parseColor(pageBgColor));
            }
        }
    }

    /**
     * Starts the member and order requests side by side; neither waits for the other, and each
     * uses the field list from the page info, or an empty string when there is no structure.
     */
    private void loadData() {
        final MinePageScrollInfoResp infoResp = pageStructure == null ? null : pageStructure.getMinePageInfo();
        // For a guest the current user id is empty, and that empty id is still sent.
        loadMemberInfo(UserManager.getCurrentUserId(context), infoResp == null ? "" : infoResp.getInfoNeedData());
        loadOrderInfo(infoResp == null ? "" : infoResp.getOrderNeedData());
    }

    /**
     * Both outcomes go through bindMemberInfo, so a failure resets member-dependent views to the
     * null state instead of leaving old data.
     */
    private void loadMemberInfo(String userId, String needFields) {
        mineClient.getMemberInfo(userId, needFields, new ResultCallback<MemberBasicInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                bindMemberInfo(null);
            }

            @Override
            public void onSuccess(MemberBasicInfoResp memberInfo) {
                bindMemberInfo(memberInfo);
            }
        });
    }

    private void loadOrderInfo(String needFields) {
        mineClient.getMyOrderInfo(needFields, new ResultCallback<MyOrderInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Counts are cleared by passing null, so a failed load does not leave stale
                // numbers on the shared order card.
                orderInfo = null;
                if (getBinding() == null) return;
                orderCard.refreshOrderCounts(null);
            }

            @Override
            public void onSuccess(MyOrderInfoResp orderInfo) {
                CustomMinePageView.this.orderInfo = orderInfo;
                if (getBinding() == null) return;
                orderCard.refreshOrderCounts(CustomMinePageView.this.orderInfo);
            }
        });
    }

    /**
     * refreshAll only starts asynchronous loads, so the spinner is finished at once rather than
     * when the responses arrive.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshAll();
        if (getBinding() == null) return;
        getBinding().refreshLayout.finishRefresh();
    }

    /**
     * The three style handlers behave the same: the link object is ignored and only the URL and
     * the current staff flag are forwarded, and nothing happens without a listener.
     */
    private void onCardClickStyle3(CustomHomeLinkInfoResp homeLink, String url) {
        if (clickListener != null) {
            clickListener.onBusinessClick(url, isStaff);
        }
    }

    private void onCardClickStyle4(CustomHomeLinkInfoResp homeLink, String url) {
        if (clickListener != null) {
            clickListener.onBusinessClick(url, isStaff);
        }
    }

    private void onCardClickStyle1(CustomHomeLinkInfoResp homeLink, String url) {
        if (clickListener != null) {
            clickListener.onBusinessClick(url, isStaff);
        }
    }

    /**
     * Scrolls to the top and makes the title bar transparent before swapping the client and
     * starting a full reload, then applies the current site text config.
     */
    public void reload(MineApiClient mineApiClient) {
        if (getBinding() != null) {
            getBinding().scrollerLayout.scrollTo(0, 0);
            getBinding().titleBar.setViewAlpha(0f);
        }
        this.mineClient = mineApiClient;
        refreshAll();
        refreshText(SiteConfigUtil.getSiteConfig(context));
    }

    /**
     * Stops every tracked carousel and the animation of each member card style that has been
     * built.
     */
    public void onPause() {
        // 停止轮播
        if (advCards != null && !advCards.isEmpty()) {
            for (MineAdvCardView advCard : advCards) {
                if (advCard == null) continue;
                advCard.stopAutoScroll();
            }
        }

        if (memberCardStyle1 != null) {
            memberCardStyle1.stopVipAnimation();
        }

        if (memberCardStyle3 != null) {
            memberCardStyle3.pauseVipCard();
        }

        if (memberCardStyle4 != null) {
            memberCardStyle4.onHostPause();
        }
    }

    /**
     * Restarts the tracked carousels and the style 1 and style 3 card animations that onPause
     * stopped, and makes a host call on the style 4 card if it exists.
     */
    public void onResume() {
        // 开始轮播
        if (advCards != null && !advCards.isEmpty()) {
            for (MineAdvCardView advCard : advCards) {
                if (advCard == null) continue;
                advCard.startAutoScroll();
            }
        }

        if (memberCardStyle1 != null) {
            memberCardStyle1.restartVipAnimation();
        }

        if (memberCardStyle3 != null) {
            memberCardStyle3.resumeVipCard();
        }

        if (memberCardStyle4 != null) {
            memberCardStyle4.onHostDestroy();
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Wires pull-to-refresh and the title bar's scroll fade and creates the shared cards;
     * setPossessActivity uses those cards, so it must run after this.
     */
    @Override
    public void initView() {
        super.initView();
        getBinding().refreshLayout.setOnRefreshListener(this::onRefresh);
        getBinding().nestedScrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (getBinding() != null) {
                    // Guests always get a transparent bar; others get alpha 0 below the threshold
                    // and 1 at or above it. For example, if the threshold is 204 px, scrollY 150
                    // gives 0 and 250 gives 1.
                    getBinding().titleBar.setViewAlpha(isGuest || scrollY < scrollThreshold ? 0.f : 1f);
                }
            }
        });
        // 提前创建好
        orderCard = new MineOrderCardView(context);
        financeCard = new MineFinanceCardView(context);
        publicAccountCard = new MinePublicAccountCardView(context);
    }

    /**
     * Resets the counter and recomputes guest status before requesting the structure, so the
     * rebuild follows the current login state.
     */
    public void refreshAll() {
        itemCount = 0;
        isGuest = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        loadPageStructure();
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
    }

    /**
     * Only stores the client; unlike reload, it starts no load.
     */
    public void setMineClientFactory(MineApiClient mineClient) {
        this.mineClient = mineClient;
    }

    public void setOnClickBusinessListener(OnBusinessClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null activity is ignored and the previous one is kept; otherwise the scroll threshold is
     * recomputed and the activity is passed to the title bar and the three shared cards.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (activity == null) return;
        this.activity = activity;
        scrollThreshold = DensityUtil.dp2px(context, 44) + activity.getStatusBarHeight();
        if (getBinding() != null) getBinding().titleBar.setPossessActivity(activity);
        orderCard.setPossessActivity(activity);
        financeCard.setPossessActivity(activity);
        publicAccountCard.setPossessActivity(activity);
    }

    /**
     * Only cards created in later rebuilds receive this fragment; cards already on screen keep the
     * one they were given.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Reflects the latest member load and is false until one succeeds.
     */
    public boolean isStaff() {
        return isStaff;
    }

    @Override
    protected ViewCustomMinePageBinding createBinding() {
        // Inflates the layout and attaches it to this view as its child.
        return ViewCustomMinePageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Receives the URL from a member-card click together with the staff flag at the moment of the
     * click.
     */
    public interface OnBusinessClickListener {
        void onBusinessClick(String url, boolean isStaff);
    }
}
