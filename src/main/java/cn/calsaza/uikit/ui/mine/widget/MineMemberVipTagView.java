/*
 * Renders a VIP level tag made of text, an optional 13×13 rounded icon, and a background and text
 * color picked by a numeric theme. setLevel is the only method that changes the view; the language
 * hooks are left empty.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberVipTagBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import util.DrawableUtil;
import app.util.ImageLoader;

/**
 * Description：我的会员标签
 */
public class MineMemberVipTagView extends BaseBindingView<ViewMineMemberVipTagBinding> {

    public MineMemberVipTagView(@NonNull Context context) {
        super(context);
    }

    public MineMemberVipTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberVipTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineMemberVipTagBinding createBinding() {
        return ViewMineMemberVipTagBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * @param theme      样式编号，为 0 时不显示图标
     * @param tagContent 标签文字
     * @param tagIcon    标签图标
     */
    public void setLevel(int theme, String tagContent, String tagIcon) {
        // Calls made before the binding exists are dropped.
        if (getBinding() == null) {
            return;
        }

        getBinding().tvTag.setText(tagContent);
        // Theme 0 hides the icon, but it still reaches the default background in the switch below,
        // because 0 has no case of its own.
        if (theme == 0) {
            getBinding().ivTagIcon.setVisibility(View.GONE);
        } else {
            getBinding().ivTagIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImageWithSize(
                    context, tagIcon, 13, 13, 0,
                    RoundedCornersTransformation.CornerType.ALL,
                    20, -1, getBinding().ivTagIcon);
        }

        // The cast assumes this resource yields a GradientDrawable; any other drawable type throws
        // ClassCastException.
        GradientDrawable gdBg = (GradientDrawable) DrawableUtil.getDrawable(context, DrawableRes2.shape_vip_tag);
        int tagBg;
        // As a color int, -1 is 0xFFFFFFFF, opaque white. Themes 3, 4, 5 and the default keep it,
        // so only themes 1 and 2 get a darker text color.
        int tagText = -1;
        switch (theme) {
            case 1:
                // Each themed background is a hex color passed with factor 0.77 to getAlphaColor.
                // The default branch instead parses a fixed color directly, without that call.
                tagBg = DrawableUtil.getAlphaColor(0.77f, "#ABD6FF");
                tagText = Color.parseColor("#4581b1");
                break;
            case 2:
                tagBg = DrawableUtil.getAlphaColor(0.77f, "#ffe291");
                tagText = Color.parseColor("#ab7d27");
                break;
            case 3:
                tagBg = DrawableUtil.getAlphaColor(0.77f, "#4f493d");
                break;
            case 4:
                tagBg = DrawableUtil.getAlphaColor(0.77f, "#414a54");
                break;
            case 5:
                tagBg = DrawableUtil.getAlphaColor(0.77f, "#171615");
                break;
            default:
                // 默认值
                tagBg = Color.parseColor("#ff6a7ab5");
                break;
        }
        // setColor replaces the shape's fill and keeps its corner geometry.
        gdBg.setColor(tagBg);
        getBinding().layoutTag.setBackground(gdBg);

        // The text color is set on every call, so rebinding from theme 1 to theme 3 switches the
        // text back to white.
        getBinding().tvTag.setTextColor(tagText);
    }

    /**
     * Nothing to refresh here, because all tag text comes from setLevel.
     */
    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 修改多语言时，回调这个方法修改界面的语言相关的文案
     */
    public void refreshText(TextSiteConfigResp config) {

    }
}
