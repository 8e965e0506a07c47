/*
 * Renders a membership card with a background, icon, title, action button and an optional button
 * list, all styled from a server card response. bindCardData builds the card's look, and
 * bindMemberInfo then adjusts the layout spacing, the button text and whether the title row or the
 * level row shows, based on the member's state. Both methods write the button text, so whichever
 * runs last sets it. The renew and open-membership texts come from refreshText, and clicks open a
 * page only once setPossessActivity has supplied an activity.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle2CardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

public class MineVipStyle2CardView extends BaseBindingView<ViewMineVipStyle2CardBinding> {
    /** 立即续费 */
    private String immediateRenewText;

    /** 开通会员 */
    private String openMembershipText;

    /**
     * Opens the button link when the button is clicked. While it is null, clicks are ignored. It
     * is also passed on to the button list view.
     */
    private BaseActivity possessActivity;

    public MineVipStyle2CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle2CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineVipStyle2CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing attachToRoot true adds the inflated layout straight into this view.
     */
    @Override
    protected ViewMineVipStyle2CardBinding createBinding() {
        return ViewMineVipStyle2CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Returns without doing anything when there is no binding or no card response. A null
     * memberInfo is treated as a non-member.
     */
    public void bindMemberInfo(MineMemberCenterCardResp memberCenterCardResp, MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) return;
        if (memberCenterCardResp == null) return;

        MineMemberCenterCardResp.VipCardInfo cardInfo = memberCenterCardResp.getVipCardInfo();
        getBinding().memberInfoView.showHints(possessActivity, memberCenterCardResp, memberInfo);
        // With no hints, the content drops its top margin and is centered vertically. With hints,
        // it gets a 10dp top margin and loses the centering rule. Both casts assume
        // contentLayout's parent is a RelativeLayout, whose params extend MarginLayoutParams.
        if (getBinding().memberInfoView.getHintList() == null || getBinding().memberInfoView.getHintList().isEmpty()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            getBinding().contentLayout.setLayoutParams(layoutParams);

            // This fetches the same params object again. It is cast so the RelativeLayout rule can
            // be added, and reassigned so the view requests a new layout.
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) getBinding().contentLayout.getLayoutParams();
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            getBinding().contentLayout.setLayoutParams(relativeLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 10.0f);
            getBinding().contentLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) getBinding().contentLayout.getLayoutParams();
            relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            getBinding().contentLayout.setLayoutParams(relativeLayoutParams);
        }

        // Non-members show the card's own button text. openMembershipText is used only when the
        // response has no card info.
        if (memberInfo == null || memberInfo.getLevel() == 0 || !memberInfo.isOpenMembership()) {
            String btnText = cardInfo == null ? openMembershipText : cardInfo.getBtnText();

            getBinding().rectBtnTv.setText(btnText);
            getBinding().roundBtnTv.setText(btnText);

            getBinding().titleLayout.setVisibility(VISIBLE);
            getBinding().levelLayout.setVisibility(GONE);
        } else {
            // Current members always see the renew text on both button styles, whatever
            // bindCardData set.
            getBinding().rectBtnTv.setText(immediateRenewText);
            getBinding().roundBtnTv.setText(immediateRenewText);

            // The level row replaces the title only for theme 4. Every other theme keeps the title
            // for members too.
            if (memberCenterCardResp.getTheme() == 4) {
                // 等级
                getBinding().levelLayout.setVisibility(VISIBLE);
                getBinding().titleLayout.setVisibility(GONE);
                setLevelInfo(memberInfo.getLevel(), memberInfo.getLevelName(), memberInfo.getLevelIcon());
            } else {
                getBinding().titleLayout.setVisibility(VISIBLE);
                getBinding().levelLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * A null response hides the whole card. A missing binding returns without touching visibility.
     */
    public void bindCardData(MineMemberCenterCardResp memberCenterCardResp) {
        if (getBinding() == null) return;
        if (memberCenterCardResp == null){
            setVisibility(GONE);
            return;
        }

        int theme = memberCenterCardResp.getTheme();
        // Themes 1 and 2 always hide the button list. Themes 3 to 5 show it only when the list is
        // non-empty. Any other theme value leaves its visibility as it was.
        if (theme == 1 || theme == 2) {
            getBinding().vipBtnListView.setVisibility(GONE);
        }  else if (theme == 3
                || theme == 4
                || theme == 5) {
            List<MineMemberCenterCardResp.BtnInfo> vipBtnInfoList = memberCenterCardResp.getVipBtnList();
            if (vipBtnInfoList == null || vipBtnInfoList.isEmpty()) {
                getBinding().vipBtnListView.setVisibility(GONE);
            } else {
                getBinding().vipBtnListView.setVisibility(VISIBLE);
                getBinding().vipBtnListView.setData(memberCenterCardResp);
            }
        }

        MineMemberCenterCardResp.VipCardInfo vipCardInfo = memberCenterCardResp.getVipCardInfo();
        if (vipCardInfo == null) {
            getBinding().vipCardLayout.setVisibility(GONE);
        } else {
            MineMemberCenterCardResp.CardStyle cardStyle = memberCenterCardResp.getCardStyle();
            // With no card style, the corner radius defaults to 15.
            float corner;
            if (cardStyle == null) {
                corner = 15.0f;
            } else {
                corner = cardStyle.getCornerRadius();
            }

            // An image background rounds only the top corners. When the gradient flag is set and
            // there is no image, this method sets no background.
            if (vipCardInfo.isBgImage()) {
                // 图片
                ImageLoader.loadRoundedCorner(context, vipCardInfo.getBgImage(), corner, RoundedCornersTransformation.CornerType.TOP, 22, 0xFFFFFFFF, getBinding().cardBgIv);
            } else if (!vipCardInfo.isBgGradientColor()) {
                // 背景纯色

                Drawable drawable = DrawableUtil.createRoundRectDrawable(context,
                        vipCardInfo.getBgColor(),
                        0.0f,
                        null,
                        corner,
                        corner,
                        0.0f, 0.0f);
                // For example, with corner 15, the solid-colour drawable gets 15, 15, 0, 0 as its
                // last four arguments.
                getBinding().cardBgIv.setImageDrawable(drawable);
            }

            String vipIconUrl = vipCardInfo.getIcon();
            // Glide is asked to load the icon even when the URL is empty. Only the view's
            // visibility depends on the URL.
            getBinding().vipIconIv.setVisibility(TextUtils.isEmpty(vipIconUrl) ? GONE : VISIBLE);
            String titleColor = vipCardInfo.getTitleColor();
            // The listener tints the loaded drawable with the title colour before Glide shows it.
            // Both callbacks return false, so Glide still sets the result into the view and
            // handles failures itself. A malformed colour string makes Color.parseColor throw.
            Glide.with(context).load(vipIconUrl).fitCenter().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!TextUtils.isEmpty(titleColor)) {
                        DrawableUtil.tintDrawable(resource, Color.parseColor(titleColor));
                    }
                    return false;
                }
            }).into(getBinding().vipIconIv);

            String vipTitle = vipCardInfo.getTitle();
            getBinding().titleTv.setVisibility(TextUtils.isEmpty(vipTitle) ? GONE : VISIBLE);
            // A trailing space is appended to the title. The level name gets the same treatment.
            getBinding().titleTv.setText(vipTitle + " ");
            // The level name shares the title colour. This keeps theme 4's level row consistent
            // with the title it replaces.
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().titleTv.setTextColor(Color.parseColor(titleColor));
                getBinding().levelNameTv.setTextColor(Color.parseColor(titleColor));
            }

            // The round style has its own text colour field and draws its background at radius
            // 12.5. It shows only when the colour strings are non-empty; otherwise the layout's
            // defaults stay.
            if (vipCardInfo.isBtnRoundStyle()) {
                // 圆角
                getBinding().roundBtnLayout.setVisibility(VISIBLE);
                getBinding().rectBtnLayout.setVisibility(GONE);

                getBinding().roundBtnTv.setText(vipCardInfo.getBtnText());

                String btnTextColor = vipCardInfo.getBtnTextColor();
                if(!TextUtils.isEmpty(btnTextColor)) {
                    getBinding().roundBtnTv.setTextColor(Color.parseColor(btnTextColor));
                }

                String btnBgColor = vipCardInfo.getBtnBgColor();
                if(!TextUtils.isEmpty(btnBgColor)) {
                    getBinding().roundBtnBgView.setBackground(DrawableUtil.createRoundDrawable(context,
                            btnBgColor,
                            0.0f, null, 12.5f));
                }

                // 按钮点击事件
                getBinding().roundBtnLayout.setOnClickListener(v -> {
                    // The click handler captures this call's vipCardInfo. Rebinding replaces the
                    // listener, so the link always comes from the latest data.
                    onRoundButtonClick(vipCardInfo, v);
                });
            } else {
                // 矩形
                getBinding().rectBtnLayout.setVisibility(VISIBLE);
                getBinding().roundBtnLayout.setVisibility(GONE);

                getBinding().rectBtnTv.setText(vipCardInfo.getBtnText());

                String btnBgColor = vipCardInfo.getBtnBgColor();
                // In the rectangular style, the background colour doubles as the text colour and
                // tints the button background. Without it, the untinted resource is shown and the
                // text colour is left unchanged.
                if(!TextUtils.isEmpty(btnBgColor)) {
                    getBinding().rectBtnTv.setTextColor(Color.parseColor(btnBgColor));
                    Drawable drawable = DrawableUtil.tintDrawableRes(context, DrawableRes2.vip_btn_rect_bg, btnBgColor);
                    getBinding().rectBtnBgIv.setImageDrawable(drawable);
                } else {
                    getBinding().rectBtnBgIv.setImageResource(DrawableRes2.vip_btn_rect_bg);
                }

                getBinding().rectBtnLayout.setOnClickListener(v -> {
                    onRectButtonClick(vipCardInfo, v);
                });
            }
        }
    }

    /**
     * When isFastClick reports a repeat tap on the rectangular button, it returns at once.
     * Otherwise it opens the link that the card info builds from the context.
     */
    private void onRectButtonClick(MineMemberCenterCardResp.VipCardInfo cardInfo, View v) {
        boolean checkpass = CommonUtil.isFastClick(getBinding().rectBtnLayout);
        if (checkpass) {
            return;
        }

        if (possessActivity != null) {
            possessActivity.openDetailPage(cardInfo.getBtnLink(context));
        }
    }

    /**
     * This works like the rectangular handler, but the rapid-click check is keyed on the round
     * button layout.
     */
    private void onRoundButtonClick(MineMemberCenterCardResp.VipCardInfo cardInfo, View v) {
        boolean checkpass = CommonUtil.isFastClick(getBinding().roundBtnLayout);
        if (checkpass) {
            return;
        }

        if (possessActivity != null) {
            possessActivity.openDetailPage(cardInfo.getBtnLink(context));
        }
    }

    /**
     * Loads the stored site config and runs it through refreshText so the button texts are filled
     * in.
     */
    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfigResp);
    }

    /**
     * Level 0 shows the bundled default icon and ignores levelIconPath. Any other level loads the
     * path as a 13 by 13 icon with rounded corners.
     */
    public void setLevelInfo(int level, String levelName, String levelIconPath) {
        if (getBinding() == null) return;
        getBinding().levelNameTv.setText(levelName + " ");

        if (level == 0) {
            getBinding().levelIconIv.setImageResource(DrawableRes2.ic_level_default);
        } else {
            ImageLoader.loadRoundedCornerWithSize(context,
                    levelIconPath
                    , 13
                    , 13
                    , 0.0f, RoundedCornersTransformation.CornerType.ALL, 20, 0xFFFFFFFF, getBinding().levelIconIv);
        }
    }

    /**
     * A null config falls back to the string resources. A non-null config supplies both texts as
     * they are, even if a value is empty. Buttons already bound keep their text until
     * bindMemberInfo runs again.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // 立即续费
        this.immediateRenewText = textSiteConfigResp == null ? context.getString(StringRes.immediate_renewal)
                : textSiteConfigResp.getTextImmediateRenewal();

        // 开通一个会员账号
        this.openMembershipText = textSiteConfigResp == null ? context.getString(StringRes.open_a_membership_account)
                : textSiteConfigResp.getTextOpenAMembershipAccount();

        // The button list gets the same config, and this step is skipped when there is no binding
        // yet.
        if (getBinding() != null) {
            getBinding().vipBtnListView.refreshText(textSiteConfigResp);
        }
    }

    /**
     * The activity is stored even without a binding, but it reaches the button list only if the
     * binding already exists.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;

        if (getBinding() != null) {
            getBinding().vipBtnListView.setPossessActivity(possessActivity);
        }
    }
}
