/*
 * Fills in a VIP membership card header from server responses. bindCard sets the whole view's
 * visibility, the button list, the card background, the icon and title, and the button style and
 * click target from a MineMemberCenterCardResp. bindMemberInfo then uses the member's state to
 * choose the hint row, the button text and whether the level badge replaces the title. Both
 * methods write the same views (button text, layoutTitle, layoutHint), so whichever runs last
 * decides what shows. The fallback texts come from refreshText, which initConfigBeforeView calls.
 * The host activity comes from setPossessActivity and is used for click navigation.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle1CardBinding;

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

public class MineVipStyle1CardView extends BaseBindingView<ViewMineVipStyle1CardBinding> {

    /**
     * 立即续费文案
     */
    private String renewalText;

    /**
     * 开通会员账号文案
     */
    private String openMemberText;

    /**
     * Host activity used to open button links. While it is null, button clicks do nothing.
     * setPossessActivity also passes it to vipBtnListView, but only if the binding already exists.
     */
    private BaseActivity possessActivity;

    public MineVipStyle1CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle1CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineVipStyle1CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineVipStyle1CardBinding createBinding() {
        // Inflates with attachToParent set to true, so the layout's views become children of this
        // view.
        return ViewMineVipStyle1CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 会员身权益项显示
     * @param cardInfo 会员信息
     * @param memberInfo 会员基本信息 可空
     */
    public void bindMemberInfo(MineMemberCenterCardResp cardInfo, MemberBasicInfoResp memberInfo){
        // Every public method returns early while the binding does not exist, so calling one
        // before creation is a no-op.
        if(getBinding() == null){
            return;
        }
        // A null card hides only the hint row. The title, level and button views keep whatever an
        // earlier bind left.
        if(cardInfo == null){
            getBinding().layoutHint.setVisibility(GONE);
            return;
        }
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = cardInfo.getVipCardInfo();
        //设置权益项
        getBinding().rightsView.showHints(possessActivity, cardInfo, memberInfo);

        List<String> hintList = getBinding().rightsView.getHintList();
        // Must run after rightsView.showHints, since the hint list comes from that call; an empty or
        // null list hides the hint row.
        getBinding().layoutHint.setVisibility(hintList != null && !hintList.isEmpty() ? VISIBLE : GONE);
        //未开通会员或者已过期
        if(memberInfo == null || memberInfo.getLevel() == 0 || !memberInfo.isOpenMembership()){
            String btnText;
            // Falls back to the site-config "open membership" text only when the card has no
            // vipCardInfo. Otherwise the server's btnText is used, even if it is empty.
            if(vipCardInfo == null){
                btnText = openMemberText;
            }else{
                btnText = vipCardInfo.getBtnText();
            }
            getBinding().tvSquareBtn.setText(btnText);
            getBinding().tvRoundBtn.setText(btnText);
            getBinding().layoutTitle.setVisibility(VISIBLE);
            getBinding().layoutLevel.setVisibility(GONE);
            return;
        }
        // For members, the renewal text replaces the btnText that bindCard set. Both buttons get
        // it because bindCard has already chosen which one is visible.
        getBinding().tvSquareBtn.setText(renewalText);
        getBinding().tvRoundBtn.setText(renewalText);

        // Only theme 4 swaps the title row for the level badge. Members on any other theme keep
        // the title row.
        if(cardInfo.getTheme() == 4){
            getBinding().layoutLevel.setVisibility(VISIBLE);
            getBinding().layoutTitle.setVisibility(GONE);
            setLevelBadge(memberInfo.getLevel(), memberInfo.getLevelName(), memberInfo.getLevelIcon());
        }else{
            getBinding().layoutTitle.setVisibility(VISIBLE);
            getBinding().layoutLevel.setVisibility(GONE);
        }
    }

    /**
     * 绑定会员权益中心头部视图
     * @param cardInfo 数据
     */
    public void bindCard(MineMemberCenterCardResp cardInfo) {
        if (getBinding() == null) {
            return;
        }
        if(cardInfo == null){
            // A null card hides the whole root. A later non-null bind shows it again.
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        int theme = cardInfo.getTheme();
        // 主题1、2隐藏按钮列表区域
        if (theme == 1 || theme == 2) {
            // Themes outside 1 to 5 match neither branch and leave vipBtnListView's visibility as
            // it was.
            getBinding().vipBtnListView.setVisibility(GONE);
        }else if(theme == 3 || theme == 4 || theme == 5){
            List<MineMemberCenterCardResp.BtnInfo> btnInfoList = cardInfo.getVipBtnList();
            if(btnInfoList == null || btnInfoList.isEmpty()){
                getBinding().vipBtnListView.setVisibility(GONE);
            }else{
                getBinding().vipBtnListView.setVisibility(VISIBLE);
                getBinding().vipBtnListView.setData(cardInfo);
            }
        }
        final MineMemberCenterCardResp.VipCardInfo vipCardInfo = cardInfo.getVipCardInfo();
        // With no vipCardInfo, the method returns here. The icon, title and button keep their
        // values from any earlier bind.
        if(vipCardInfo == null){
            getBinding().layoutVipCard.setVisibility(GONE);
            return;
        }
        getBinding().layoutVipCard.setVisibility(VISIBLE);
        MineMemberCenterCardResp.CardStyle cardStyle = cardInfo.getCardStyle();
        float radius = cardStyle == null ? 0 : cardStyle.getCornerRadius();
        // There are three background modes: a remote image, a gradient resource (one for theme 1,
        // a default for the rest), or a solid bgColor. Each branch clears the other layer
        // (background or image) so a rebind in another mode leaves nothing behind.
        if(vipCardInfo.isBgImage()){
            getBinding().ivCardBg.setBackground(null);
            ImageLoader.loadRoundedImage(context,
                    vipCardInfo.getBgImage(),
                    radius,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    Color.WHITE,
                    getBinding().ivCardBg);
        }else{
            //背景色
            if(vipCardInfo.isBgGradientColor()){
                getBinding().ivCardBg.setImageDrawable(null);
                getBinding().ivCardBg.setBackground(DrawableUtil.createRoundResDrawable(context, theme == 1 ? DrawableRes2.bg_vip_card_gradient_theme1 : DrawableRes2.bg_vip_card_gradient_default, null, 0, null, radius));
            }else {
                getBinding().ivCardBg.setImageDrawable(null);
                getBinding().ivCardBg.setBackground(DrawableUtil.createRoundColorDrawable(context, vipCardInfo.getBgColor(), 0, null, radius));
            }
        }

        //左侧图标
        String icon = vipCardInfo.getIcon();
        // titleColor tints both the icon and the title and level text. When it is non-empty, it
        // must be in a form Color.parseColor accepts, such as "#RRGGBB".
        String titleColor = vipCardInfo.getTitleColor();
        // The icon view is hidden for an empty URL, but the Glide request below is still made.
        getBinding().ivIcon.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
        // onResourceReady tints the loaded drawable before display. Returning false from both
        // callbacks lets Glide put the resource into ivIcon, or handle a failure, as it normally
        // would.
        Glide.with(context).load(icon).fitCenter().addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if(!TextUtils.isEmpty(titleColor)){
                    DrawableUtil.tintDrawable(resource, Color.parseColor(titleColor));
                }
                return false;
            }
        }).into(getBinding().ivIcon);
        //标题
        String title = vipCardInfo.getTitle();
        getBinding().tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // A trailing space is appended to the title. When the title is empty, the view is already
        // hidden, so the appended text only shows with a real title.
        getBinding().tvTitle.setText(title + " ");
        if(!TextUtils.isEmpty(titleColor)){
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvLevelName.setTextColor(Color.parseColor(titleColor));
        }
        // With neither title nor icon, both the title row and the hint row are hidden. A later
        // bindMemberInfo can make them visible again.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(icon)){
            getBinding().layoutTitle.setVisibility(GONE);
            getBinding().layoutHint.setVisibility(GONE);
        }
        //按钮
        if(vipCardInfo.isBtnRoundStyle()){
            // In round style, the button text and colors come from the server. Text color and
            // background are only changed when a value is given; otherwise the previous look
            // stays.
            getBinding().layoutRoundBtn.setVisibility(VISIBLE);
            getBinding().layoutSquareBtn.setVisibility(GONE);

            getBinding().tvRoundBtn.setText(vipCardInfo.getBtnText());
            String btnTextColor = vipCardInfo.getBtnTextColor();
            if(!TextUtils.isEmpty(btnTextColor)) {
                getBinding().tvRoundBtn.setTextColor(Color.parseColor(btnTextColor));
            }
            String bgColor = vipCardInfo.getBtnBgColor();
            if(!TextUtils.isEmpty(bgColor)) {
                // The background and the border share the same 12.5 corner radius, so the outline
                // matches the fill. The border resource is cast to GradientDrawable, so it must be
                // a shape drawable.
                getBinding().viewRoundBtnBg.setBackground(DrawableUtil.createRoundColorDrawable(context, bgColor, 0, null, 12.5f));
                GradientDrawable drawable = (GradientDrawable) DrawableUtil.getDrawable(context, DrawableRes2.bg_vip_round_btn_border);
                drawable.setCornerRadius(DensityUtil.dp2px(context, 12.5f));
                getBinding().viewRoundBtnBorder.setBackground(drawable);
            }
            // The listener captures this vipCardInfo, so each bind replaces the link the button
            // opens.
            getBinding().layoutRoundBtn.setOnClickListener(v -> onRoundButtonClick(vipCardInfo, v));
        }else{
            getBinding().layoutSquareBtn.setVisibility(VISIBLE);
            getBinding().layoutRoundBtn.setVisibility(GONE);
            getBinding().tvSquareBtn.setText(vipCardInfo.getBtnText());

            String bgColor = vipCardInfo.getBtnBgColor();
            // In square style, btnBgColor colors the text and tints the arrow rather than filling
            // a background. Without it, a fixed ARGB text color is used and the arrow gets a null
            // tint.
            if(!TextUtils.isEmpty(bgColor)){
                getBinding().tvSquareBtn.setTextColor(Color.parseColor(bgColor));
                Drawable cursor = DrawableUtil.getTintedDrawable(context, DrawableRes2.ic_vip_btn_arrow, bgColor);
                getBinding().ivSquareBtnArrow.setImageDrawable(cursor);
            }else{
                getBinding().tvSquareBtn.setTextColor(Color.parseColor("#fff0debd"));
                Drawable cursor = DrawableUtil.getTintedDrawable(context, DrawableRes2.ic_vip_btn_arrow, null);
                getBinding().ivSquareBtnArrow.setImageDrawable(cursor);
            }
            getBinding().layoutSquareBtn.setOnClickListener(v -> onSquareButtonClick(vipCardInfo, v));
        }
    }

    /**
     * 矩形按钮点击事件
     * @param vipCardInfo 会员卡信息
     * @param view 视图
     */
    private void onSquareButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view){
        // isFastClick, keyed on this button's layout, drops repeated taps. The link is resolved at
        // click time with the current context.
        if(CommonUtil.isFastClick(getBinding().layoutSquareBtn)){
            return;
        }
        if(possessActivity != null){
            possessActivity.openDetailPage(vipCardInfo.getBtnLink(context));
        }
    }

    /**
     * 圆拐角按钮点击事件
     * @param vipCardInfo 会员卡信息
     * @param view 视图
     */
    private void onRoundButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view) {
        // Follows the same rules as the square button, with the fast-click check keyed on the
        // round button's layout.
        if(CommonUtil.isFastClick(getBinding().layoutRoundBtn)){
            return;
        }
        if(possessActivity != null){
            possessActivity.openDetailPage(vipCardInfo.getBtnLink(context));
        }
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the site config and fills the renewal and open-membership texts. A null config
        // makes refreshText use the bundled string resources.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();
    }

    // 设置VIP徽章
    public void setLevelBadge(int level, String levelName, String levelImage) {
        if(getBinding() == null){
            return;
        }
        // The level name also gets a trailing space. Level 0 uses the bundled default badge; any
        // other level loads levelImage at 13 by 13.
        getBinding().tvLevelName.setText(levelName + " ");
        if(level == 0) {
            // 等级为0时显示默认的徽章
            getBinding().ivLevelIcon.setImageResource(DrawableRes2.ic_vip_level_default);
        } else {
                ImageLoader.loadRoundedImageWithSize(context, levelImage, 13, 13, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE , getBinding().ivLevelIcon);
        }
    }

    public void refreshHints(){
        if(getBinding() == null){
            return;
        }
        // Restarts the hint flipping in rightsView. Before the binding exists, this does nothing.
        getBinding().rightsView.startFlipIfNeeded();
    }

    public void refreshText(TextSiteConfigResp siteConfig){
        // Changes only the stored texts used by later bindMemberInfo calls. Button text that is
        // already shown is not updated here.
        this.renewalText = siteConfig == null ? context.getString(StringRes.immediate_renewal) : siteConfig.getTextImmediateRenewal();
        this.openMemberText = siteConfig == null ? context.getString(StringRes.open_membership_account) : siteConfig.getTextOpenAMembershipAccount();
        if(getBinding() != null){
            // vipBtnListView only gets the config if the binding exists now. A call made before
            // creation is not replayed.
            getBinding().vipBtnListView.refreshText(siteConfig);
        }
    }
    public void setPossessActivity(BaseActivity activity){
        this.possessActivity = activity;
        if(getBinding() != null){
            getBinding().vipBtnListView.setPossessActivity(activity);
        }
    }
}
