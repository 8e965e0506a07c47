/*
 * Shows a merchant VIP card from a BusinessMineVIPCardResp in one of two forms, chosen in bindData
 * by isBaseStyle(). One form is a single tappable image sized to the screen width. The base form
 * has a title, rotating subtitles, an optional "more" entry, zero to four module tiles, a mask and
 * a background. getSetInfo() is cast to Style2Info or Style1Info to match the branch taken. The
 * owning fragment, stored by setPossessFragment, is used for click navigation and is handed to
 * every module tile as it is bound, so it must be set before bindData for the tiles to receive it.
 * setSubtitles empties and refills the ViewFlipper on each call, so subtitles from an earlier bind
 * are never kept.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import commodity.TextLabelView;

import config.AppConfig;

import app.helper.HomeLinkRouter;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

import app.transform.FitTopTransformation;

public class BusinessMineMerchantVIPCardView extends BaseBindingView<ViewBusinessMineMerchantVipCardBinding> {
    /**
     * Owning fragment, null until setPossessFragment is called; onMoreClick does nothing while it
     * is null, and both link clicks and module tiles take whatever value it holds at that moment.
     */
    private BaseFragment possessFragment;

    public BusinessMineMerchantVIPCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMerchantVIPCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMerchantVIPCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null-safe; it is called both when hiding the subtitles and before refilling them, so
     * children from an earlier bind never remain.
     */
    private void clearFlipper(ViewFlipper flipper) {
        if (flipper == null) {return;}
        flipper.stopFlipping();              // ⚠️必须先停
        flipper.removeAllViews();            // 移除子项
        flipper.removeAllViewsInLayout();    // 彻底清掉所有子项
    }

    private static void onSubtitleClick(View v) {
        // 消费点击事件，不做处理
    }

    /**
     * targetInfo and link are the values captured when bindData attached the listener, so a tap
     * follows the most recent bind's link. The tap is ignored when there is no binding or when
     * CommonUtil.isFastClick returns true for vipImageView.
     */
    private void onVipLinkClick(CustomHomeLinkInfoResp targetInfo, String link, View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().vipImageView)) {return;}

        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, targetInfo, link);
    }

    private void onMoreClick(View v) {
        // Same early return as the VIP image click, but keyed on moreLayout.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().moreLayout)) {return;}

        if (possessFragment != null) {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            // Without an app config the path is the global base URL plus "/u"; otherwise it is
            // config.getUserIndex(). For example, a base B with no config opens B +
            // "/u/enter_contrast".
            String baseUrl = config == null ? AppConfig.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
            possessFragment.openLoadPage(baseUrl + "/enter_contrast");
        }
    }

    @Override
    protected ViewBusinessMineMerchantVipCardBinding createBinding() {
        // Inflating with attachToParent true adds the layout root as a child of this view.
        return ViewBusinessMineMerchantVipCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
    }

    /**
     * Entry point. Null data hides the whole card and returns; any other value makes the card
     * visible again before one of the two styles is filled in.
     */
    public void bindData(BusinessMineVIPCardResp data) {
        if (getBinding() == null) {return;}

        if (data == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        } else {
            getBinding().getRoot().setVisibility(VISIBLE);
        }

        // 是否为基础样式
        if (!data.isBaseStyle()) {
            // 显示图片样式
            getBinding().style1Layout.setVisibility(GONE);
            getBinding().vipImageView.setVisibility(VISIBLE);

            // 获取数据
            BusinessMineVIPCardResp.Style2Info info = (BusinessMineVIPCardResp.Style2Info) data.getSetInfo();
            // The same horizontal margin is used on both sides of cardLayout and is subtracted
            // twice when the image width is computed below.
            float vipMarginLeft = info.getHorizontalMargin();
            // Read as a height value; it is the divisor in the aspect calculation below.
            float imageRatio = info.getVipImageHeight(false);
            String vipImage = info.getVipImage(false);
            CustomHomeLinkInfoResp vipLinkInfo = info.getVipLinkInfo(false);
            String vipLink = info.getVipLink(false);

            // 设置数据
            MarginLayoutParams getMoreLayoutParams = (MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
            // Margins are given in dp and converted to px here.
            getMoreLayoutParams.topMargin = DensityUtil.dp2px(context, info.getMarginTop());
            getMoreLayoutParams.leftMargin = DensityUtil.dp2px(context, vipMarginLeft);
            getMoreLayoutParams.rightMargin = DensityUtil.dp2px(context, vipMarginLeft);

            // The available width in px is the window width minus the converted margin on both
            // sides.
            float vipImageWith = BaseActivity.windowWidth - DensityUtil.dp2px(context, vipMarginLeft) * 2.0F;
            // Worked example: with windowWidth 1080, a margin of 12 dp converting to 36 px, and
            // imageRatio 117, the width is 1080 - 72 = 1008. The divisor is (375 - 24) / 117 = 3,
            // so the height is 336 px. The height is truncated to int when it is assigned.
            float vipImageHeight = vipImageWith / ((375 - vipMarginLeft * 2) / imageRatio);
            ViewGroup.LayoutParams vipLayoutParams = getBinding().vipImageView.getLayoutParams();
            vipLayoutParams.height = (int)vipImageHeight;
            getBinding().vipImageView.setLayoutParams(vipLayoutParams);
            ImageLoader.loadRoundImage(context, vipImage, info.getBorderRadius(), RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().vipImageView);

            // Each bind replaces the listener, so only the latest vipLinkInfo and vipLink are
            // used.
            getBinding().vipImageView.setOnClickListener(v -> {
                onVipLinkClick(vipLinkInfo, vipLink, v);
            });
        } else {
            // In the base style the image view is hidden, and the card background is drawn from
            // bgColor using the configured border radius.
            getBinding().style1Layout.setVisibility(VISIBLE);
            getBinding().vipImageView.setVisibility(GONE);

            // 获取数据
            BusinessMineVIPCardResp.Style1Info info = (BusinessMineVIPCardResp.Style1Info) data.getSetInfo();
            // 设置数据
            MarginLayoutParams getMoreLayoutParams = (MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
            getMoreLayoutParams.topMargin = DensityUtil.dp2px(context, info.getMarginTop());
            getMoreLayoutParams.leftMargin = DensityUtil.dp2px(context, info.getHorizontalMargin());
            getMoreLayoutParams.rightMargin = DensityUtil.dp2px(context, info.getHorizontalMargin());
            getBinding().cardLayout.setBackground(DrawableUtil.createRoundDrawable(context, info.getBgColor(), 0, null, info.getBorderRadius()));

            // The "more" entry is shown only when the flag is set; otherwise it is hidden and its
            // click listener is left untouched.
            if (info.isShowMore()) {
                getBinding().moreLayout.setVisibility(VISIBLE);
                getBinding().moreLayout.setOnClickListener(v -> {
                    onMoreClick(v);
                });
                getBinding().moreTextView.setText(info.getMoreText());
                // An empty color keeps the current text color. A non-empty value must be in a
                // format Color.parseColor accepts, or it throws IllegalArgumentException.
                if (!TextUtils.isEmpty(info.getMoreColor())) {
                    getBinding().moreTextView.setTextColor(Color.parseColor(info.getMoreColor()));
                }
            } else {
                getBinding().moreLayout.setVisibility(GONE);
            }
            // Exactly one of titleImageView and titleTextView is visible, depending on the flag.
            if (info.isShowTitleImage()) {
                getBinding().titleTextView.setVisibility(GONE);
                getBinding().titleImageView.setVisibility(VISIBLE);
                ImageLoader.loadRoundImage(context, info.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().titleImageView);
            } else {
                getBinding().titleTextView.setVisibility(VISIBLE);
                getBinding().titleImageView.setVisibility(GONE);
                // An empty title text falls back to the literal "标题".
                getBinding().titleTextView.setText(TextUtils.isEmpty(info.getTitleText()) ? "标题" : info.getTitleText());
                if (!TextUtils.isEmpty(info.getTitleColor())) {
                    getBinding().titleTextView.setTextColor(Color.parseColor(info.getTitleColor()));
                }
            }
            // Subtitles are rebuilt on every bind in the base style.
            setSubtitles(info.getSubtitleList(), info.getSubTitleColor());
            float iconSize = info.getIconSize();
            List<BusinessMineVIPCardResp.ShowModInfo> showModList = info.getShowModInfoList();
            // A null list counts as zero modules.
            int size = showModList == null ? 0 : showModList.size();
            // Only counts of 1 through 4 have a dedicated layout. Each case shows its own layout,
            // hides the other three, and sets the fragment on each tile before binding it. A count
            // of 0 or more than 4 goes to default and hides moduleLayout completely.
            switch (size) {
                case 1:
                    getBinding().moduleLayout.setVisibility(VISIBLE);
                    getBinding().singleModuleView.setVisibility(VISIBLE);
                    getBinding().twoModuleLayout.setVisibility(GONE);
                    getBinding().threeModuleLayout.setVisibility(GONE);
                    getBinding().fourModuleLayout.setVisibility(GONE);
                    getBinding().singleModuleView.setPossessFragment(possessFragment);
                    getBinding().singleModuleView.bindModInfo(showModList.get(0), iconSize);
                    break;
                case 2:
                    getBinding().moduleLayout.setVisibility(VISIBLE);
                    getBinding().singleModuleView.setVisibility(GONE);
                    getBinding().twoModuleLayout.setVisibility(VISIBLE);
                    getBinding().threeModuleLayout.setVisibility(GONE);
                    getBinding().fourModuleLayout.setVisibility(GONE);
                    getBinding().twoModuleFirstView.setPossessFragment(possessFragment);
                    getBinding().twoModuleFirstView.bindModInfo(showModList.get(0), iconSize);
                    getBinding().twoModuleSecondView.setPossessFragment(possessFragment);
                    getBinding().twoModuleSecondView.bindModInfo(showModList.get(1), iconSize);
                    break;
                case 3:
                    getBinding().moduleLayout.setVisibility(VISIBLE);
                    getBinding().singleModuleView.setVisibility(GONE);
                    getBinding().twoModuleLayout.setVisibility(GONE);
                    getBinding().threeModuleLayout.setVisibility(VISIBLE);
                    getBinding().fourModuleLayout.setVisibility(GONE);
                    getBinding().threeModuleFirstView.setPossessFragment(possessFragment);
                    getBinding().threeModuleFirstView.bindModInfo(showModList.get(0), iconSize);
                    getBinding().threeModuleSecondView.setPossessFragment(possessFragment);
                    getBinding().threeModuleSecondView.bindModInfo(showModList.get(1), iconSize);
                    getBinding().threeModuleThirdView.setPossessFragment(possessFragment);
                    getBinding().threeModuleThirdView.bindModInfo(showModList.get(2), iconSize);
                    break;
                case 4:
                    getBinding().moduleLayout.setVisibility(VISIBLE);
                    getBinding().singleModuleView.setVisibility(GONE);
                    getBinding().twoModuleLayout.setVisibility(GONE);
                    getBinding().threeModuleLayout.setVisibility(GONE);
                    getBinding().fourModuleLayout.setVisibility(VISIBLE);
                    getBinding().fourModuleFirstView.setPossessFragment(possessFragment);
                    getBinding().fourModuleFirstView.bindModInfo(showModList.get(0), iconSize);
                    getBinding().fourModuleSecondView.setPossessFragment(possessFragment);
                    getBinding().fourModuleSecondView.bindModInfo(showModList.get(1), iconSize);
                    getBinding().fourModuleThirdView.setPossessFragment(possessFragment);
                    getBinding().fourModuleThirdView.bindModInfo(showModList.get(2), iconSize);
                    getBinding().fourModuleFourthView.setPossessFragment(possessFragment);
                    getBinding().fourModuleFourthView.bindModInfo(showModList.get(3), iconSize);
                    break;
                default:
                    getBinding().moduleLayout.setVisibility(GONE);
            }

            // 设置遮罩
            float maskRadius = info.getBorderRadius();
            // The mask's top margin uses the same dp value as the border radius.
            MarginLayoutParams maskLayoutParams = (MarginLayoutParams) getBinding().maskView.getLayoutParams();
            maskLayoutParams.topMargin = DensityUtil.dp2px(context, maskRadius);
            getBinding().maskView.setLayoutParams(maskLayoutParams);
            // An empty mask color falls back to white before parsing.
            String maskBgColor = TextUtils.isEmpty(info.getBgMask()) ? "#ffffff" : info.getBgMask();
            getBinding().maskView.setMask(Color.TRANSPARENT, Color.parseColor(maskBgColor), 0.4f, 0, 0, 0, DensityUtil.dp2px(context, maskRadius), DensityUtil.dp2px(context, maskRadius));
            // bgImageView's height depends on cardLayout's measured height, which is only known
            // after layout, so the work is done in a global layout callback.
            getBinding().cardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered and runs on every layout pass until the card
                    // is taller than 10 px. It removes itself on that first pass, so the
                    // background is sized only once per registered listener.
                    if (getBinding().cardLayout.getHeight() > 10) {
                        getBinding().cardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams bgLayoutParams = getBinding().bgImageView.getLayoutParams();
                        // The background takes 44% of the card height; for example, a card 500 px
                        // tall gives a 220 px background.
                        bgLayoutParams.height = (int)(getBinding().cardLayout.getHeight() * 0.44f);
                        getBinding().bgImageView.setLayoutParams(bgLayoutParams);
                        // 设置背景
                        float bgRadius = info.getBorderRadius();
                        // An image is used only when the image flag is set and the URL is
                        // non-empty; every other case falls back to a rounded solid color, white
                        // if bgColor is empty.
                        if (info.isBgTypeShowImage() && !TextUtils.isEmpty(info.getBgImage())) {
                            getBinding().bgImageView.setVisibility(VISIBLE);
                            // Glide is called only when ImageLoader.canLoadInto allows loading
                            // into this view. The view's background is cleared either way.
                            if (ImageLoader.canLoadInto(context, getBinding().bgImageView)) {
                                // The transforms run in order: FitTopTransformation first, then
                                // rounded corners whose radius is the border radius converted to
                                // px.
                                RequestOptions options = new RequestOptions().transform(
                                        new FitTopTransformation(), new RoundedCornersTransformation(DensityUtil.dp2px(context, bgRadius), 0, RoundedCornersTransformation.CornerType.ALL)
                                );
                                Glide.with(context).load(info.getBgImage()).apply(options).into(getBinding().bgImageView);
                            }
                            // Clearing the background stops an earlier color fill from showing
                            // under the image.
                            getBinding().bgImageView.setBackground(null);
                        } else {
                            String bgColor = TextUtils.isEmpty(info.getBgColor()) ? "#ffffff" : info.getBgColor();
                            getBinding().bgImageView.setBackground(DrawableUtil.createRoundDrawable(context, bgColor, 0, "", bgRadius));
                            // Clearing the image stops an earlier bind's picture from staying over
                            // the color fill.
                            getBinding().bgImageView.setImageDrawable(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Null or empty input hides the flipper and empties it. Otherwise the flipper is emptied and
     * given one TextLabelView per entry, in list order, all using subColor.
     */
    public void setSubtitles(List<String> subTitles, String subColor) {
        if (getBinding() == null) {return;}
        if (subTitles == null || subTitles.isEmpty()) {
            getBinding().subtitleFlipper.setVisibility(GONE);
            clearFlipper(getBinding().subtitleFlipper);
            return;
        }

        getBinding().subtitleFlipper.setVisibility(VISIBLE);
        // Setting even a no-op listener makes the flipper clickable, so taps on the subtitles are
        // consumed there and do not reach the parent.
        getBinding().subtitleFlipper.setOnClickListener(BusinessMineMerchantVIPCardView::onSubtitleClick);
        clearFlipper(getBinding().subtitleFlipper);

        for (int i = 0; i < subTitles.size(); i++) {
            View itemView = new TextLabelView(context, subTitles.get(i), subColor).createView();
            getBinding().subtitleFlipper.addView(itemView);
        }

        getBinding().subtitleFlipper.startFlipping();
        // With a single subtitle there is nothing to rotate, so flipping is stopped right after it
        // starts and the one label stays still.
        if (getBinding().subtitleFlipper.getChildCount() <= 1) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Call this before bindData: bindData passes the stored value to each module tile it binds.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }
}
