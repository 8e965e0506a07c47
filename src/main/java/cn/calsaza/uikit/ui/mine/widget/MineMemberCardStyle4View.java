/*
 * Builds the "mine" page member card: avatar, nickname or a login button, a row of
 * follow/fans/likes counters, setting buttons, a business button, a check-in button or arrow, and
 * one of three VIP card views. Data arrives in two steps. bindMemberCard stores the card response,
 * styles the layout, recreates both list adapters and picks the VIP view. bindUserInfo then fills
 * the user part and reads the stored card for theme and buttons, so it should run after
 * bindMemberCard. refreshText rebuilds the counter titles and passes the site config on to the
 * adapters and VIP views that already exist.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle4Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle4Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import listener.BusinessBranchClickListener;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

// 会员卡样式4布局
public class MineMemberCardStyle4View extends BaseBindingView<ViewMineMemberCardStyle4Binding> {

    // 会员卡VIP模式1
    private MineVipStyle1CardView vipStyle1CardView;
    // 会员卡VIP模式2
    private MineVipStyle2CardView vipStyle2CardView;
    // 会员卡VIP模式3
    private MineVipStyle3CardView vipStyle3CardView;

    // 功能数据
    private MineMemberNumberInfoStyle4Adapter numberInfoAdapter;
    // 设置内容
    private MineMemberTopSetBtnInfoAdapter topSetBtnAdapter;
    // 功能数据
    private List<MineNumberOption> numberOptions;

    // 会员中心接口反参
    private MineMemberCenterCardResp cardResp;
    
    /**
     * Read once in initConfigBeforeView from the app config, false when no config exists; when
     * true, bindUserInfo hides the business block and never binds its button.
     */
    private boolean businessTurnedOff;
    // 页面
    private BaseActivity possessActivity;
    /**
     * Receives non-staff business button clicks with the button's link info and link; staff clicks
     * go to the activity instead.
     */
    private BusinessBranchClickListener businessBranchListener;

    public MineMemberCardStyle4View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the counter list before the view exists; refreshText at the end replaces this list
     * with one titled from the site config, so only its link and type values matter.
     */
    @Override
    public void initConfigBeforeView() {
        String nativeDomain = AppConfig.getInstance().getDomain();
        String currentUserId = UserManager.getCurrentUserId(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        businessTurnedOff = appConfig != null && appConfig.isTurnOffBusiness();
        // 功能列表
        numberOptions = new ArrayList<>();
        // 关注数
        {
            // Logged-out users get the login page as the target; otherwise the user id is placed
            // in the path, e.g. id "42" gives domain + "/user/42/follow.html".
            String followLink;
            if (TextUtils.isEmpty(currentUserId)) {
                followLink = nativeDomain + "/login.html";
            } else {
                followLink = nativeDomain + "/user/" + currentUserId + "/follow.html";
            }
            // 关注数
            numberOptions.add(new MineNumberOption(8, "关注", "0", "follow", followLink));
        }
        // 粉丝数
        {
            String fansLink;
            if (TextUtils.isEmpty(currentUserId)) {
                fansLink = nativeDomain + "/login.html";
            } else {
                fansLink = nativeDomain + "/user/" + currentUserId + "/fans.html";
            }
            // 粉丝数
            numberOptions.add(new MineNumberOption(6, "粉丝", "0", "fans", fansLink));
        }
        // 点赞数
        numberOptions.add(new MineNumberOption(9, "获赞", "0", "zan", ""));
        // 设置文字
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Runs after the binding exists; adapters are attached later in bindMemberCard, so here only
     * layout managers, dividers and the default avatar are set.
     */
    @Override
    public void initView() {
        super.initView();

        // 默认头像
        ImageLoader.loadRoundedDrawable(context, DrawableUtil.getDrawable(context, DrawableRes2.defaultAvatar), 64, 64, 22, Color.WHITE, getBinding().ivAvatar);

        // 设置按钮列表
        getBinding().rvSettingBtn.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both lists scroll horizontally and get a vertical divider painted with the divider
        // colour; positionInsideItem(false) keeps the divider outside each item's bounds.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 22))
                .positionInsideItem(false)
                .build();
        getBinding().rvSettingBtn.addItemDecoration(decoration);

        // 登录按钮
        getBinding().tvLogin.setOnClickListener(this::onSignInClick);

        // 功能列表
        getBinding().rvNumberInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 12))
                .positionInsideItem(false)
                .build();
        getBinding().rvNumberInfo.addItemDecoration(decoration);
    }

    /**
     * 刷新文字
     *
     * @param config 站点配置
     */
    public void refreshText(TextSiteConfigResp config) {

        // Counter values start at "0" and are filled by the adapter from member info; links follow
        // the same login-or-user-path rule as initConfigBeforeView.
        String nativeDomain = AppConfig.getInstance().getDomain();
        String currentUserId = UserManager.getCurrentUserId(context);

        // 更新功能列表
        numberOptions = new ArrayList<>();
        // 关注数
        {
            // A null config falls back to the app's string resources for every title, including
            // the login button text.
            String title = config == null ? context.getString(StringRes.textConcern) : config.getTextConcern();
            String followLink;
            if (TextUtils.isEmpty(currentUserId)) {
                followLink = nativeDomain + "/login.html";
            } else {
                followLink = nativeDomain + "/user/" + currentUserId + "/follow.html";
            }
            // 关注数
            numberOptions.add(new MineNumberOption(8, title, "0", "follow", followLink));
        }
        // 粉丝数
        {
            String title = config == null ? context.getString(StringRes.textFans) : config.getTextFans();
            String fansLink;
            if (TextUtils.isEmpty(currentUserId)) {
                fansLink = nativeDomain + "/login.html";
            } else {
                fansLink = nativeDomain + "/user/" + currentUserId + "/fans.html";
            }
            // 粉丝数
            numberOptions.add(new MineNumberOption(6, title, "0", "fans", fansLink));
        }
        // 点赞数
        {
            // The likes counter has an empty link.
            String title = config == null ? context.getString(StringRes.textReceiveUp) : config.getTextReceiveUp();
            numberOptions.add(new MineNumberOption(9, title, "0", "zan", ""));
        }
        // Can be called from initConfigBeforeView before the binding is inflated, so the login
        // text is only set when the binding exists.
        if (getBinding() != null) {
            // 登录按钮
            getBinding().tvLogin.setText(config == null ? context.getString(StringRes.textLoginOrRegister) : config.getTextLoginOrRegister());
        }

        // The new numberOptions list is not pushed to an existing adapter here; it reaches the
        // counter adapter on the next bindMemberCard through refresh.
        if (topSetBtnAdapter != null) {
            topSetBtnAdapter.applySiteConfig(config);
        }
        if (numberInfoAdapter != null) {
            numberInfoAdapter.applySiteConfig(config);
        }
        // vip块文字
        if (vipStyle1CardView != null) {
            // Each VIP view is updated only if it was created by an earlier bindMemberCard.
            vipStyle1CardView.refreshText(config);
        }
        if (vipStyle2CardView != null) {
            vipStyle2CardView.refreshText(config);
        }
        if (vipStyle3CardView != null) {
            vipStyle3CardView.refreshText(config);
        }
    }


    @Override
    protected ViewMineMemberCardStyle4Binding createBinding() {
        // Inflates with attachToParent true, so the layout becomes this view's child directly.
        return ViewMineMemberCardStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnClickBusinessBranchListener(BusinessBranchClickListener businessBranchListener) {
        this.businessBranchListener = businessBranchListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;

        if (getBinding() != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
            // Pushes the card below the status bar by four thirds of its height, e.g. 72 px gives
            // a 96 px top margin.
            layoutParams.topMargin = (int) (possessActivity.getStatusBarHeight() * 4f / 3f);
        }
    }

    // 绑定用户信息
    public void bindUserInfo(MemberBasicInfoResp infoResp) {
        // bindUserInfo needs the binding; the counter adapter and stored card may still be null if
        // bindMemberCard has not run yet.
        if (getBinding() == null) {
            return;
        }

        if (numberInfoAdapter != null) {
            numberInfoAdapter.setMemberInfo(infoResp);
        }

        // Without a stored card the theme is treated as dark, and both business buttons are null.
        boolean themeLight = cardResp != null && cardResp.isThemeLight();
        // A missing info response or no current user id both count as logged out, even if the
        // other is present.
        if (infoResp == null || TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            // 显示登录按钮、隐藏登录信息布局
            getBinding().layoutUserInfo.setVisibility(GONE);
            getBinding().tvLogin.setVisibility(VISIBLE);
            getBinding().layoutCheckIn.setVisibility(GONE);

            // An empty URL makes the loader fall back to the default avatar drawable.
            ImageLoader.loadRoundedImage(context, "", 64, 64, 22, DrawableRes2.defaultAvatar, getBinding().ivAvatar);
            getBinding().tvNickname.setText("");
        } else {
            // 隐藏登录按钮、显示登录信息布局
            getBinding().tvLogin.setVisibility(GONE);
            getBinding().layoutUserInfo.setVisibility(VISIBLE);

            ImageLoader.loadRoundedImage(context, infoResp.getAvatar(), 64, 64, 22, DrawableRes2.defaultAvatar, getBinding().ivAvatar);
            getBinding().tvNickname.setText(infoResp.getNickname());
        }

        // 头像可点击
        getBinding().ivAvatar.setOnClickListener(this::onAvatarClick);
        // The avatar and VIP banner share the same profile-or-sign-in behaviour through
        // openProfilePage.
        getBinding().layoutVipBanner.setOnClickListener(this::onVipBannerClick);

        // Staff are bound to the sub-store button, everyone else to the business button.
        boolean isStaff = infoResp != null && infoResp.isStaff();
        MineMemberCenterCardResp.BtnInfo businessBtn = cardResp == null ? null : cardResp.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo subStoreBtn = cardResp == null ? null : cardResp.getSubStoreBtn();
        if (businessTurnedOff) {
            getBinding().layoutBusiness.setVisibility(GONE);
        } else {
            // bindBusinessButton sets visibility from whether the button is null; the lines below
            // then set it again, so for staff the brand flag wins even when a sub-store button
            // exists.
            bindBusinessButton(isStaff, isStaff ? subStoreBtn : businessBtn, themeLight);
            
            // For staff, the brand flag decides visibility and overrides what bindBusinessButton
            // just set. For everyone else the block is shown only when a business button exists.
            if (isStaff) {
                getBinding().layoutBusiness.setVisibility(cardResp != null && cardResp.isShowBrand() ? VISIBLE : GONE);
            } else {
                getBinding().layoutBusiness.setVisibility(businessBtn != null ? VISIBLE : GONE);
            }
        }

        // 绑定 VIP 数据
        if (vipStyle1CardView != null) {
            // The VIP views get both the stored card and the user info, so a null infoResp is
            // passed through to them as well.
            vipStyle1CardView.bindMemberInfo(cardResp, infoResp);
        }
        if (vipStyle2CardView != null) {
            vipStyle2CardView.bindMemberInfo(cardResp, infoResp);
        }
        if (vipStyle3CardView != null) {
            vipStyle3CardView.bindMemberInfo(cardResp, infoResp);
        }
    }

    // 绑定会员中心卡片信息
    public void bindMemberCard(MineMemberCenterCardResp cardResp, List<MineFinanceOption> financeData) {
        // Returns early on a null card, leaving the previous card, adapters and VIP view in place.
        if (getBinding() == null) {
            return;
        }
        if (cardResp == null) {
            return;
        }
        this.cardResp = cardResp;

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        boolean isAppReview = appConfig != null && appConfig.isTurnOnAppReview();
        // The VIP card container is hidden during app review or when the card asks for it, but the
        // VIP view below is still created inside it.
        if (isAppReview || cardResp.isHideVipCard()) {
            getBinding().layoutVipCard.setVisibility(View.GONE);
        } else {
            getBinding().layoutVipCard.setVisibility(View.VISIBLE);
        }

        // 设置尺寸
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();

        MineMemberCenterCardResp.CardStyle cardStyle = cardResp.getCardStyle();
        // Margins come in dp from the card style and are converted to pixels; a missing style
        // means zero margins.
        layoutParams.leftMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutVipCard.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());

        // The light theme uses a themed colour for business text and nickname and white for the
        // login text; otherwise fixed colours are parsed from hex strings.
        boolean themeLight = cardResp.isThemeLight();
        if (themeLight) {
            getBinding().tvBusiness.setTextColor(DrawableUtil.getColor(context, ColorRes2.lightThemeText));
            getBinding().tvNickname.setTextColor(DrawableUtil.getColor(context, ColorRes2.lightThemeText));
            getBinding().tvLogin.setTextColor(Color.WHITE);
        } else {
            getBinding().tvBusiness.setTextColor(Color.parseColor("#ff192233"));
            getBinding().tvNickname.setTextColor(Color.parseColor("#ff000000"));
            getBinding().tvLogin.setTextColor(Color.parseColor("#ff000000"));
        }

        getBinding().layoutTopHeader.setVisibility(cardResp.isHideTopHeader() ? GONE : VISIBLE);

        // 功能列表
        numberInfoAdapter = new MineMemberNumberInfoStyle4Adapter(context, themeLight);
        // A new adapter is created on every bind with the current theme and given the current
        // numberOptions, so counter titles set by refreshText appear here.
        getBinding().rvNumberInfo.setAdapter(numberInfoAdapter);
        numberInfoAdapter.setOnClickItemListener(this::onNumberItemClick);
        numberInfoAdapter.refresh(numberOptions);

        // 设置按钮列表
        topSetBtnAdapter = new MineMemberTopSetBtnInfoAdapter(context, cardResp.isShowLargeSetBtn(), themeLight);
        getBinding().rvSettingBtn.setAdapter(topSetBtnAdapter);
        topSetBtnAdapter.setOnClickItemListener(this::onSettingItemClick);
        // Both branches refresh the adapter with the same list; only the visibility of the button
        // row depends on whether it is null or empty.
        if (cardResp.getSettingBtnList() == null || cardResp.getSettingBtnList().isEmpty()) {
            getBinding().rvSettingBtn.setVisibility(GONE);
            topSetBtnAdapter.refresh(cardResp.getSettingBtnList());
        } else {
            getBinding().rvSettingBtn.setVisibility(VISIBLE);
            topSetBtnAdapter.refresh(cardResp.getSettingBtnList());
        }

        // 签到按钮
        {
            MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo = cardResp.getCheckInBtnInfo();
            // 检测用户是否登录
            if (checkInBtnInfo == null || TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                // The whole check-in area is hidden when logged out or when the card has no
                // check-in info.
                getBinding().layoutCheckInContainer.setVisibility(GONE);
            } else {
                getBinding().layoutCheckInContainer.setVisibility(VISIBLE);
                // The flag chooses between the check-in button and an arrow that opens the
                // profile; exactly one of the two is shown.
                if (checkInBtnInfo.isShow()) {
                    getBinding().layoutCheckIn.setVisibility(VISIBLE);
                    getBinding().ivArrow.setVisibility(GONE);
                    getBinding().layoutCheckIn.setOnClickListener(v -> onCheckInClick(checkInBtnInfo, v));
                    getBinding().tvCheckIn.setText(checkInBtnInfo.getText());

                    String textColor = checkInBtnInfo.getTextColor();
                    // Colour strings are parsed with Color.parseColor, which throws on a malformed
                    // value; an empty string keeps the current colour.
                    if (!TextUtils.isEmpty(textColor)) {
                        getBinding().tvCheckIn.setTextColor(Color.parseColor(textColor));
                    }

                    String icon = checkInBtnInfo.getIcon();
                    if (!TextUtils.isEmpty(icon)) {
                        ImageLoader.loadCornerImage(context, checkInBtnInfo.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivCheckInIcon);
                    }
                    // The icon view is hidden when there is no icon URL, so no empty image slot
                    // takes space.
                    getBinding().ivCheckInIcon.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);

                    String bgColor = checkInBtnInfo.getBgColor();
                    float bgAlpha = checkInBtnInfo.getBgAlpha();
                    if (!TextUtils.isEmpty(bgColor)) {
                        // The background alpha is combined with the colour string into one colour
                        // for a rounded rectangle; with no colour the background is left
                        // unchanged.
                        int color = DrawableUtil.parseColorWithAlpha(bgAlpha, bgColor);
                        getBinding().layoutCheckIn.setBackground(DrawableUtil.createRoundRectDrawable(context, color, 0, 0, 15));
                    }
                } else {
                    getBinding().ivArrow.setVisibility(VISIBLE);
                    getBinding().layoutCheckIn.setVisibility(GONE);
                    getBinding().ivArrow.setOnClickListener(this::onArrowClick);

                    String arrowColor = checkInBtnInfo.getArrowColor();
                    float arrowAlpha = checkInBtnInfo.getArrowAlpha();
                    if (!TextUtils.isEmpty(arrowColor)) {
                        // The alpha fraction is scaled to 0–255 and truncated, e.g. 0.5 gives 127.
                        int alpha = (int) (arrowAlpha * 255);
                        Drawable drawable = DrawableUtil.tintWithAlpha(DrawableUtil.getDrawable(context, DrawableRes2.arrow), alpha, Color.parseColor(arrowColor));
                        getBinding().ivArrow.setImageDrawable(drawable);
                    } else {
                        getBinding().ivArrow.setImageDrawable(DrawableUtil.getDrawableWithTheme(context, DrawableRes2.arrow, null));
                    }
                }
            }
        }

        // 会员卡VIP模式
        {
            // Old VIP views are removed before one new view is added, so the container holds one
            // child after each bind.
            getBinding().layoutVipCard.removeAllViews();
            getBinding().layoutVipCard.removeAllViewsInLayout();

            MineMemberCenterCardResp.VipCardInfo vipCardInfo = cardResp.getVipCardInfo();
            // A missing VIP info means theme 1; any value other than 2 or 3 also falls to style 1.
            int theme = vipCardInfo != null ? vipCardInfo.getTheme() : 1;
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the field for the chosen theme gets a new view; the other two style fields keep
            // whatever they held before.
            switch (theme) {
                case 2:
                    vipStyle2CardView = new MineVipStyle2CardView(context);
                    vipStyle2CardView.setPossessActivity(possessActivity);
                    getBinding().layoutVipCard.addView(vipStyle2CardView, contentParams);
                    vipStyle2CardView.bindCardData(cardResp);
                    break;
                case 3:
                    vipStyle3CardView = new MineVipStyle3CardView(context);
                    vipStyle3CardView.setPossessActivity(possessActivity);
                    getBinding().layoutVipCard.addView(vipStyle3CardView, contentParams);
                    vipStyle3CardView.bindCard(cardResp, financeData);
                    break;
                default:
                    vipStyle1CardView = new MineVipStyle1CardView(context);
                    vipStyle1CardView.setPossessActivity(possessActivity);
                    getBinding().layoutVipCard.addView(vipStyle1CardView, contentParams);
                    vipStyle1CardView.bindCard(cardResp);
                    break;
            }
        }
    }

    // 点击登录
    private void onSignInClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvLogin)) {
            return;
        }
        if (this.possessActivity != null) {
            this.possessActivity.openSignIn();
        }
    }

    // 点击头像
    private void onAvatarClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().ivAvatar)) {
            return;
        }

        openProfilePage();
    }

    private void onVipBannerClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutVipBanner)) {
            return;
        }

        openProfilePage();
    }

    /**
     * Counter and setting items open their link in the owning activity; nothing happens before
     * setPossessActivity is called.
     */
    private void onNumberItemClick(int type, int index, String link) {
        if (this.possessActivity != null) {
            this.possessActivity.openDetailPage(link);
        }
    }

    private void onSettingItemClick(int type, int index, String link) {
        if (this.possessActivity != null) {
            this.possessActivity.openDetailPage(link);
        }
    }

    /**
     * The check-in info captured when the listener was set supplies the link, so a later bind
     * replaces it by setting a new listener.
     */
    private void onCheckInClick(MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutCheckIn)) {
            return;
        }

        if (this.possessActivity != null) {
            this.possessActivity.openDetailPage(checkInBtnInfo.getLink());
        }
    }

    /**
     * Like the avatar, the arrow leads to sign-in or the profile page.
     */
    private void onArrowClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().ivArrow)) {
            return;
        }

        openProfilePage();
    }

    // 点击入驻
    private void onBtnInfoClick(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutBusiness)) {
            return;
        }

        // Staff open the link in a detail page; others hand both the link info and the link to the
        // business listener.
        if (isStaff) {
            if (this.possessActivity != null) {
                this.possessActivity.openDetailPage(btnInfo.getLink());
            }
        } else {
            if (this.businessBranchListener != null) {
                this.businessBranchListener.onClickBusinessBranch(btnInfo.getLinkInfo(), btnInfo.getLink());
            }
        }
    }

    /**
     * Without a stored card, the default profile link is used. Logged-out users are sent to
     * sign-in instead of a profile page.
     */
    private void openProfilePage() {
        // 检测用户是否登录
        String currentUserId = UserManager.getCurrentUserId(context);
        // The login state is read again at click time, so a user who logged out after binding is
        // sent to sign-in.
        if (TextUtils.isEmpty(currentUserId)) {
            if (this.possessActivity != null) {
                this.possessActivity.openSignIn();
            }
        } else {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // Without app config the user index is built from the domain plus "/u", giving domain
            // + "/u/profile.html" as the default link.
            String userIndex = appConfig == null ? AppConfig.getInstance().getDomain() + "/u" : appConfig.getUserIndex();
            // A non-empty avatar link from the stored card takes precedence over the default
            // profile link.
            String avatarLink = cardResp == null || TextUtils.isEmpty(cardResp.getAvatarLink()) ? userIndex + "/profile.html" : cardResp.getAvatarLink();
            if (this.possessActivity != null) {
                this.possessActivity.openDetailPage(avatarLink);
            }
        }
    }

    /**
     * 绑定入驻按钮
     *
     * @param isStaff    是否员工
     * @param btn        btn
     * @param themeLight 主题色为浅色
     */
    private void bindBusinessButton(boolean isStaff, MineMemberCenterCardResp.BtnInfo btn, boolean themeLight) {
        // A null button hides the block and keeps the previous click listener and texts.
        if (btn == null) {
            getBinding().layoutBusiness.setVisibility(View.GONE);
        } else {
            getBinding().layoutBusiness.setVisibility(View.VISIBLE);

            if (themeLight) {
                // In the light theme the icon is loaded at 20×20 dp and tinted white once ready.
                Glide.with(context).load(btn.getIcon())
                        .override(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20))
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual with the
                                // target's error handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The drawable is tinted in place before display; returning false
                                // lets Glide still set it on the target.
                                DrawableUtil.tint(resource, Color.WHITE);
                                return false;
                            }
                        })
                        .into(getBinding().ivBusinessIcon);
            } else {
                // The dark theme loads the icon through the loader at the same 20 dp size.
                ImageLoader.loadSizedCornerImage(context, btn.getIcon(), 20, 20, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivBusinessIcon);
            }
            getBinding().tvBusiness.setText(btn.getText());
            getBinding().layoutBusiness.setOnClickListener(v -> onBtnInfoClick(isStaff, btn, v));
        }
    }

    /**
     * Only the style 1 VIP view is told to refresh its hints; the other styles are not notified.
     */
    public void onHostPause() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

    /**
     * Same call as onHostPause; it also runs only for the style 1 VIP view.
     */
    public void onHostDestroy() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }
}
