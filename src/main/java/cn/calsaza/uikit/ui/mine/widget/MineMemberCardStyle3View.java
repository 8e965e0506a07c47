/*
 * Renders the header of the "mine" page: avatar, nickname or a sign-in prompt, a level badge, a
 * row of counters, a row of setting buttons, a brand or store entry button, and one of three VIP
 * card subviews. initConfigBeforeView seeds the counter list, and refreshText rebuilds it from the
 * site text config. bindMemberCard stores the card response, creates new adapters and the themed
 * VIP card. bindMemberInfo then fills the user fields and reads that stored card, so card-driven
 * parts appear only after bindMemberCard has run. setPossessActivity supplies the activity that
 * all in-app navigation goes through; while it is null those clicks do nothing.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle3Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle3Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import listener.BusinessBranchClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import config.AppConfig;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * Header view backed by a generated binding. Its public binding methods return early while
 * getBinding() is null.
 */
public class MineMemberCardStyle3View extends BaseBindingView<ViewMineMemberCardStyle3Binding> {

    /**
     * Host activity given through setPossessActivity; every openSignIn and openDetailPage call
     * here is skipped while it is null.
     */
    private BaseActivity activity;
    /**
     * Read from the app config in initConfigBeforeView. When true, bindMemberInfo hides the brand
     * button whatever the card data says.
     */
    private boolean turnOffBusiness;

    /**
     * Consulted only when a non-staff user taps the brand button.
     */
    private BusinessBranchClickListener businessBranchListener;
    /**
     * Last non-null card passed to bindMemberCard, and null before that. When null, the profile
     * page uses the default user index URL and the brand button stays hidden.
     */
    private MineMemberCenterCardResp memberCenterCard;
    /**
     * Both adapters are created anew on each bindMemberCard call; until then they are null, and
     * bindMemberInfo and refreshText skip them.
     */
    private MineMemberNumberInfoStyle3Adapter numberInfoAdapter;
    private MineMemberTopSetBtnInfoAdapter topSetBtnAdapter;
    /**
     * Each one is created in bindMemberCard only for the matching VIP card theme, and every use
     * checks it for null.
     */
    private MineVipStyle1CardView vipStyle1CardView;
    private MineVipStyle2CardView vipStyle2CardView;
    private MineVipStyle3CardView vipStyle3CardView;
    /**
     * Holds three counter entries in the order follow, fans, likes. Each entry has an id, a title,
     * an initial count "0", a key and a target URL, and the likes entry's URL is empty. It is
     * handed to numberInfoAdapter in bindMemberCard.
     */
    private List<MineNumberOption> numberOptions;

    public MineMemberCardStyle3View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onSignInClick(View clickView) {
        if (getBinding() == null) {
            return;
        }

        // CommonUtil.isFastClick on the tapped view throttles repeated taps before sign-in opens.
        if (CommonUtil.isFastClick(getBinding().tvLogin)) return;

        if (activity != null) {
            activity.openSignIn();
        }
    }

    private void onProfileClick(View clickView) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().ivAvatar)) return;

        // The avatar and the nickname both lead to openProfilePage, and each has its own
        // fast-click check.
        openProfilePage();
    }

    private void onNicknameClick(View clickView) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().layoutNickname)) return;

        openProfilePage();
    }

    /**
     * Only the link is used; count and position just match the adapter callback. The likes entry
     * passes its empty link through as is.
     */
    private void openNumberDetail(int count, int itemPosition, String link) {
        if (activity != null) {
            activity.openDetailPage(link);
        }
    }

    private void openTopSetDetail(int count, int itemPosition, String link) {
        if (activity != null) {
            activity.openDetailPage(link);
        }
    }

    /**
     * Staff users open the button link in-app. Others hand the link info and the link to the
     * business listener, so the result depends on whoever set that listener.
     */
    private void onBrandBtnClick(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, View clickView) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().layoutBrand)) return;

        if (isStaff) {
            if (activity != null) {
                activity.openDetailPage(btnInfo.getLink());
            }
        } else {
            if (businessBranchListener != null) {
                businessBranchListener.onClick(btnInfo.getLinkInfo(), btnInfo.getLink());
            }
        }
    }

    /**
     * 打开个人主页
     */
    private void openProfilePage() {
        String currentUserId = UserManager.getUserId(context);
        // An empty user id is taken as logged out, so sign-in opens instead of the profile.
        if (TextUtils.isEmpty(currentUserId)) {
            if (activity != null) {
                activity.openSignIn();
            }
        } else {
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            String userIndexPageUrl = "";
            // Without app config the user index falls back to the base URL plus "/u", giving base
            // + "/u/profile.html" as the default profile page.
            if (appConfigModel == null) {
                userIndexPageUrl = AppConfig.getInstance().getBaseUrl() + "/u";
            } else {
                userIndexPageUrl = appConfigModel.getUserIndex();
            }
            String profilePageUrl;
            if (memberCenterCard == null) {
                profilePageUrl = userIndexPageUrl + "/profile.html";
            } else {
                // A non-empty avatar link from the card overrides the default profile page.
                profilePageUrl = TextUtils.isEmpty(memberCenterCard.getAvatarLink())
                        ? userIndexPageUrl + "/profile.html"
                        : memberCenterCard.getAvatarLink();
            }
            if (activity != null) {
                activity.openDetailPage(profilePageUrl);
            }
        }
    }

    /**
     * Hides the button when btnInfo is null. Otherwise it fills the button but does not make it
     * visible; bindMemberInfo sets visibility after calling this.
     */
    private void bindBrandButton(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo) {
        if (btnInfo == null) {
            getBinding().layoutBrand.setVisibility(GONE);
            return;
        }
        // Loads a 20x20 icon with all corners rounded.
        ImageLoader.loadCornerImage(context, btnInfo.getIcon(), 20, 20, 0, RoundedCornersTransformation.CornerType.ALL, 20,
                -1, getBinding().ivBrandIcon);
        getBinding().tvBrandText.setText(btnInfo.getText());

        // The text color changes only when the check-in info gives one, so otherwise the color
        // from an earlier bind stays. Color.parseColor throws IllegalArgumentException for a
        // malformed value.
        String textColor = checkInBtnInfo == null ? "" : checkInBtnInfo.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            getBinding().tvBrandText.setTextColor(Color.parseColor(textColor));
        }

        String bgColor = checkInBtnInfo == null ? "" : checkInBtnInfo.getBgColor();
        // Without check-in info the alpha is 1 (opaque). Otherwise getArrowAlpha is applied to
        // bgColor, fading to transparent from left to right.
        float bgAlpha = checkInBtnInfo == null ? 1.0f : checkInBtnInfo.getArrowAlpha();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().layoutBrand.setGradientBackground(DrawableUtil.colorWithAlpha(bgAlpha, bgColor), Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            // Setting transparent at both ends clears a colored background left by an earlier
            // bind.
            getBinding().layoutBrand.setGradientBackground(Color.TRANSPARENT, Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        // The listener captures this bind's isStaff and btnInfo; the next bind replaces it.
        getBinding().layoutBrand.setOnClickListener(v -> onBrandBtnClick(isStaff, btnInfo, v));
    }

    @Override
    public void initConfigBeforeView() {

        String baseUrl = AppConfig.getInstance().getBaseUrl();
        String currentUserId = UserManager.getUserId(context);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing config leaves the business entry switched on.
        turnOffBusiness = appConfigModel != null && appConfigModel.isTurnOffBusiness();

        // This default list is replaced by the localized one refreshText builds below.
        numberOptions = new ArrayList<>();
        // Example: with user id "42" the URL is base + "/user/42/follow.html"; with no user id
        // both links point to base + "/login.html".
        String followUrl =
                TextUtils.isEmpty(currentUserId) ? baseUrl + "/login.html" : baseUrl + "/user/" + currentUserId + "/follow.html";
        numberOptions.add(new MineNumberOption(8, "\u5173\u6ce8", "0", "follow", followUrl));
        String fansUrl =
                TextUtils.isEmpty(currentUserId) ? baseUrl + "/login.html" : baseUrl + "/user/" + currentUserId + "/fans.html";
        numberOptions.add(new MineNumberOption(6, "\u7c89\u4e1d", "0", "fans", fansUrl));
        numberOptions.add(new MineNumberOption(9, "\u83b7\u8d5e", "0", "zan", ""));

        // Runs at once, so numberOptions ends up holding the site-config or resource titles.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        // Same 64 size and 22 radius as the avatar loads in bindMemberInfo.
        int defaultAvatarSize = 64;
        int defaultAvatarRadius = 22;
        int noPlaceholderRes = -1;
        ImageLoader.loadDrawable(context,
                DrawableUtil.getDrawable(context, DrawableRes2.c_icon_portrait), defaultAvatarSize, defaultAvatarSize,
                defaultAvatarRadius, noPlaceholderRes, getBinding().ivAvatar);

        // Horizontal rows with dividers between items but none after the last one.
        getBinding().rvTopSetBtn.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        FlexibleDividerDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.c_divider, 22))
                .showLastDivider(false)
                .build();
        getBinding().rvTopSetBtn.addItemDecoration(itemDecoration);

        // Sign-in is wired once here; the avatar and nickname listeners are set in bindMemberInfo.
        getBinding().tvLogin.setOnClickListener(this::onSignInClick);

        getBinding().rvNumberInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.c_divider, 18))
                .showLastDivider(false)
                .build();
        getBinding().rvNumberInfo.addItemDecoration(itemDecoration);
    }

    @Override
    protected ViewMineMemberCardStyle3Binding createBinding() {
        // Inflates with attachToParent true, so the layout becomes this view's child.
        return ViewMineMemberCardStyle3Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 绑定会员信息
     */
    public void bindMemberInfo(MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) {
            return;
        }

        // The adapter exists only after bindMemberCard, so calling this method earlier leaves the
        // counters without member info.
        if (numberInfoAdapter != null) {
            numberInfoAdapter.setMemberInfo(memberInfo);
        }

        // Shows the logged-out state when member info is missing or no user id is stored. The
        // empty URL makes the avatar fall back to the portrait placeholder.
        if (memberInfo == null || TextUtils.isEmpty(UserManager.getUserId(context))) {
            getBinding().layoutUserInfo.setVisibility(GONE);
            getBinding().tvLogin.setVisibility(VISIBLE);
            int defaultAvatarSize = 64;
            int defaultAvatarRadius = 22;
            ImageLoader.loadImage(context, "", defaultAvatarSize, defaultAvatarSize, defaultAvatarRadius,
                    DrawableRes2.c_icon_portrait, getBinding().ivAvatar);
            getBinding().tvNickname.setText("");
        } else {
            getBinding().tvLogin.setVisibility(GONE);
            getBinding().layoutUserInfo.setVisibility(VISIBLE);
            getBinding().levelView.setLevel(memberInfo.getLevel(), memberInfo.getLevelName(),
                    memberInfo.getLevelIcon());

            int defaultAvatarSize = 64;
            int defaultAvatarRadius = 22;
            ImageLoader.loadImage(context, memberInfo.getAvatar(), defaultAvatarSize, defaultAvatarSize, defaultAvatarRadius,
                    DrawableRes2.c_icon_portrait, getBinding().ivAvatar);
            getBinding().tvNickname.setText(memberInfo.getNickname());
        }

        // Both taps go through openProfilePage, which checks login at click time rather than at
        // bind time.
        getBinding().ivAvatar.setOnClickListener(this::onProfileClick);
        getBinding().layoutNickname.setOnClickListener(this::onNicknameClick);

        // Staff get the sub-store button and others the business button. For staff, visibility
        // follows isShowBrand, so the button stays hidden when that flag is false even though
        // bindBrandButton filled it. For others it follows whether the button info exists.
        boolean isStaff = memberInfo != null && memberInfo.isStaff();
        MineMemberCenterCardResp.BtnInfo brandBtnInfo = memberCenterCard == null ? null : memberCenterCard.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo storeBtnInfo = memberCenterCard == null ? null : memberCenterCard.getSubStoreBtn();
        if (turnOffBusiness) {
            getBinding().layoutBrand.setVisibility(GONE);
        } else {
            MineMemberCenterCardResp.BtnInfo btnInfo = isStaff ? storeBtnInfo : brandBtnInfo;
            bindBrandButton(isStaff, btnInfo, memberCenterCard == null ? null : memberCenterCard.getCheckInBtnInfo());

            if (isStaff) {
                getBinding().layoutBrand.setVisibility(memberCenterCard == null || !memberCenterCard.isShowBrand() ? GONE : VISIBLE);
            } else {
                getBinding().layoutBrand.setVisibility(btnInfo == null ? GONE : VISIBLE);
            }
        }

        // Passes the stored card and member info to whichever VIP views exist.
        if (vipStyle1CardView != null) {
            vipStyle1CardView.bindMemberInfo(memberCenterCard, memberInfo);
        }

        if (vipStyle2CardView != null) {
            vipStyle2CardView.bindMemberInfo(memberCenterCard, memberInfo);
        }

        if (vipStyle3CardView != null) {
            vipStyle3CardView.bindMemberInfo(memberCenterCard, memberInfo);
        }
    }

    public void bindMemberCard(MineMemberCenterCardResp memberCard, List<MineFinanceOption> financeOptions) {
        if (getBinding() == null) {
            return;
        }

        // A null card is ignored, and the previous card, adapters and VIP view remain.
        if (memberCard == null) {
            return;
        }

        this.memberCenterCard = memberCard;

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        boolean turnOnAppReview = appConfigModel != null && appConfigModel.isTurnOnAppReview();
        // Review mode or the card's own flag hides the VIP container, but the card view below is
        // still built into it.
        if (turnOnAppReview || memberCard.isHideVipCard()) {
            getBinding().layoutVipCard.setVisibility(GONE);
        } else {
            getBinding().layoutVipCard.setVisibility(VISIBLE);
        }

        // Style margins are in dp and converted to px, and a null style gives 0. The setting row
        // gets horizontal margins, the VIP card gets top and horizontal margins, and the user
        // header gets top and left only.
        MineMemberCenterCardResp.CardStyle cardStyle = memberCard.getCardStyle();
        ViewGroup.MarginLayoutParams topSetBtnLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutTopSetBtn.getLayoutParams();
        topSetBtnLayoutParams.leftMargin =
                DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        topSetBtnLayoutParams.rightMargin =
                DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        ViewGroup.MarginLayoutParams vipCardLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutVipCard.getLayoutParams();
        vipCardLayoutParams.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        vipCardLayoutParams.leftMargin =
                DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        vipCardLayoutParams.rightMargin =
                DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        ViewGroup.MarginLayoutParams userHeaderLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutUserHeader.getLayoutParams();
        userHeaderLayoutParams.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        userHeaderLayoutParams.leftMargin =
                DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        boolean themeLight = memberCard.isThemeLight();
        // A light theme uses the theme text color and a white sign-in label; otherwise both are
        // opaque black.
        if (themeLight) {
            getBinding().tvNickname.setTextColor(DrawableUtil.getColor(context, ColorRes2.c_theme_text));
            getBinding().tvLogin.setTextColor(Color.WHITE);
        } else {
            getBinding().tvNickname.setTextColor(Color.parseColor("#FF000000"));
            getBinding().tvLogin.setTextColor(Color.parseColor("#FF000000"));
        }

        // The adapter takes the numberOptions list current at this call, so titles rebuilt later
        // by refreshText reach it only on the next bindMemberCard.
        numberInfoAdapter = new MineMemberNumberInfoStyle3Adapter(context, themeLight);
        getBinding().rvNumberInfo.setAdapter(numberInfoAdapter);
        numberInfoAdapter.setOnClickItemListener(this::openNumberDetail);
        numberInfoAdapter.refresh(numberOptions);

        topSetBtnAdapter = new MineMemberTopSetBtnInfoAdapter(context, memberCard.isShowLargeSetBtn(),
                themeLight);
        getBinding().rvTopSetBtn.setAdapter(topSetBtnAdapter);
        topSetBtnAdapter.setOnClickItemListener(this::openTopSetDetail);

        // A null or empty list hides the row, but the adapter is still refreshed with that list.
        if (memberCard.getSettingBtnList() == null || memberCard.getSettingBtnList().isEmpty()) {
            getBinding().rvTopSetBtn.setVisibility(GONE);
            topSetBtnAdapter.refresh(memberCard.getSettingBtnList());
        } else {
            getBinding().rvTopSetBtn.setVisibility(VISIBLE);
            topSetBtnAdapter.refresh(memberCard.getSettingBtnList());
        }

        // Clears the previous VIP card before adding the one for the current theme.
        getBinding().layoutVipCard.removeAllViews();
        getBinding().layoutVipCard.removeAllViewsInLayout();

        MineMemberCenterCardResp.VipCardInfo vipCardInfo = memberCard.getVipCardInfo();
        // Theme 2 selects style 2, and theme 3 selects style 3, which also receives
        // financeOptions. Any other value, including missing card info, selects style 1.
        int cardStyleId = vipCardInfo == null ? 1 : vipCardInfo.getTheme();
        FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (cardStyleId == 2) {
            vipStyle2CardView = new MineVipStyle2CardView(context);
            vipStyle2CardView.setPossessActivity(activity);
            getBinding().layoutVipCard.addView(vipStyle2CardView, cardLayoutParams);
            vipStyle2CardView.bindCardData(memberCard);
        } else if (cardStyleId == 3) {
            vipStyle3CardView = new MineVipStyle3CardView(context);
            vipStyle3CardView.setPossessActivity(activity);
            getBinding().layoutVipCard.addView(vipStyle3CardView, cardLayoutParams);
            vipStyle3CardView.bindCard(memberCard, financeOptions);
        } else {
            vipStyle1CardView = new MineVipStyle1CardView(context);
            vipStyle1CardView.setPossessActivity(activity);
            getBinding().layoutVipCard.addView(vipStyle1CardView, cardLayoutParams);
            vipStyle1CardView.bindCard(memberCard);
        }
    }

    /**
     * Rebuilds the three counter entries using the site-config texts, or string resources when the
     * config is null. Existing adapters and VIP views only get applySiteConfig or refreshText, not
     * the new list.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        String currentUserId = UserManager.getUserId(context);

        numberOptions = new ArrayList<>();
        String concernTitle =
                siteConfig == null ? context.getString(StringRes.default_concern) : siteConfig.getTextConcern();
        String followUrl =
                TextUtils.isEmpty(currentUserId) ? baseUrl + "/login.html" : baseUrl + "/user/" + currentUserId + "/follow.html";
        numberOptions.add(new MineNumberOption(8, concernTitle, "0", "follow", followUrl));

        String fansTitle = siteConfig == null ? context.getString(StringRes.default_fans) : siteConfig.getTextFans();
        String fansUrl =
                TextUtils.isEmpty(currentUserId) ? baseUrl + "/login.html" : baseUrl + "/user/" + currentUserId + "/fans.html";
        numberOptions.add(new MineNumberOption(6, fansTitle, "0", "fans", fansUrl));
        String praiseTitle =
                siteConfig == null ? context.getString(StringRes.default_receive_up) : siteConfig.getTextReceiveUp();
        numberOptions.add(new MineNumberOption(9, praiseTitle, "0", "zan", ""));

        // The UI updates are guarded so a call made while no binding exists still rebuilds
        // numberOptions.
        if (getBinding() != null) {
            getBinding().tvLogin.setText(siteConfig == null ? context.getString(StringRes.default_login_or_register) :
                    siteConfig.getTextLoginOrRegister());
            getBinding().levelView.refreshText(siteConfig);
        }
        if (topSetBtnAdapter != null) {
            topSetBtnAdapter.applySiteConfig(siteConfig);
        }
        if (numberInfoAdapter != null) {
            numberInfoAdapter.applySiteConfig(siteConfig);
        }
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshText(siteConfig);
        }
        if (vipStyle2CardView != null) {
            vipStyle2CardView.refreshText(siteConfig);
        }
        if (vipStyle3CardView != null) {
            vipStyle3CardView.refreshText(siteConfig);
        }
    }

    /**
     * 设置商家入口点击监听
     */
    public void setOnClickBusinessBranchListener(BusinessBranchClickListener listener) {
        businessBranchListener = listener;
    }

    /**
     * 设置所在 Activity
     */
    public void setPossessActivity(BaseActivity activity) {
        // Stores the activity, and also sets the top bar margin when the binding exists.
        this.activity = activity;
        if (getBinding() != null) {
            float statusBarHeight = activity.getStatusBarHeight();
            // top bar sits 4/3 of the status bar height below the top
            int topMarginValue = (int) (statusBarHeight * 4.0f / 3.0f);
            ViewGroup.MarginLayoutParams statusBarLayoutParams =
                    (ViewGroup.MarginLayoutParams) getBinding().layoutTopBar.getLayoutParams();
            statusBarLayoutParams.topMargin = topMarginValue;
        }
    }

    /**
     * Calls refreshHints on the style 1 card only; the other styles are not affected.
     */
    public void pauseVipCard() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

    /**
     * Does the same as pauseVipCard: refreshHints on the style 1 card, if present.
     */
    public void resumeVipCard() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

}
