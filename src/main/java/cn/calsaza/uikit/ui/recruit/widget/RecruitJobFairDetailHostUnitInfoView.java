/*
 * Shows the first host unit of a fair: its name, a description with a bold, colored prefix, a
 * thumbnail of the first venue image with a count badge, and a floor-map entry. Texts come from
 * refreshText, either from the site config or from resources, and are read by initView and
 * setJobFairDetail. setJobFairDetail fills the views and rebinds every click handler to the
 * response passed in. Each handler debounces, then forwards to OnHostUnitClickListener if one is
 * set. The whole view is hidden when there is no host unit.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailHostUnitInfoBinding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res4.ResourceIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 承办单位信息视图
 */
public class RecruitJobFairDetailHostUnitInfoView extends BaseBindingView<ViewRecruitJobFairDetailHostUnitInfoBinding> {

    // 文案信息
    private String moreText;
    /**
     * These texts are applied to views only in initView and setJobFairDetail; calling refreshText
     * alone does not update the views.
     */
    private String placeholderMapText;
    /**
     * This prefix is placed before the description, and its length sets the range of the prefix
     * styling spans.
     */
    private String hostUnitDescText;

    /**
     * 点击事件监听
     */
    public interface OnHostUnitClickListener {
        /**
         * 点击了承办单位
         *
         * @param resp 宣讲会信息
         */
        void onHostUnitClick(RecruitJobFairDetailResp resp);

        /**
         * 点击了楼层图展位图图片
         */
        void onMapImageClick(String imgUrl);
    }

    /**
     * Optional; every click handler checks it for null before calling it.
     */
    private OnHostUnitClickListener clickListener;

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailHostUnitInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairDetailHostUnitInfoBinding createBinding() {
        // Inflated into this view with attachToRoot set to true.
        return ViewRecruitJobFairDetailHostUnitInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // 初始化配置文案
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // A null config makes refreshText use resource strings.
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        // Applies the more label and floor-map label once, so both must be loaded first by
        // initConfigBeforeView.
        super.initView();
        // 初始化文案配置
        getBinding().tvMore.setText(moreText);
        getBinding().tvFairPlaceholderMap.setText(placeholderMapText);
    }

    /**
     * 更新承办单位信息
     *
     * @param resp 宣讲会信息接口
     */
    public void setJobFairDetail(RecruitJobFairDetailResp resp) {
        // 检查绑定是否存在
        if (getBinding() == null) return;

        // 数据更新条件判断
        if (resp == null || resp.getHostUnitList() == null || resp.getHostUnitList().isEmpty()) {
            // A null response, a null list or an empty list all hide the view. Only element 0 is
            // used below, so any later units are never shown.
            setVisibility(GONE);
            return;
        }

        // 只展示第一个承办单位
        RecruitJobFairDetailResp.HostUnit hostUnit = resp.getHostUnitList().get(0);

        // 设置可见
        setVisibility(VISIBLE);

        // 设置承办单位标题
        getBinding().tvName.setText(hostUnit == null ? null : hostUnit.getTitle());
        // 描述按HTML解析，并给前缀文字单独设置样式

        String description = hostUnit == null ? "" : hostUnit.getDescription();
        // Html.fromHtml turns the markup into styled text, but concatenating it with a String
        // keeps only its plain characters. The spans set below are therefore the only styling.
        // Example: prefix "Host: " plus "<b>A</b>" gives "Host: A", with only "Host: " styled.
        SpannableString spannableString = new SpannableString(hostUnitDescText + Html.fromHtml(description));
        // 文字色值
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // 13号字
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        // 加粗字
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // 设置前缀文字样式
        spannableString.setSpan(foregroundColorSpan, 0, hostUnitDescText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // All three spans cover [0, prefix length), applying 13 dp text, color #333333 and bold to
        // the prefix only. INCLUSIVE_EXCLUSIVE means text inserted at the start would pick up the
        // style, while text at the end would not.
        spannableString.setSpan(absoluteSizeSpan, 0, hostUnitDescText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, hostUnitDescText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置文字
        getBinding().tvUnitDescription.setText(spannableString);

        // 设置更多点击监听
        getBinding().llMore.setOnClickListener(view -> {
            // Each call installs new lambdas that capture this response, so clicks always report
            // the most recent data.
            onMoreClick(resp, view);
        });

        // With no venue images, both the thumbnail and the count badge are hidden.
        List<String> fairVenueImageList = resp.getFairVenueImageList();
        if (fairVenueImageList == null || fairVenueImageList.isEmpty()) {
            // 隐藏图片
            getBinding().ivImage.setVisibility(GONE);
            getBinding().tvCount.setVisibility(GONE);
        } else {
            // 展示图片
            getBinding().ivImage.setVisibility(VISIBLE);
            // 头图加载
            ImageLoader.loadRoundedImage(context, fairVenueImageList.get(0),
                    100,
                    74,
                    6.0f,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    Color.WHITE,
                    getBinding().ivImage);

            // The badge appears only for two or more images and shows the total, so 3 images show
            // "3" and 1 image shows no badge.
            if (fairVenueImageList.size() > 1) {
                getBinding().tvCount.setText(String.valueOf(fairVenueImageList.size()));
                getBinding().tvCount.setVisibility(VISIBLE);
            } else {
                getBinding().tvCount.setVisibility(GONE);
            }
        }

        // 设置点击监听
        getBinding().tvMore.setOnClickListener(view -> {
            // tvMore reports the same onHostUnitClick callback as the llMore container.
            onUnitClick(resp, view);
        });
        getBinding().ivFairMap.setOnClickListener(view -> {
            // The map click passes the response's floor-map image URL, not an entry of the venue
            // image list.
            onPlaceholderMapClick(resp, view);
        });
    }

    /**
     * 刷新相关文案内容
     *
     * @param siteConfig 扩展项文本配置
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // 文案更新
        this.hostUnitDescText = siteConfig == null ? context.getString(ResourceIds.text_host_unit_desc) : siteConfig.getTextHostUnitDesc();
        // Each text uses its resource only when the whole config is null.
        this.moreText = siteConfig == null ? context.getString(ResourceIds.text_more) : siteConfig.getTextMore();
        this.placeholderMapText = siteConfig == null ? context.getString(ResourceIds.text_placeholder_map) : siteConfig.getTextPlaceholderMap();
    }

    /**
     * 点击更多按钮
     *
     * @param resp 宣讲会信息接口
     * @param view 点击控件
     */
    private void onMoreClick(RecruitJobFairDetailResp resp, View view) {
        // Debounces on llMore, the view this handler is attached to, before reporting the host
        // unit click.
        if (getBinding() == null) return;

        // 防抖处理
        if (CommonUtil.isFastClick(getBinding().llMore)) return;

        // 回调给上层处理
        if (clickListener != null) clickListener.onHostUnitClick(resp);
    }

    /**
     * 点击承办单位
     *
     * @param resp 宣讲会信息接口
     * @param view 点击控件
     */
    private void onUnitClick(RecruitJobFairDetailResp resp, View view) {
        // Same callback as onMoreClick, but the debounce check is made against tvMore.
        if (getBinding() == null) return;

        // 防抖处理
        if (CommonUtil.isFastClick(getBinding().tvMore)) return;

        // 回调给上层处理
        if (clickListener != null) clickListener.onHostUnitClick(resp);
    }

    /**
     * 点击楼层展位图
     *
     * @param resp 宣讲会信息接口
     * @param view 点击控件
     */
    private void onPlaceholderMapClick(RecruitJobFairDetailResp resp, View view) {
        // Debounces on ivFairMap; the URL is read from the response captured when the listener was
        // bound.
        if (getBinding() == null) return;

        // 防抖处理
        if (CommonUtil.isFastClick(getBinding().ivFairMap)) return;

        // 回调给上层处理
        if (clickListener != null) clickListener.onMapImageClick(resp.getVenuePlaceholderMapImage());
    }

    public void setOnClickHostUnitInfoListener(OnHostUnitClickListener listener) {
        // Replaces any earlier listener; passing null makes every click do nothing.
        this.clickListener = listener;
    }
}
