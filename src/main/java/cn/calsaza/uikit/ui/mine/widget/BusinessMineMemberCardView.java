/*
 * Renders the header card of a merchant "mine" page and routes its taps. Data arrives in two
 * calls: the card config, which sets margins, text colors, the personal button, a horizontal
 * settings list and one of four right-side button styles, and the member and privilege responses,
 * which pick one of three login layouts and fill the score text. The config is kept in centerCard
 * and read again by later calls and by the click handlers. Taps on the personal button and on
 * dropdown-type settings go out through OnClickBusinessMineListener. Login checks and page opens
 * go through the owning fragment, and other links go through HomeLinkRouter.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberSetBtnInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.StringRes;

import config.AppConfig;

import app.helper.HomeLinkRouter;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.UserManager;

/**
 * Header card for the merchant "mine" page. bindCard applies the card layout, theme and right-side
 * button from the card config. updateMemberInfo fills the avatar, name and rating for the current
 * login state. bindCard must run first, because updateMemberInfo reads centerCard.
 */
public class BusinessMineMemberCardView extends BaseBindingView<ViewBusinessMineMemberCardBinding> {


    /**
     * Position of the last dropdown, rewritten on each dropdown-type settings tap and passed
     * straight to showDropdownMenu.
     */
    private int dropdownOffsetX = 0;
    private int dropdownOffsetY = 0;
    private boolean dropdownOnRight = true;
    private OnClickBusinessMineListener clickListener;
    private BaseFragment fragment;

    /**
     * Set only by bindCard with a non-null value. updateMemberInfo reads it without a null check,
     * and jumpToLinkOrFallback treats null as "no configured link".
     */
    private BusinessMineMemberCenterCardResp centerCard;

    /**
     * A new adapter is built on every bindCard, because its text type and theme flag are fixed
     * when it is constructed.
     */
    private BusinessMineMemberSetBtnInfoAdapter settingsAdapter;

    public BusinessMineMemberCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineMemberCardBinding createBinding() {
        // Inflates with attachToParent true, so the layout's views become children of this view
        // itself.
        return ViewBusinessMineMemberCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        super.initView();
        // The settings list scrolls horizontally. bindCard only sets an adapter on it and relies
        // on this layout manager being in place.
        getBinding().r.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOnClickBusinessMineListener(OnClickBusinessMineListener listener) {
        clickListener = listener;
    }

    /**
     * Without a fragment, the login, service and user-center taps do nothing, and bindCard uses 0
     * for the top margin because it has no activity to read the status bar height from.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        fragment = possessFragment;
    }

    /**
     * Picks one of three layouts from the stored user id and the response. It then attaches the
     * avatar, name and service taps, and fills the score text when the card uses right button
     * style 2.
     */
    public void updateMemberInfo(BusinessMemberBasicInfoResp businessInfo, BusinessMineMerchantPrivilegeResp privilegeResp) {
        if (getBinding() == null) {
            return;
        }
        // An empty id means no one is logged in, and that check wins over anything in
        // businessInfo.
        String userId = UserManager.getUserId(context);
        if (TextUtils.isEmpty(userId)) {
            //未登录
            getBinding().k.setVisibility(View.GONE);
            getBinding().w.setVisibility(View.GONE);
            getBinding().t.setVisibility(View.VISIBLE);
            getBinding().t.setOnClickListener(this::onLoginClick);
            ImageLoader.loadRoundImage(context, "", 60, 60, 22, DrawableRes2.ic_default_avatar, getBinding().b);
        } else if (businessInfo == null || userId.equals(businessInfo.getUserId()) && businessInfo.getUserType().equals("1")) {
            //登陆的是个人
            getBinding().k.setVisibility(View.GONE);
            // Because && binds tighter than ||, a null businessInfo takes this branch before any
            // of its getters is called.
            getBinding().t.setVisibility(View.GONE);
            getBinding().w.setVisibility(View.VISIBLE);
            getBinding().w.setOnClickListener(this::onUserCenterClick);
            ImageLoader.loadRoundImage(context, "", 60, 60, 22, DrawableRes2.ic_default_avatar, getBinding().b);
        } else if (userId.equals(businessInfo.getUserId()) && businessInfo.getUserType().equals("2")) {
            //登陆的企业
            getBinding().t.setVisibility(View.GONE);
            getBinding().w.setVisibility(View.GONE);
            getBinding().k.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(context, businessInfo.getLogo(), 60, 60, 22, DrawableRes2.ic_default_avatar, getBinding().b);
            getBinding().A.setText(businessInfo.getTitle());
            // A null privilegeResp is handled like privileges that are not opened.
            if (privilegeResp != null && privilegeResp.isOpenMerchantPrivileges()) {
                getBinding().B.setText(context.getString(StringRes.merchant_member));
                getBinding().C.setText(context.getString(StringRes.privilege_opened));
                getBinding().B.setTextColor(Color.parseColor("#FF623E34"));
                getBinding().C.setTextColor(Color.parseColor("#FF623E34"));
                // Both branches use the same text color at 0.4 alpha for D's background.
                getBinding().D.setBackgroundColor(DrawableUtil.parseColorWithAlpha(0.4f, "#FF623E34"));
                getBinding().E.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FFFED2AE"), Color.parseColor("#FFFEEDDF")},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, 0, 8.5f, 8.5f, 8.5f, 8.5f));
            } else {
                getBinding().B.setText(context.getString(StringRes.merchant_member));
                getBinding().C.setText(context.getString(StringRes.privilege_not_opened));
                getBinding().B.setTextColor(Color.WHITE);
                getBinding().C.setTextColor(Color.WHITE);
                getBinding().D.setBackgroundColor(DrawableUtil.colorWithAlpha(0.4f, Color.WHITE));
                getBinding().E.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FF637AA6"), Color.parseColor("#FFA1B8E6")},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, 0, 8.5f, 8.5f, 8.5f, 8.5f));
            }
        }
        // If businessInfo belongs to a different user, or its type is neither "1" nor "2", none of
        // the branches above run and the visibilities stay as an earlier call left them. These
        // listeners are attached in every case.
        getBinding().E.setOnClickListener(this::onServiceMealClick);
        getBinding().b.setOnClickListener(v -> onAvatarClick(businessInfo, v));
        getBinding().q.setOnClickListener(v -> onNameClick(businessInfo, v));

        // bindCard must have stored centerCard first. Under style 2, v's color was set by
        // bindCard, and only its text and size are set here.
        if (centerCard.getRightBtnStyle() == 2) {
            String score = businessInfo == null ? "0" : businessInfo.getRating();
            float scoreValue = businessInfo == null ? 0 : businessInfo.getRatingValue();
            // A missing response gives 0, so the same "no rating" text at 13sp covers both a
            // logged-out user and a zero or negative rating.
            if (scoreValue <= 0) {
                getBinding().v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                getBinding().v.setText(context.getString(StringRes.no_rating));
            } else {
                getBinding().v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                // For example, a rating of "4.8" becomes "4.8分". The number is shown at 18sp and
                // the last character is shrunk by the span below.
                String tempStr = score + "分";
                SpannableString spannableString = new SpannableString(tempStr);
                final AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
                // The span covers only the last character, the appended unit, and sets it to 13 in
                // dip units (the true flag), which for text at default scale matches 13sp.
                spannableString.setSpan(span, tempStr.length() - 1, tempStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                getBinding().v.setText(spannableString);
            }
        }
    }

    /**
     * Calls with a null config, or before the binding exists, are ignored and leave centerCard as
     * it was.
     */
    public void bindCard(BusinessMineMemberCenterCardResp centerCard) {
        if (getBinding() == null) {
            return;
        }
        if (centerCard == null) {
            return;
        }
        this.centerCard = centerCard;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().i.getLayoutParams();
        float bgHorizontalMargin = centerCard.getBgHorizontalMargin();
        // The same configured dp value is used for both sides. It is also passed to the settings
        // click handler, which uses it in the dropdown offset.
        marginLayoutParams.leftMargin = DensityUtil.dp2px(context, bgHorizontalMargin);
        marginLayoutParams.rightMargin = DensityUtil.dp2px(context, bgHorizontalMargin);
        BaseActivity baseActivity = fragment == null ? null : (BaseActivity) fragment.getActivity();
        // The margin is 4/3 of the status bar height, truncated. For example, a 72 px status bar
        // gives 96 px.
        marginLayoutParams.topMargin = baseActivity == null ? 0 : (int) (baseActivity.getStatusBarHeight() * 4.0f / 3);
        boolean isThemeLight = centerCard.isThemeLight();
        // A light theme makes the four texts white. Otherwise they get dark colors, so the flag
        // decides the text color against the card background.
        if (isThemeLight) {
            getBinding().u.setTextColor(Color.WHITE);
            getBinding().A.setTextColor(Color.WHITE);
            getBinding().t.setTextColor(Color.WHITE);
            getBinding().w.setTextColor(Color.WHITE);
        } else {
            getBinding().u.setTextColor(Color.parseColor("#ff192233"));
            getBinding().A.setTextColor(Color.parseColor("#ff000000"));
            getBinding().t.setTextColor(Color.parseColor("#ff000000"));
            getBinding().w.setTextColor(Color.parseColor("#ff000000"));
        }

        // Runs before the settings adapter is built, and both take the same theme flag.
        bindPersonalBtn(centerCard.getPersonalBtn(), isThemeLight);

        getBinding().p.setVisibility(centerCard.isHideTopHeader() ? View.GONE : View.VISIBLE);

        // The lambda captures this call's margin, so a later bindCard with another margin only
        // reaches clicks through the new adapter.
        settingsAdapter = new BusinessMineMemberSetBtnInfoAdapter(context, centerCard.getSettingsBtnTextShowType(), isThemeLight);
        settingsAdapter.setOnClickItemListener((ad, position, itemData) -> onSettingBtnClick(bgHorizontalMargin, ad, position, itemData));
        getBinding().r.setAdapter(settingsAdapter);
        // The list is hidden for a null or empty button list, but refresh still receives that
        // list.
        getBinding().r.setVisibility(centerCard.getSettingBtnList() == null || centerCard.getSettingBtnList().isEmpty() ? View.GONE : View.VISIBLE);
        settingsAdapter.refresh(centerCard.getSettingBtnList());

        int rightBtnStyle = centerCard.getRightBtnStyle();
        BusinessMineMemberCenterCardResp.RightAreaBtnInfo rightBtnInfo = centerCard.getRightAreaBtnInfo();
        // With no right area info, l is hidden and its listener and style views are left as they
        // were.
        if (rightBtnInfo == null) {
            getBinding().l.setVisibility(View.GONE);
        } else {
            getBinding().l.setVisibility(View.VISIBLE);
            getBinding().l.setOnClickListener(v -> onRightAreaClick(rightBtnInfo, v));
            float iconAlpha = rightBtnInfo.getIconAlpha();
            String iconColor = rightBtnInfo.getIconColor();
            // Exactly one of j, h, n and o is shown for styles 1 to 4. Any other style value shows
            // l but changes none of them.
            switch (rightBtnStyle) {
                case 2:
                    getBinding().j.setVisibility(View.GONE);
                    getBinding().h.setVisibility(View.VISIBLE);
                    getBinding().n.setVisibility(View.GONE);
                    getBinding().o.setVisibility(View.GONE);
                    // The icon URL is built from the configured base URL and not from
                    // rightBtnInfo.
                    String scoreIcon = AppConfig.getInstance().getBaseUrl() + "/static/images/admin/siteConfigPage/score_icon.png";
                    if (ImageLoader.canLoad(context, getBinding().e)) {
                        // Returning false from both callbacks lets Glide go on and place the
                        // image, so the tint applied in onResourceReady is already on the drawable
                        // when it is shown.
                        Glide.with(context).load(scoreIcon).fitCenter()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Color.parseColor throws IllegalArgumentException for a
                                        // non-empty string it cannot parse. The same holds for
                                        // every parseColor on config values below.
                                        if (!TextUtils.isEmpty(iconColor)) {
                                            DrawableUtil.tintDrawable(resource, Color.parseColor(iconColor));
                                        }
                                        return false;
                                    }
                                }).into(getBinding().e);
                    }
                    // Only the color is set here. The score text itself comes from
                    // updateMemberInfo.
                    int textColor = DrawableUtil.parseColorWithAlpha(rightBtnInfo.getTextColorAlpha(), rightBtnInfo.getTextColor());
                    getBinding().v.setTextColor(textColor);
                    break;
                case 3:
                    getBinding().j.setVisibility(View.GONE);
                    getBinding().h.setVisibility(View.GONE);
                    getBinding().n.setVisibility(View.VISIBLE);
                    getBinding().o.setVisibility(View.GONE);
                    // Style 3 is text with a 15 by 15 dp icon on a pill background with 15.5
                    // corner radius.
                    getBinding().x.setText(rightBtnInfo.getText());
                    getBinding().x.setTextColor(DrawableUtil.parseColorWithAlpha(rightBtnInfo.getTextColorAlpha(), rightBtnInfo.getTextColor()));
                    if (ImageLoader.canLoad(context, getBinding().f)) {
                        Glide.with(context).load(rightBtnInfo.getIcon())
                                .fitCenter().override(DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15))
                                .into(getBinding().f);
                    }
                    String bgColorStr = rightBtnInfo.getBgColor();
                    // With no background color, a fixed left-to-right gradient is used. The border
                    // size and color from the config apply in both branches, and an empty border
                    // color becomes 0.
                    if (TextUtils.isEmpty(bgColorStr)) {
                        getBinding().n.setBackground(DrawableUtil.createGradientDrawable(context,
                                new int[]{Color.parseColor("#FFFF6A4D"), Color.parseColor("#FFFE751D")},
                                GradientDrawable.Orientation.LEFT_RIGHT, rightBtnInfo.getBgBorderSize(),
                                TextUtils.isEmpty(rightBtnInfo.getBgBorderColor()) ? 0 : Color.parseColor(rightBtnInfo.getBgBorderColor()),
                                15.5f, 15.5f, 15.5f, 15.5f));
                    } else {
                        getBinding().n.setBackground(DrawableUtil.createSolidDrawable(context,
                                        Color.parseColor(bgColorStr),
                                        rightBtnInfo.getBgBorderSize(),
                                        TextUtils.isEmpty(rightBtnInfo.getBgBorderColor()) ? 0 : Color.parseColor(rightBtnInfo.getBgBorderColor()),
                                        15.5f
                                )
                        );
                    }
                    break;
                case 4:
                    getBinding().j.setVisibility(View.GONE);
                    getBinding().h.setVisibility(View.GONE);
                    getBinding().n.setVisibility(View.GONE);
                    getBinding().o.setVisibility(View.VISIBLE);
                    // Style 4 loads the icon through ImageLoader with a placeholder, so no canLoad
                    // check is made here.
                    ImageLoader.loadCornerImage(context, rightBtnInfo.getIcon(),
                            15, 15, 0,
                            RoundedCornersTransformation.CornerType.ALL, 20,
                            DrawableRes2.ic_placeholder, getBinding().g);
                    //文本
                    switch (rightBtnInfo.getTxtStyleValue()) {
                        // Text style 1 fills y and 2 fills z, and any other value hides both. The
                        // text color changes only when one is configured, so otherwise the
                        // layout's color stays.
                        case 1:
                            getBinding().y.setVisibility(View.VISIBLE);
                            getBinding().z.setVisibility(View.GONE);
                            getBinding().y.setText(rightBtnInfo.getText());
                            if (!TextUtils.isEmpty(rightBtnInfo.getTextColor())) {
                                getBinding().y.setTextColor(Color.parseColor(rightBtnInfo.getTextColor()));
                            }
                            break;
                        case 2:
                            getBinding().y.setVisibility(View.GONE);
                            getBinding().z.setVisibility(View.VISIBLE);
                            getBinding().z.setText(rightBtnInfo.getText());
                            if (!TextUtils.isEmpty(rightBtnInfo.getTextColor())) {
                                getBinding().z.setTextColor(Color.parseColor(rightBtnInfo.getTextColor()));
                            }
                            break;
                        default:
                            getBinding().y.setVisibility(View.GONE);
                            getBinding().z.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 1:
                    // Style 1 tints c only when an icon color is given. The alpha is applied to
                    // the color, and without a color the icon keeps its current tint.
                    getBinding().j.setVisibility(View.VISIBLE);
                    getBinding().h.setVisibility(View.GONE);
                    getBinding().n.setVisibility(View.GONE);
                    getBinding().o.setVisibility(View.GONE);
                    getBinding().s.setText(rightBtnInfo.getText());
                    int txtColor = DrawableUtil.parseColorWithAlpha(rightBtnInfo.getTextColorAlpha(), rightBtnInfo.getTextColor());
                    getBinding().s.setTextColor(txtColor);
                    if (!TextUtils.isEmpty(iconColor)) {
                        DrawableUtil.tintView(getBinding().c, DrawableUtil.parseColorWithAlpha(iconAlpha, iconColor));
                    }
                    break;
            }
        }
    }

    /**
     * Quick repeat taps are dropped through CommonUtil.isFastClick on the same view, and then the
     * fragment is asked to check login.
     */
    private void onLoginClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().t)) {
            return;
        }
        if (fragment != null) {
            fragment.checkLogin();
        }
    }

    private void onServiceMealClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().E)) {
            return;
        }
        if (fragment != null) {
            AppConfigModel model = AppInfoUtils.getAppConfig(context);
            // If the app config has a non-empty business index, the page is that index plus
            // "/servicemeal.html". Otherwise it is the base URL plus "/b/servicemeal.html".
            String url = !(model != null && !TextUtils.isEmpty(model.getBusinessIndex())) ? AppConfig.getInstance().getBaseUrl() + "/b/servicemeal.html" : model.getBusinessIndex() + "/servicemeal.html";
            fragment.openLoadPage(url);
        }
    }

    private void onUserCenterClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().t)) {
            return;
        }
        if (fragment != null) {
            AppConfigModel model = AppInfoUtils.getAppConfig(context);
            // The same fallback rule as the service page: the user index plus "/enter.html" if it
            // is set, otherwise the base URL plus "/u/enter.html".
            String url = !(model != null && !TextUtils.isEmpty(model.getUserIndex())) ? AppConfig.getInstance().getBaseUrl() + "/u/enter.html" : model.getUserIndex() + "/enter.html";
            fragment.openLoadPage(url);
        }
    }

    private void onAvatarClick(BusinessMemberBasicInfoResp userInfoModel, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().b)) {
            return;
        }
        // businessInfo is captured when the listener is set, so the URL comes from the last
        // updateMemberInfo call. A null response passes an empty default URL.
        String url = userInfoModel == null ? "" : userInfoModel.getUrl();
        jumpToLinkOrFallback(url);
    }

    private void onNameClick(BusinessMemberBasicInfoResp userInfoModel, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().q)) {
            return;
        }
        String url = userInfoModel == null ? "" : userInfoModel.getUrl();
        jumpToLinkOrFallback(url);
    }

    /**
     * A link of type 3 opens a dropdown through the listener, placed next to the tapped child.
     * Other types go to HomeLinkRouter with the item's link info and link. Items without link info
     * do nothing.
     */
    private void onSettingBtnClick(float margin, int ad, int position, BusinessMineMemberCenterCardResp.BtnInfo itemData) {
        CustomHomeLinkInfoResp linkInfoResp = itemData.getLinkInfo();
        if (linkInfoResp == null) {
            return;
        }
        // 类型3为下拉菜单
        if (3 == linkInfoResp.getTypeValue()) {
            // getChildAt indexes only the attached children, so a null child ends the tap without
            // showing anything.
            View child = getBinding().r.getChildAt(ad);
            if (child == null) {
                return;
            }
            ImageView ivEnd = child.findViewById(IdRes.iv_icon);

            int[] loc = new int[2];
            child.getLocationInWindow(loc);

            // The space is measured from the child's horizontal center to the window's right edge.
            // For example, with a window 1080 px wide, a child at x 900 and 120 px wide, the space
            // is 1080 − 900 − 60 = 120.
            float spaceRight = BaseActivity.windowWidth - loc[0] - child.getWidth() / 2f;
            dropdownOnRight = spaceRight >= DensityUtil.dp2px(context, 30);
            // Continuing the example, if dp2px gives 90 for 30 dp and 36 for a 12 dp margin, then
            // offsetX is −120 + 90 + 36 = 6, and onRight is true because 120 ≥ 90.
            dropdownOffsetX = -(int) (BaseActivity.windowWidth - loc[0] - (child.getWidth()) / 2f) + DensityUtil.dp2px(context, 30) + DensityUtil.dp2px(context, margin);
            // This centers the icon vertically against the child. For example, a 150 px child and
            // a 60 px icon give −45.
            dropdownOffsetY = -(int) ((child.getHeight() - ivEnd.getHeight()) / 2f);
            if (clickListener != null) {
                clickListener.showDropdownMenu(itemData.getDropdownMenu(), child, dropdownOffsetX, dropdownOffsetY, dropdownOnRight);
            }
        } else {
            // The settings path has no fast-click or binding check, unlike the other handlers.
            HomeLinkRouter.openHomeLinkFromFragment(fragment, itemData.getLinkInfo(), itemData.getLink());
        }
    }

    private void onRightAreaClick(BusinessMineMemberCenterCardResp.RightAreaBtnInfo rightBtnInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().l)) {
            return;
        }
        // The link info is the one captured when bindCard attached this listener.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, rightBtnInfo.getLinkInfo(), rightBtnInfo.getLink());
    }

    private void onPersonalBtnClick(View v) {
        if (getBinding() == null) {
            return;
        }
        // The fast-click check uses m, the view this handler is attached to. The action itself is
        // left to the listener.
        if (CommonUtil.isFastClick(getBinding().m)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onPersonalBtnClick();
        }
    }

    /**
     * Logged-out users are sent to login. A configured card link, if one exists, wins over the
     * given default URL.
     */
    private void jumpToLinkOrFallback(String defUrl) {
        if (TextUtils.isEmpty(UserManager.getUserId(context))) {
            // 去登录
            if (fragment != null) {
                fragment.checkLogin();
            }
            return;
        }

        // 优先使用卡片配置的跳转链接，否则打开默认地址
        CustomHomeLinkInfoResp jumpLink = centerCard == null ? null : centerCard.getLinkInfo();
        String link = centerCard == null ? null : centerCard.getLink();
        // A missing link info counts as type 1.
        int jumpType = jumpLink == null ? 1 : jumpLink.getTypeValue();
        // The default URL is used only when the type is 1 or missing and the link string is empty.
        // For example, a type-1 link info with an empty link opens defUrl, while type 2, or any
        // non-empty link, goes to the router.
        if ((jumpLink == null || 1 == jumpType) && TextUtils.isEmpty(link)) {
            if (!TextUtils.isEmpty(defUrl) && fragment != null) {
                fragment.openLoadPage(defUrl);
            }
        } else {
            // This can pass a null jumpLink when only a link string is configured.
            HomeLinkRouter.openHomeLinkFromFragment(fragment, jumpLink, link);
        }
    }

    /**
     * A null button hides m. Otherwise it is shown, given its icon and text, and set to report
     * taps.
     */
    private void bindPersonalBtn(BusinessMineMemberCenterCardResp.BtnInfo personalBtn, boolean isThemeLight) {
        if (getBinding() == null) {
            return;
        }
        if (personalBtn == null) {
            getBinding().m.setVisibility(View.GONE);
        } else {
            getBinding().m.setVisibility(View.VISIBLE);
            if (isThemeLight) {
                // On a light theme the icon is loaded directly so it can be recolored once it
                // arrives.
                if (ImageLoader.canLoad(context, getBinding().d)) {
                    Glide.with(context).load(personalBtn.getIcon())
                            .override(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20))
                            .fitCenter()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // −1 is 0xFFFFFFFF, opaque white, which matches the white
                                    // texts of the light theme.
                                    DrawableUtil.tintDrawable(resource, -1);
                                    return false;
                                }
                            }).into(getBinding().d);
                }
            } else {
                // On a dark theme the icon is shown with its own colors through ImageLoader, with
                // no tint.
                ImageLoader.loadCornerImage(context, personalBtn.getIcon(), 20, 20, 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().d);
            }
            // u's color was set by bindCard before this call.
            getBinding().u.setText(personalBtn.getText());
            getBinding().m.setOnClickListener(this::onPersonalBtnClick);
        }
    }

    /**
     * The host implements this to receive the taps that this view does not handle itself.
     */
    public interface OnClickBusinessMineListener {

        /**
         * The offsets and side come from onSettingBtnClick and are measured from the window
         * position of bindView.
         */
        void showDropdownMenu(CustomHomeDropdownMenuResp bean, View bindView, int offsetX, int offsetY, boolean onRight);

        /**
         * Called after the fast-click check in onPersonalBtnClick.
         */
        void onPersonalBtnClick();

    }
}
