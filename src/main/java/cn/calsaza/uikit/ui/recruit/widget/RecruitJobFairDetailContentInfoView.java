/*
 * Shows a section title and the fair's HTML detail body inside a scroll container, and collapses a
 * body that grows past 2000 px to 1500 px behind a fade and an expand bar. initConfigBeforeView
 * loads the section titles and expand label through refreshText, and initView applies the label,
 * so texts must be loaded before the view is set up. setJobFairDetail resets the collapse state,
 * loads new HTML and attaches a layout listener that tracks the tallest height seen. The listener
 * shares maxContentHeight and heightLimited with this class, and onExpandClick undoes the cap.
 * release tears down the HTML view.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailContentInfoBinding;

import app.res4.ResourceIds;

import app.util.LanguagePrefs;

/**
 * 宣讲会详情内文控件
 * 包括标题、富文本内容、展开全文
 */
public class RecruitJobFairDetailContentInfoView extends BaseScrollBindingView<ViewRecruitJobFairDetailContentInfoBinding> {

    // 展开全文文案
    private String expandText;
    // 宣讲会文案
    private String jobFairDetailText;
    // 公告文案
    private String detailDescText;

    // 富文本记录到的最大高度
    private int maxContentHeight = 0;
    // 是否进行高度限制
    private boolean heightLimited = false;
    // 富文本布局监听
    private View.OnLayoutChangeListener contentLayoutListener;

    public RecruitJobFairDetailContentInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailContentInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailContentInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Destroys the HTML content view; it does nothing if the binding was never created, so it can
     * be called at any point.
     */
    @Override
    public void release() {
        // 销毁富文本
        if (getBinding() != null) {
            getBinding().htmlContent.onDestroy();
        }
    }

    @Override
    protected ViewRecruitJobFairDetailContentInfoBinding createBinding() {
        // Inflates with attachToRoot set to true, so the layout becomes the child of this scroll
        // container.
        return ViewRecruitJobFairDetailContentInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // 初始化配置文案
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // siteConfig may be null, in which case refreshText falls back to string resources for
        // every text.
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        // Fill-viewport stretches short content to the visible height. The expand click handler
        // and its label are set only once here, so expandText must already be set by
        // initConfigBeforeView.
        super.initView();
        // 内容填充视口
        setFillViewport(true);
        // 展开控件
        getBinding().llExpand.setOnClickListener(this::onExpandClick);
        // 设置文案
        getBinding().tvExpand.setText(expandText);
    }

    /**
     * 更新宣讲会富文本信息
     *
     * @param resp 宣讲会信息接口
     */
    public void setJobFairDetail(RecruitJobFairDetailResp resp) {
        // 检查绑定是否存在
        if (getBinding() == null) return;

        // 数据更新条件判断
        if (resp == null) {
            // A null response hides the whole view; a later call with data makes it visible again
            // at the end.
            setVisibility(GONE);
            return;
        }

        // 设置标题文案
        getBinding().tvOutlink.setText(resp.isLiveJobFair() ? jobFairDetailText : detailDescText);

        // Empty content returns after the title is set but before any layout or visibility change,
        // so the previous HTML, cap state and visibility stay as they were.
        String content = resp.getDetailContent();
        if (TextUtils.isEmpty(content)) return;

        // 重置高度限制状态
        heightLimited = false;
        // Resets the tracking for the new content and restores WRAP_CONTENT; otherwise a 1500 px
        // cap left from earlier content would stop the new body from ever measuring past 2000.
        maxContentHeight = 0;
        ViewGroup.LayoutParams contentParams = getBinding().htmlContent.getLayoutParams();
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getBinding().htmlContent.setLayoutParams(contentParams);
        // Detaches the previous content's listener so that only one listener updates the shared
        // height fields.
        if (contentLayoutListener != null) getBinding().htmlContent.removeOnLayoutChangeListener(contentLayoutListener);
        // 设置富文本信息
        getBinding().htmlContent.setHtmlContent(content);
        // Records the tallest height seen while the HTML renders. heightLimited is reset for each
        // new content, and once the cap is applied, later layout passes are ignored.
        contentLayoutListener = new View.OnLayoutChangeListener() {

            // Forces one more layout pass on the HTML view; it is posted 500 ms after the cap is
            // applied.
            private void requestContentLayout() {
                // 请求重新布局一次
                getBinding().htmlContent.requestLayout();
            }

            // Example: layout passes report 800, 1900 and then 2400 px. The first two keep the
            // expand bar hidden, and 2400 exceeds 2000, so the body is capped, the bar and fade
            // are shown, and the listener detaches. If the maximum never passes 2000, every pass
            // keeps the bar hidden.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 检查高度限制状态
                if (heightLimited) return;

                // 布局变化了
                // 记录最大高度
                maxContentHeight = Math.max(maxContentHeight, getBinding().htmlContent.getHeight());
                Logger.i("");

                // 2000像素以上需要限制高度
                if (maxContentHeight > 2000) {
                    // 记录高度限制状态
                    heightLimited = true;
                    // 移除布局监听
                    getBinding().htmlContent.removeOnLayoutChangeListener(this);
                    // 显示展开全文 以及渐变背景
                    getBinding().llExpand.setVisibility(View.VISIBLE);
                    getBinding().vImageFade.setVisibility(View.VISIBLE);
                    // 动态调整布局高度
                    ViewGroup.LayoutParams layoutParams = getBinding().htmlContent.getLayoutParams();
                    // 1500 is below the 2000 threshold. heightLimited is set and the listener is
                    // removed first, so the shrink this causes cannot trigger the cap again.
                    layoutParams.height = 1500;
                    getBinding().htmlContent.setLayoutParams(layoutParams);
                    // 延迟进行一次重新布局
                    getBinding().htmlContent.postDelayed(this::requestContentLayout, 500);
                } else {
                    // 隐藏展开全文、渐变背景
                    getBinding().llExpand.setVisibility(View.GONE);
                    getBinding().vImageFade.setVisibility(View.GONE);
                }
            }
        };
        // Attached after the new HTML is set; it stays attached until the cap is hit or the next
        // content replaces it.
        getBinding().htmlContent.addOnLayoutChangeListener(contentLayoutListener);

        // Made visible last, which undoes a GONE left by an earlier null response.
        setVisibility(VISIBLE);
    }

    /**
     * 刷新相关文案内容
     *
     * @param siteConfig 扩展项文本配置
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // Each text falls back to its resource only when the whole config is null; with a non-null
        // config, every value is used exactly as returned.
        this.jobFairDetailText = siteConfig == null ? context.getString(ResourceIds.text_job_fair_detail) : siteConfig.getTextJobFairDetail();
        this.detailDescText = siteConfig == null ? context.getString(ResourceIds.text_detail_desc) : siteConfig.getTextDetialDesc();
        this.expandText = siteConfig == null ? context.getString(ResourceIds.text_expand) : siteConfig.getTextExpand();
    }

    /**
     * 设置宿主activity
     *
     * @param activity 宿主
     */
    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() == null) return;
        // Forwards the host activity to the HTML view; it does nothing before the binding exists.
        getBinding().htmlContent.setPossessActivity(activity);
    }

    /**
     * 展开全文
     *
     * @param view 点击控件
     */
    private void onExpandClick(View view) {
        // Restores WRAP_CONTENT so the full body shows. heightLimited stays true and the listener
        // is already gone, so the body is not capped again until setJobFairDetail loads new
        // content.
        if (getBinding() == null) return;

        // 防抖处理
        if (CommonUtil.isFastClick(getBinding().llExpand)) return;

        // 动态调整布局高度
        ViewGroup.LayoutParams layoutParams = getBinding().htmlContent.getLayoutParams();
        // 清除高度限制
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 重新设置原始布局参数
        getBinding().htmlContent.setLayoutParams(layoutParams);
        // 请求重新布局
        getBinding().htmlContent.requestLayout();

        // 隐藏渐变背景
        getBinding().vImageFade.setVisibility(View.GONE);
        // 隐藏展开全文
        getBinding().llExpand.setVisibility(View.GONE);
    }
}
