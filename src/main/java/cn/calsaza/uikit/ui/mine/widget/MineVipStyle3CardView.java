/*
 * Renders a member card in two passes: bindCard lays out the card from its config, and
 * bindMemberInfo then fills in the parts that depend on the member. bindCard sets privilege-area
 * visibility by theme, the background, the title icon and text, a round or square button, and a
 * finance grid filtered by showItemIds. bindMemberInfo fills the hint flipper, picks the open or
 * renew button label, shows the level row for theme 4, and pushes numbers into the finance
 * adapter. Both passes write the button text and vipInfoLayout visibility, so whichever runs last
 * wins. Clicks open links through possessActivity, and refreshText supplies the open and renew
 * labels.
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
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle3CardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineVipFinanceInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineVipStyle3CardView extends BaseBindingView<ViewMineVipStyle3CardBinding> {
    /**
     * Host used to open every link; also forwarded to the hint flipper and vipBtnView. It stays
     * null until setPossessActivity, and while it is null all clicks do nothing.
     */
    private BaseActivity possessActivity;
    /**
     * Created anew on each bindCard call that gets past the vipCardInfo check; bindMemberInfo
     * updates finance numbers only when it exists.
     */
    private MineVipFinanceInfoAdapter financeAdapter;
    /**
     * Filled by refreshText; bindMemberInfo uses it for current members and openMembershipText
     * when the card has no vipCardInfo.
     */
    private String renewText;
    private String openMembershipText;

    public MineVipStyle3CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle3CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineVipStyle3CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineVipStyle3CardBinding createBinding() {
        // Attaches the inflated layout to this view, so its views become children of the card.
        return ViewMineVipStyle3CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // Loads label texts before the view is built; a null config falls back to string resources
        // inside refreshText.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * A null bean only hides the hint area; button text, layouts and finance numbers are left as
     * they were.
     */
    public void bindMemberInfo(MineMemberCenterCardResp bean, MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) return;

        if(bean == null){
            getBinding().hintLayout.setVisibility(GONE);
            return;
        }

        final MineMemberCenterCardResp.VipCardInfo vipCardInfo = bean.getVipCardInfo();
        // 文案
        getBinding().hintFlipper.showHints(possessActivity, bean, memberInfo);
        List<String> hintList = getBinding().hintFlipper.getHintList();
        // The hint area is shown only when the flipper produced at least one line.
        getBinding().hintLayout.setVisibility(hintList == null || hintList.isEmpty() ? GONE : VISIBLE);

        //按钮文案
        if (memberInfo == null || memberInfo.getLevel() == 0 || !memberInfo.isOpenMembership()) {

            // Non-member path (no info, level 0, or membership not open): uses the card's
            // configured button text, or openMembershipText when there is no card info.
            String btnText = vipCardInfo == null ? openMembershipText : vipCardInfo.getBtnText();
            getBinding().tvBtn.setText(btnText);
            getBinding().tvRoundBtn.setText(btnText);
            getBinding().vipInfoLayout.setVisibility(VISIBLE);
            getBinding().levelLayout.setVisibility(GONE);

        } else {
            // Current members always get the renew label on both button styles.
            getBinding().tvBtn.setText(renewText);
            getBinding().tvRoundBtn.setText(renewText);

            // Only theme 4 swaps the title row for the level row; other themes keep vipInfoLayout.
            if(bean.getTheme() == 4){
                getBinding().levelLayout.setVisibility(VISIBLE);
                getBinding().vipInfoLayout.setVisibility(GONE);

                setLevelInfo(memberInfo.getLevel(), memberInfo.getLevelName(), memberInfo.getLevelIcon());
            }else{
                getBinding().vipInfoLayout.setVisibility(VISIBLE);
                getBinding().levelLayout.setVisibility(GONE);
            }

        }

        //更新金融卡项
        if(financeAdapter != null){
            /// 积分
            financeAdapter.updateOptionNum("point", memberInfo == null ? "0" : memberInfo.getPoint());
            /// 余额
            financeAdapter.updateOptionNum("money", memberInfo == null ? "0" : memberInfo.getMoney());
            /// 优惠券
            financeAdapter.updateOptionNum("quan", memberInfo == null ? "0" : memberInfo.getQuanCount());
            /// 资金
            financeAdapter.updateOptionNum("bonus", memberInfo == null ? "0" : memberInfo.getBonus());
        }
    }


    /**
     * A null bean hides the whole card and nothing else is bound.
     */
    public void bindCard(MineMemberCenterCardResp bean, @NonNull List<MineFinanceOption> optionsData) {
        if (getBinding() == null) return;

        if(bean == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // 根据主题绑定会员特权区域
        switch (bean.getTheme()){
            // Themes 1 and 2 never show privilege buttons; a theme outside 1–5 leaves vipBtnView
            // visibility as it was.
            case 1:
            case 2:
                getBinding().vipBtnView.setVisibility(GONE);
                break;

            case 3:
            case 4:
            case 5:
                // 如果选中的是3/4/5主题，
                // 再根据是否有配置特权区域，决定是否展示特权区域
                List<MineMemberCenterCardResp.BtnInfo> vipBtnList = bean.getVipBtnList();
                if(vipBtnList == null || vipBtnList.isEmpty()){
                    getBinding().vipBtnView.setVisibility(GONE);
                }else{
                    getBinding().vipBtnView.setVisibility(VISIBLE);
                    getBinding().vipBtnView.setData(bean);
                }
                break;
        }

        final MineMemberCenterCardResp.VipCardInfo vipCardInfo = bean.getVipCardInfo();
        final MineMemberCenterCardResp.FinanceCardInfo financeCardInfo = bean.getFinanceCardInfo();
        // Returning here skips the adapter creation below, so financeAdapter keeps its earlier
        // value, which is null on a first bind.
        if(vipCardInfo == null){
            getBinding().vipCardLayout.setVisibility(GONE);
            return;
        }

        // Default radius when no card style is given; the same value rounds both the card and the
        // finance backgrounds.
        float cornerRadius = 15;
        final MineMemberCenterCardResp.CardStyle cardStyle = bean.getCardStyle();
        if(cardStyle != null){
            cornerRadius = cardStyle.getCornerRadius();
        }

        // 推荐会员卡主背景，用背景，还是用图
        if (vipCardInfo.isBgImage()) {
            // Clears a colour background left by an earlier bind before the image is loaded.
            getBinding().ivVipCardBg.setBackground(null);

            ImageLoader.loadRoundedImage(context, vipCardInfo.getBgImage(), cornerRadius, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().ivVipCardBg);
        } else if (!vipCardInfo.isBgGradientColor()) {
            String color = vipCardInfo.getBgColor();
            if (!TextUtils.isEmpty(color)) {
                getBinding().ivVipCardBg.setBackground(DrawableUtil.createBackground(context, color, 0f, null, cornerRadius));
            }
        }

        // 底部金融卡片背景
        String financeBgColor = financeCardInfo == null ? "" : financeCardInfo.getBgColor();
        // An empty finance colour leaves the existing finance background unchanged.
        if (!TextUtils.isEmpty(financeBgColor)) {
            getBinding().financeCardBg.setBackground(DrawableUtil.createBackground(context, financeBgColor, 0f, null, cornerRadius));
        }

        // 会员卡标题icon
        final String memberIcon = vipCardInfo.getIcon();
        final String titleColor = vipCardInfo.getTitleColor();
        getBinding().ivMemberIcon.setVisibility(TextUtils.isEmpty(memberIcon) ? GONE : VISIBLE);
        // Loads even when the icon string is empty, in which case the view is already hidden. The
        // listener tints the loaded drawable with the title colour and returns false, so Glide
        // still puts it into the view. onLoadFailed also returns false, so Glide's normal failure
        // handling runs.
        Glide.with(context)
                .load(memberIcon)
                .fitCenter()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!TextUtils.isEmpty(titleColor)) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            DrawableUtil.applyTint(resource, Color.parseColor(titleColor));
                        }
                        return false;
                    }
                })
                .into(getBinding().ivMemberIcon);

        // 会员卡标题
        final String memberTitle = vipCardInfo.getTitle();
        getBinding().tvMemberTitle.setVisibility(TextUtils.isEmpty(memberTitle) ? GONE : VISIBLE);
        getBinding().tvMemberTitle.setText(memberTitle + " ");

        // 标题文字颜色
        if (!TextUtils.isEmpty(titleColor)) {
            // The level name shares the title colour.
            getBinding().tvMemberTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvLevelName.setTextColor(Color.parseColor(titleColor));
        }

        // 标题和icon都没有，那么等级 等级文案 立即续费区域隐藏
        if(TextUtils.isEmpty(memberTitle) && TextUtils.isEmpty(memberIcon)){
            getBinding().vipInfoLayout.setVisibility(GONE);
            // 同时，会员title以下的包装需要隐藏掉
            getBinding().hintLayout.setVisibility(GONE);
        }

        // 按钮样式，圆按钮和方按钮
        if (vipCardInfo.isBtnRoundStyle()) {
            // Round style: only the round button layout is shown, with its own text, text colour
            // and background.
            getBinding().roundBtnLayout.setVisibility(VISIBLE);
            getBinding().btnLayout.setVisibility(GONE);

            getBinding().tvRoundBtn.setText(vipCardInfo.getBtnText());

            final String btnTextColor = vipCardInfo.getBtnTextColor();
            if(!TextUtils.isEmpty(btnTextColor)){
                getBinding().tvRoundBtn.setTextColor(Color.parseColor(btnTextColor));
            }

            // 圆按钮背景
            final String btnBgColor = vipCardInfo.getBtnBgColor();
            if(!TextUtils.isEmpty(btnBgColor)){
                // The button and the arrow piece share a 12.5 radius. The cast requires the arrow
                // resource to be a GradientDrawable, and its radius is converted from dp to px.
                getBinding().roundBtnBg.setBackground(DrawableUtil.createBackground(context, btnBgColor, 0, null, 12.5f));
                GradientDrawable arrow = (GradientDrawable) DrawableUtil.getDrawable(context, DrawableRes2.bg_vip_round_btn_arrow);
                arrow.setCornerRadius(DensityUtil.dpToPx(context, 12.5f));
                getBinding().roundBtnArrowBg.setBackground(arrow);
            }

            // The listener captures this bind's card info; the next bind replaces it.
            getBinding().roundBtnLayout.setOnClickListener(v -> onRoundButtonClick(vipCardInfo, v));

        } else {
            getBinding().btnLayout.setVisibility(VISIBLE);
            getBinding().roundBtnLayout.setVisibility(GONE);

            getBinding().tvBtn.setText(vipCardInfo.getBtnText());

            final String btnBgColor = vipCardInfo.getBtnBgColor();
            if(!TextUtils.isEmpty(btnBgColor)){
                // Square style: the configured background colour is used for the text colour and
                // the arrow tint, not for a background.
                getBinding().tvBtn.setTextColor(Color.parseColor(btnBgColor));

                Drawable arrow = DrawableUtil.getTintedDrawable(context, DrawableRes2.ic_vip_btn_arrow, btnBgColor);
                getBinding().ivBtnArrow.setImageDrawable(arrow);
            }else{
                // Resets to the untinted arrow so a tint from an earlier bind does not stay.
                getBinding().ivBtnArrow.setImageResource(DrawableRes2.ic_vip_btn_arrow);
            }

            getBinding().btnLayout.setOnClickListener(v -> onButtonClick(vipCardInfo, v));
        }

        // 绑定底部会员卡金融产品
        financeAdapter = new MineVipFinanceInfoAdapter(context, financeCardInfo);
        financeAdapter.setOnClickItemListener(this::onFinanceItemClick);

        List<MineFinanceOption> optionsList = new ArrayList<>();
        // With no options, rvFinance visibility is not touched.
        if(!optionsData.isEmpty()){
            String showItemIds = financeCardInfo == null? "" : financeCardInfo.getShowItemIds();
            for (int j = 0; j < optionsData.size(); j++) {
                MineFinanceOption datum = optionsData.get(j);
                // An empty showItemIds skips every option, so the list stays empty and the grid is
                // hidden below.
                if(datum == null || TextUtils.isEmpty(showItemIds)) continue;

                // Each id in the comma-separated list is matched whole, so "12,15" keeps only
                // options with id 12 and 15.
                if(("," + showItemIds.replace(" ", "") + ",").contains("," + datum.getId() + ","))
                    optionsList.add(datum);
            }

            // One column per kept option, so all items fit in a single row. For example,
            // showItemIds "12, 15" becomes ",12,15," after spaces are stripped; options 12, 15 and
            // 3 then yield two items and a 2-column grid.
            if(!optionsList.isEmpty()){
                getBinding().rvFinance.setVisibility(VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(context, optionsList.size());
                getBinding().rvFinance.setLayoutManager(layoutManager);
                getBinding().rvFinance.setAdapter(financeAdapter);

                financeAdapter.refresh(optionsList);
            }else{
                getBinding().rvFinance.setVisibility(GONE);
            }
        }
    }

    /**
     * Level 0 shows the bundled default icon; any other level loads levelIcon as a small rounded
     * image.
     */
    public void setLevelInfo(int level, String levelName, String levelIcon) {
        if (getBinding() == null) return;
        //等级
        getBinding().tvLevelName.setText(levelName + " ");
        //等级icon
        if (level == 0) {
            getBinding().ivLevelIcon.setImageResource(DrawableRes2.ic_vip_level_default);
        } else {
            ImageLoader.loadRoundedImageSized(context, levelIcon, 13, 13, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivLevelIcon);
        }
    }

    /**
     * Ignores the click when CommonUtil.isFastClick reports the round layout as clicked too soon;
     * the view argument is not used.
     */
    private void onRoundButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view){
        if(getBinding() == null) return;

        if(CommonUtil.isFastClick(getBinding().roundBtnLayout)) return;

        if (null != possessActivity) {
            possessActivity.openDetailPage(vipCardInfo.getBtnLink(context));
        }
    }

    /**
     * Same as the round handler, but the fast-click check is made on the square button layout.
     */
    private void onButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View view){
        if(getBinding() == null) return;

        if(CommonUtil.isFastClick(getBinding().btnLayout)) return;

        if (null != possessActivity) {
            possessActivity.openDetailPage(vipCardInfo.getBtnLink(context));
        }
    }

    /**
     * Only jumpHref is used; position and code are ignored.
     */
    private void onFinanceItemClick(int position, int code, String jumpHref) {
        if (null != possessActivity) {
            possessActivity.openDetailPage(jumpHref);
        }
    }

    /**
     * A null config falls back to string resources. Labels already on screen change only at the
     * next bindMemberInfo; the finance adapter receives the config only if bindCard has already
     * created it.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        renewText = siteConfig == null ? context.getString(StringRes.immediate_renewal) : siteConfig.getTextImmediateRenewal();
        openMembershipText = siteConfig == null ? context.getString(StringRes.open_membership_account) : siteConfig.getTextOpenAMembershipAccount();
        if(getBinding() != null){
            getBinding().vipBtnView.refreshText(siteConfig);
        }

        if(financeAdapter != null){
            financeAdapter.applySiteConfig(siteConfig);
        }
    }

    /**
     * Should be set before bindMemberInfo, because the hint flipper does nothing without an
     * activity; it is forwarded to vipBtnView only once the binding exists.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
        if(getBinding() != null){
            getBinding().vipBtnView.setPossessActivity(this.possessActivity);
        }
    }
}
