/*
 * Renders the header card of the member page: a row of setting buttons, the avatar with nickname
 * and level or a sign-in label, a business button, a check-in or arrow action, one of three VIP
 * card styles and a grid of number items. bindCard stores the card response in cardResp and builds
 * layout, colours, the setting list, the check-in area and the VIP card. updateMemberInfo,
 * bindNumberOptions and openProfilePage read cardResp, so they only pick up card settings after a
 * bindCard. Taps are debounced with CommonUtil.isFastClick and routed to the held BaseActivity,
 * which opens sign-in or a detail page, or to the BusinessBranchClickListener for non-staff
 * business taps. refreshText pushes site text config into the login label and into whichever
 * adapters and VIP views already exist.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle1Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle1Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import listener.BusinessBranchClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ColorRes;
import res.DrawableRes;
import app.res2.StringRes;

import config.AppConfig;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;
import app.util.PaintFactory;
import util.DrawableUtil;
import app.util.UserManager;
import app.util.AppInfoUtils;

/**
 * Extends BaseBindingView with the generated binding type; initConfigBeforeView, initView and
 * createBinding are the overridden hooks.
 */
public class MineMemberCardStyle1View extends BaseBindingView<ViewMineMemberCardStyle1Binding> {


    /**
     * 文字修改在这个回调
     *
     * @param textConfig 后台配置
     */
    public void refreshText(TextSiteConfigResp textConfig) {
        // Each target is null-checked, so this can run while some parts are not created yet; a
        // part created after this call does not get the config from it.
        if (getBinding() != null) {
            // With no config the label falls back to the string resource; otherwise the configured
            // text is used as returned.
            getBinding().tvLoginOrRegister.setText(textConfig == null ? context.getString(StringRes.member_mine_sign_in_and_sign_up) : textConfig.getTextLoginOrRegister());
        }
        if (settingAdapter != null) {
            settingAdapter.applySiteConfig(textConfig);
        }
        if (numberAdapter != null) {
            numberAdapter.applySiteConfig(textConfig);
        }
        // Any of the three VIP views that has been created receives the same text config.
        if (vipStyle1View != null) {
            vipStyle1View.refreshText(textConfig);
        }
        if (vipStyle2View != null) {
            vipStyle2View.refreshText(textConfig);
        }
        if (vipStyle3View != null) {
            vipStyle3View.refreshText(textConfig);
        }
    }


    /**
     * Hold the VIP card views that bindCard creates for themes 1, 2 and 3; each stays null until a
     * card with that theme is bound.
     */
    private MineVipStyle1CardView vipStyle1View;
    private MineVipStyle2CardView vipStyle2View;
    private MineVipStyle3CardView vipStyle3View;
    /**
     * Rebuilt on every bindCard and null before the first one, which is why refreshText checks it.
     */
    private MineMemberTopSetBtnInfoAdapter settingAdapter;
    /**
     * Created in bindNumberOptions only once the number card is shown; updateMemberInfo and
     * refreshText reach it only after that.
     */
    private MineMemberNumberInfoStyle1Adapter numberAdapter;
    /**
     * Receives business button taps from non-staff users; while unset those taps do nothing.
     */
    private BusinessBranchClickListener businessBranchListener;
    /**
     * Target of every navigation from this view and handed to each VIP view when bindCard creates
     * it; while null, sign-in and page-opening taps are ignored.
     */
    private BaseActivity activity;
    /**
     * Last non-null card given to bindCard; later calls read their theme, buttons, links and
     * number settings from it.
     */
    private MineMemberCenterCardResp cardResp;
    /**
     * Set once in initConfigBeforeView; when true, updateMemberInfo always hides the business
     * button.
     */
    private boolean businessTurnedOff;

    public MineMemberCardStyle1View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp textConfig = SiteConfigUtil.getTextSiteConfig(context);
        // refreshText null-checks every target it touches, so calling it this early is harmless
        // for parts not built yet.
        refreshText(textConfig);

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing app config counts as business turned on.
        businessTurnedOff = appConfigModel != null && appConfigModel.isTurnOffBusiness();
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the default avatar through the same rounded loader and size values that
        // updateMemberInfo uses later, so the placeholder and a loaded avatar look alike.
        Drawable avatarFallback = DrawableUtil.getDrawable(context, DrawableRes.ic_default_avatar);
        ImageLoader.loadRoundedDrawable(context, avatarFallback, 64.0F, 64.0F, 22, Color.WHITE, getBinding().ivAvatar);
        // 设置按钮列表
        getBinding().rvSettingBtn.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Divider between the horizontal setting buttons, drawn with a paint built from the
        // divider colour resource; no divider is drawn after the last item.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createResColorPaint(this.context, ColorRes.divider_color, 22.0F))
                .showLastDivider(false)
                .build();
        getBinding().rvSettingBtn.addItemDecoration(divider);
        // 登录注册按钮
        getBinding().tvLoginOrRegister.setOnClickListener(this::onLoginClick);
    }

    /**
     * isFastClick on the label drops rapid repeat taps, and without an activity nothing opens.
     */
    private void onLoginClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().tvLoginOrRegister)) return;
        if (activity != null) activity.openSignIn();
    }

    @Override
    protected ViewMineMemberCardStyle1Binding createBinding() {
        // Inflates with attachToRoot true, so the layout is added as a child of this view.
        return ViewMineMemberCardStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }


    public void setOnClickBusinessBranchListener(BusinessBranchClickListener listener) {
        this.businessBranchListener = listener;
    }

    /**
     * 持有 Activity
     *
     * @param activity BaseActivity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;

        if (getBinding() != null) {
            // Top margin is one and a third times the status bar height; for example a 72 px
            // status bar gives 96 px. The params object is changed in place and applies on the
            // next layout pass.
            int marginTop = (int) (activity.getStatusBarHeight() * 4.0F / 3.0F);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
            params.topMargin = marginTop;
        }
    }

    /**
     * Shows the signed-in header only when info is non-null and a user id is stored; otherwise
     * resets the header to the sign-in state.
     */
    public void updateMemberInfo(MemberBasicInfoResp info) {
        if (getBinding() == null) return;
        if (numberAdapter != null) {
            // The member info is passed through as it is, null included.
            numberAdapter.setMemberInfo(info);
        }

        boolean isSign = info != null && !TextUtils.isEmpty(UserManager.getUserId(context));
        if (isSign) {
            getBinding().tvLoginOrRegister.setVisibility(View.GONE);
            getBinding().userInfoLayout.setVisibility(View.VISIBLE);
            getBinding().levelView.setLevel(info.getLevel(), info.getLevelName(), info.getLevelIcon());
            ImageLoader.loadRoundedImage(context, info.getAvatar(), 64.0F, 64.0F, 22, DrawableRes.ic_default_avatar, getBinding().ivAvatar);
            getBinding().tvNickname.setText(info.getNickname());
        } else {
            getBinding().userInfoLayout.setVisibility(View.GONE);
            getBinding().tvLoginOrRegister.setVisibility(View.VISIBLE);
            // Sign-out hides the check-in layout here; only bindCard can show it again.
            getBinding().checkInLayout.setVisibility(View.GONE);
            // Loads an empty path with the default avatar as its fallback argument, replacing any
            // avatar shown before.
            ImageLoader.loadRoundedImage(context, "", 64.0F, 64.0F, 22, DrawableRes.ic_default_avatar,
                    getBinding().ivAvatar);
            getBinding().tvNickname.setText("");
        }

        // 未登录时打开登录，否则跳转到 H5 资料设置页面
        getBinding().ivAvatar.setOnClickListener(this::onAvatarClick);
        getBinding().memberInfoLayout.setOnClickListener(this::onMemberInfoClick);

        // Theme and button data come from the last bindCard; with no card yet both buttons are
        // null and the business button ends up hidden for staff and customers alike.
        boolean isLightStyle = cardResp != null && cardResp.isThemeLight();
        boolean isStaff = info != null && info.isStaff();
        MineMemberCenterCardResp.BtnInfo top = cardResp == null ? null : cardResp.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo sub = cardResp == null ? null : cardResp.getSubStoreBtn();

        if (businessTurnedOff) {
            getBinding().businessBtnLayout.setVisibility(View.GONE);
        } else {
            // Staff get the sub-store button and customers the business button. bindBusinessBtn
            // sets visibility from the chosen info, then the lines below overwrite it: for staff
            // only isShowBrand decides, for customers only whether the business button exists.
            bindBusinessBtn(isStaff, isStaff ? sub : top, isLightStyle);
            if (isStaff) {
                getBinding().businessBtnLayout.setVisibility(cardResp != null && cardResp.isShowBrand() ? View.VISIBLE : View.GONE);
            } else {
                getBinding().businessBtnLayout.setVisibility(top != null ? View.VISIBLE : View.GONE);
            }
        }

        // 启用的头图样式
        if (vipStyle1View != null) vipStyle1View.bindMemberInfo(cardResp, info);
        // Each VIP view that exists receives the same card and member info.
        if (vipStyle2View != null) vipStyle2View.bindMemberInfo(cardResp, info);
        if (vipStyle3View != null) vipStyle3View.bindMemberInfo(cardResp, info);
    }

    /**
     * Avatar and member-info taps each debounce against their own view and then share
     * openProfilePage.
     */
    private void onAvatarClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().ivAvatar)) return;
        openProfilePage();
    }

    private void onMemberInfoClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().memberInfoLayout)) return;
        openProfilePage();
    }

    private void openProfilePage() {
        // Without a stored user id the tap opens sign-in instead of any page.
        if (TextUtils.isEmpty(UserManager.getUserId(context))) {
            if (activity != null) activity.openSignIn();
        } else {
            String defaultUrl;
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            // With no app config the base is the app domain plus "/u"; otherwise it is the
            // config's user index.
            if (appConfigModel == null) {
                String url = AppConfig.getInstance().getDomain();
                defaultUrl = url + "/u";
            } else {
                defaultUrl = appConfigModel.getUserIndex();
            }

            // A non-empty avatarLink in cardResp wins; otherwise "/profile.html" is appended, so a
            // domain D with no app config gives D/u/profile.html.
            defaultUrl = cardResp == null || TextUtils.isEmpty(cardResp.getAvatarLink()) ? (defaultUrl + "/profile.html") : cardResp.getAvatarLink();
            if (activity != null) activity.openDetailPage(defaultUrl);
        }
    }

    /**
     * 绑定商家中心按钮
     *
     * @param isStaff    当前身份是否为商家
     * @param info       直接从 MineMemberCenterCardResp 中拿数据即可
     * @param isSetTInts 根据背景修改 iconView 的 TintColor
     */
    private void bindBusinessBtn(boolean isStaff, MineMemberCenterCardResp.BtnInfo info, boolean isSetTInts) {
        // Visibility here follows info alone; updateMemberInfo sets it again right after this
        // returns.
        if (getBinding() == null) return;
        if (info == null) {
            getBinding().businessBtnLayout.setVisibility(View.GONE);
        } else {
            getBinding().businessBtnLayout.setVisibility(View.VISIBLE);

            // On light themes the icon is loaded through Glide at 20 dp square, for example 60 px
            // at density 3, and tinted white once ready; otherwise the corner-image loader shows
            // it untinted.
            if (isSetTInts) {
                Glide.with(context)
                        .load(info.getIcon())
                        .override(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20))
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's default
                                // behaviour.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The drawable is tinted before Glide sets it; returning false
                                // lets Glide still put it into the view.
                                DrawableUtil.setTintColor(resource, Color.WHITE);
                                return false;
                            }
                        })
                        .into(getBinding().ivBusinessIcon);
            } else {
                ImageLoader.loadSizedCornerImage(context, info.getIcon(), 20, 20,
                        0.0F, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivBusinessIcon);
            }

            getBinding().tvBusinessBtn.setText(info.getText());
            // The lambda captures isStaff and info from this bind, so each updateMemberInfo
            // replaces the listener with current values.
            getBinding().businessBtnLayout.setOnClickListener(v -> onBtnClick(isStaff, info, v));
        }
    }

    private void onBtnClick(boolean isStaff, MineMemberCenterCardResp.BtnInfo info, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().businessBtnLayout)) return;
        // Staff open the button link directly in a detail page; others hand the link info and link
        // to the listener, and nothing happens while it is unset.
        if (isStaff) { // staff
            if (activity != null) activity.openDetailPage(info.getLink());
        } else { // 那就是 customer
            if (businessBranchListener != null) businessBranchListener.onClick(info.getLinkInfo(), info.getLink());
        }
    }

    /**
     * @param cardBean         直接从 MineMemberCenterCardResp 中拿数据即可
     * @param financeOptions   直接拿当前接口的 financeOptions 数据即可
     */
    public void bindCard(MineMemberCenterCardResp cardBean, List<MineFinanceOption> financeOptions) {
        // A null card returns before anything changes, so cardResp keeps the previous card.
        if (getBinding() == null) return;
        if (cardBean == null) return;
        cardResp = cardBean;

        MineMemberCenterCardResp.CardStyle cardStyle = cardBean.getCardStyle();
        MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo = cardBean.getCheckInBtnInfo();

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // Review mode or the card's hide flag hides the VIP container, but the container is still
        // refilled below.
        boolean isReviewTurnOn = appConfigModel != null && appConfigModel.isTurnOnAppReview();
        if (isReviewTurnOn || cardBean.isHideVipCard()) {
            getBinding().vipCardContainer.setVisibility(View.GONE);
        } else {
            getBinding().vipCardContainer.setVisibility(View.VISIBLE);
        }

        // 布局边距
        ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        // Margins come from cardStyle in dp, 0 when it is null; for example a horizontal margin of
        // 12 at density 2 gives 24 px. The VIP container and the number card share the same top
        // margin.
        cardParams.leftMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        cardParams.rightMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        ViewGroup.MarginLayoutParams vipStyleCardParams = (ViewGroup.MarginLayoutParams) getBinding().vipCardContainer.getLayoutParams();
        vipStyleCardParams.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        ViewGroup.MarginLayoutParams numParams = (ViewGroup.MarginLayoutParams) getBinding().numberCardLayout.getLayoutParams();
        numParams.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());

        boolean isLightStyle = cardBean.isThemeLight();
        // Light themes use white text; otherwise fixed dark colours are used. Only these three
        // labels are coloured here; adapters get the theme flag separately.
        if (isLightStyle) {
            getBinding().tvBusinessBtn.setTextColor(Color.WHITE);
            getBinding().tvNickname.setTextColor(Color.WHITE);
            getBinding().tvLoginOrRegister.setTextColor(Color.WHITE);
        } else {
            getBinding().tvBusinessBtn.setTextColor(Color.parseColor("#ff192233"));
            getBinding().tvNickname.setTextColor(Color.parseColor("#ff000000"));
            getBinding().tvLoginOrRegister.setTextColor(Color.parseColor("#ff000000"));
        }

        // 顶栏
        getBinding().topHeaderLayout.setVisibility(cardBean.isHideTopHeader() ? View.GONE : View.VISIBLE);
        // A new adapter is built on every call so this card's large-button and light flags take
        // effect, and its click listener is set again each time.
        settingAdapter = new MineMemberTopSetBtnInfoAdapter(context, cardBean.isShowLargeSetBtn(), isLightStyle);
        getBinding().rvSettingBtn.setAdapter(settingAdapter);
        settingAdapter.setOnClickItemListener(this::onSettingItemClick);
        // 设置按钮列表
        if (cardBean.getSettingBtnList() == null || cardBean.getSettingBtnList().isEmpty()) {
            getBinding().rvSettingBtn.setVisibility(View.GONE);
            settingAdapter.refresh(cardBean.getSettingBtnList());
        } else {
            getBinding().rvSettingBtn.setVisibility(View.VISIBLE);
            settingAdapter.refresh(cardBean.getSettingBtnList());
        }

        // 签到
        if (checkInBtnInfo == null || TextUtils.isEmpty(UserManager.getUserId(context))) {
            getBinding().rightActionLayout.setVisibility(View.GONE);
        } else {
            getBinding().rightActionLayout.setVisibility(View.VISIBLE);
            // 签到逻辑
            if (checkInBtnInfo.isShow()) {
                getBinding().checkInLayout.setVisibility(View.VISIBLE);
                getBinding().ivArrow.setVisibility(View.GONE);

                getBinding().checkInLayout.setOnClickListener((v) -> onCheckInClick(checkInBtnInfo, v));
                getBinding().tvCheckIn.setText(checkInBtnInfo.getText());

                // With no colour string the check-in text keeps its current colour.
                if (!TextUtils.isEmpty(checkInBtnInfo.getTextColor())) {
                    getBinding().tvCheckIn.setTextColor(Color.parseColor(checkInBtnInfo.getTextColor()));
                }

                String iconString = checkInBtnInfo.getIcon();
                if (!TextUtils.isEmpty(iconString)) {
                    ImageLoader.loadCornerImage(context, checkInBtnInfo.getIcon(),
                            0.0F, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivCheckInIcon);
                }
                // The icon view is hidden when no icon string is given.
                getBinding().ivCheckInIcon.setVisibility(TextUtils.isEmpty(iconString) ? View.GONE : View.VISIBLE);

                /*背景颜色设置*/
                String bgColorStr = checkInBtnInfo.getBgColor();
                // The alpha is merged into the colour string by parseColorWithAlpha; with no
                // colour string the existing background stays.
                float bgColorAlpha = checkInBtnInfo.getBgAlpha();
                if (!TextUtils.isEmpty(bgColorStr)) {
                    int bgColor = DrawableUtil.parseColorWithAlpha(bgColorAlpha, bgColorStr);
                    getBinding().checkInLayout.setBackground(DrawableUtil.createRoundRectDrawable(context, bgColor, 0.0F, 0, 15.0F));
                }

            }
            // 前往资料页的箭头逻辑
            else {
                getBinding().ivArrow.setVisibility(View.VISIBLE);
                getBinding().checkInLayout.setVisibility(View.GONE);

                // The arrow opens the same profile page as the avatar.
                getBinding().ivArrow.setOnClickListener(this::onArrowClick);
                String vipCardArrowBgColor = checkInBtnInfo.getArrowColor();
                float vipCardArrowBgAlpha = checkInBtnInfo.getArrowAlpha();

                if (!TextUtils.isEmpty(vipCardArrowBgColor)) {
                    // The arrow alpha is treated as a fraction, scaled by 255 and truncated, so
                    // 0.5 gives 127.
                    Drawable bgColor = DrawableUtil.tintWithAlpha(DrawableUtil.getDrawable(
                                    context,
                                    DrawableRes.ic_arrow
                            ),
                            (int) (vipCardArrowBgAlpha * 255.0f),
                            Color.parseColor(vipCardArrowBgColor));
                    getBinding().ivArrow.setImageDrawable(bgColor);
                } else {
                    // With no arrow colour the plain arrow drawable is used untinted.
                    Drawable vipArrow = DrawableUtil.getDrawableCompat(context,
                            DrawableRes.ic_arrow,
                            null);
                    getBinding().ivArrow.setImageDrawable(vipArrow);
                }
            }
        }

        // vip卡片
        getBinding().vipCardContainer.removeAllViews();
        // The container is emptied before adding, so each bindCard leaves exactly one VIP card
        // view in it.
        getBinding().vipCardContainer.removeAllViewsInLayout();
        // Missing VIP info means style 1, and any theme other than 2 or 3, such as 7, also falls
        // to style 1 through default.
        int vipType = cardBean.getVipCardInfo() == null ? 1 : cardBean.getVipCardInfo().getTheme();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (vipType) {
            // Each style gets the activity before it is added and its data after; style 2 uses
            // bindCardData and style 3 also receives financeOptions.
            case 2:
                vipStyle2View = new MineVipStyle2CardView(context);
                vipStyle2View.setPossessActivity(activity);
                getBinding().vipCardContainer.addView(vipStyle2View, layoutParams);
                vipStyle2View.bindCardData(cardBean);
                break;
            case 3:
                vipStyle3View = new MineVipStyle3CardView(context);
                vipStyle3View.setPossessActivity(activity);
                getBinding().vipCardContainer.addView(vipStyle3View, layoutParams);
                vipStyle3View.bindCard(cardBean, financeOptions);
                break;
            case 1:
            default:
                vipStyle1View = new MineVipStyle1CardView(context);
                vipStyle1View.setPossessActivity(activity);
                getBinding().vipCardContainer.addView(vipStyle1View, layoutParams);
                vipStyle1View.bindCard(cardBean);
                break;
        }
    }

    /**
     * Opens the check-in link captured when bindCard set this listener.
     */
    private void onCheckInClick(MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().checkInLayout)) return;
        if (activity != null) activity.openDetailPage(checkInBtnInfo.getLink());
    }

    private void onArrowClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().ivArrow)) return;
        openProfilePage();
    }

    /**
     * Position and type are not used; only the link is opened.
     */
    private void onSettingItemClick(int position, int type, String link) {
        if (activity != null) activity.openDetailPage(link);
    }

    /**
     * @param numberOptions    直接拿当前接口的 numberOptions 数据即可
     */
    public void bindNumberOptions(List<MineNumberOption> numberOptions) {
        // The number card shows only after a bindCard stored a card with number-card info, a show
        // count above 0 and a non-empty option list; each failed check hides it and returns.
        if (getBinding() == null) return;
        if (cardResp == null || cardResp.getNumberCardInfo() == null) {
            getBinding().numberCardLayout.setVisibility(View.GONE);
            return;
        }
        MineMemberCenterCardResp.NumberCardInfo numberInfo = cardResp.getNumberCardInfo();
        if (numberInfo == null || numberInfo.getShowCount() <= 0) {
            getBinding().numberCardLayout.setVisibility(View.GONE);
            return;
        }

        if (numberOptions == null || numberOptions.isEmpty()) {
            getBinding().numberCardLayout.setVisibility(View.GONE);
            return;
        } else {
            getBinding().numberCardLayout.setVisibility(View.VISIBLE);
        }

        // 设置背景色和透明度
        String numCardBgColor = numberInfo.getBgColor();
        float numCardBgAlpha = numberInfo.getBgAlpha();
        // 设置边框宽度
        float numCardBorderW = numberInfo.getBorderWidth() <= 0 ? 0 : numberInfo.getBorderWidth();
        // 设置边框颜色
        String numCardBorderColor = TextUtils.isEmpty(numberInfo.getBorderColor()) ? "" : numberInfo.getBorderColor();
        MineMemberCenterCardResp.CardStyle cardStyle = cardResp == null ? null : cardResp.getCardStyle();

        // An empty background or border colour becomes 0, a fully transparent colour; the corner
        // radius comes from cardStyle, or 0 without one.
        getBinding().numberCardLayout.setBackground(
                DrawableUtil.createRoundRectDrawable(
                        context,
                        TextUtils.isEmpty(numCardBgColor) ? 0 : DrawableUtil.parseColorWithAlpha(numCardBgAlpha, numCardBgColor),
                        numCardBorderW,
                        TextUtils.isEmpty(numCardBorderColor) ? 0 : Color.parseColor(numCardBorderColor),
                        cardStyle != null ? cardStyle.getCornerRadius() : 0.0F
                )
        );

        // 最大只显示4个
        int maxSize = Math.min(numberInfo.getShowCount(), 4);
        // Columns equal the show count capped at 4: a count of 6 gives 4 columns, a count of 3
        // gives 3. More matching items than columns wrap to further rows.
        getBinding().rvNumber.setLayoutManager(new GridLayoutManager(context, maxSize));
        // A fresh adapter per call; this instance is the one updateMemberInfo and refreshText
        // reach later.
        numberAdapter = new MineMemberNumberInfoStyle1Adapter(context, numberInfo, cardResp != null && cardResp.isThemeLight());
        getBinding().rvNumber.setAdapter(numberAdapter);
        numberAdapter.setOnClickItemListener(this::onNumberItemClick);
        // item id
        String showItemIds = numberInfo.getShowItemIds();
        // Keeps non-null options whose id appears in showItemIds after spaces are removed, in the
        // order of numberOptions rather than of the id list; ids "3, 1" with options 1, 2, 3 keep
        // 1 then 3.
        List<MineNumberOption> filterDatas = new ArrayList<>();
        for (MineNumberOption option : numberOptions) {
            if (option == null) continue;
            // Each id in the comma-separated list is matched whole, so "16,18" keeps neither
            // option 6 nor option 8.
            if (!("," + showItemIds.replace(" ", "") + ",").contains("," + option.getId() + ",")) continue;
            filterDatas.add(option);
        }
        numberAdapter.refresh(filterDatas);
    }

    /**
     * Position and type are not used; only the link is opened.
     */
    private void onNumberItemClick(int position, int type, String link) {
        if (activity != null) activity.openDetailPage(link);
    }

    //////////////////////////////////////////////////
    // vip 动画
    //////////////////////////////////////////////////

    public void stopVipAnimation() {
        // Only the style 1 VIP view is touched, through refreshHints; styles 2 and 3 are left as
        // they are.
        if (vipStyle1View != null) vipStyle1View.refreshHints();
    }

    /**
     * Same call as stopVipAnimation: refreshHints on the style 1 view when it exists.
     */
    public void restartVipAnimation() {
        if (vipStyle1View != null) vipStyle1View.refreshHints();
    }

}
