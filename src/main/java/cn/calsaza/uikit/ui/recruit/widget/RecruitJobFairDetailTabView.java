/*
 * A single tab whose title style switches between a selected and an unselected look. setTab sets
 * the title and then the state, setName changes only the title, and setSelectStatus applies
 * typeface, size, alpha, top margin and indicator visibility. In both states the title is bold and
 * black. Selected uses 19 sp, full opacity, no top margin and a visible indicator; unselected uses
 * 17 sp, 0.9 alpha, a 0.5 dp top margin and an invisible indicator.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailTabBinding;

import util.DensityUtil;

/**
 * 宣讲会详情选项卡控件
 */
public class RecruitJobFairDetailTabView extends BaseBindingView<ViewRecruitJobFairDetailTabBinding> {

    // 是否被选中
    private boolean selected = false;

    public RecruitJobFairDetailTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairDetailTabBinding createBinding() {
        // Inflated into this view with attachToRoot set to true.
        return ViewRecruitJobFairDetailTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Adds nothing to the base setup; styling is applied only when setTab or setSelectStatus
        // is called.
        super.initView();
    }

    /**
     * 更新选项卡文案
     */
    public void setTab(String title, boolean selected) {
        // Returns before setSelectStatus when there is no binding, so neither the title nor the
        // selected state is recorded.
        if (getBinding() == null) return;

        // 设置文案
        getBinding().tvTitle.setText(title);
        // 设置状态选中
        setSelectStatus(selected);
    }

    /**
     * 设置选项卡名称
     *
     * @param jobFairName 名称
     */
    public void setName(String jobFairName) {
        // Changes only the text; the current selected styling is left as it is.
        if (getBinding() == null) return;
        // 设置文案
        getBinding().tvTitle.setText(jobFairName);
    }

    /**
     * 设置状态，是否被选中
     *
     * @param selected 选择信息
     */
    public void setSelectStatus(boolean selected) {
        // 记录选中状态
        this.selected = selected;

        // The state is stored before the binding check, so it is kept even when no styling can be
        // applied.
        if (getBinding() == null) return;

        if (selected) {
            // 选中状态样式
            getBinding().tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            getBinding().tvTitle.setTextColor(Color.parseColor("#FF000000"));
            getBinding().tvTitle.setAlpha(1.0f);
            // The cast requires tvTitle's parent to supply MarginLayoutParams; the new margin
            // takes effect after setLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvTitle.getLayoutParams();
            layoutParams.topMargin = 0;
            getBinding().tvTitle.setLayoutParams(layoutParams);
            getBinding().vIndicator.setVisibility(VISIBLE);
        } else {
            // 未选中状态样式
            getBinding().tvTitle.setTypeface(Typeface.DEFAULT_BOLD);// 设置字体
            getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            getBinding().tvTitle.setTextColor(Color.parseColor("#FF000000"));
            getBinding().tvTitle.setAlpha(0.9f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvTitle.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 0.5f);
            getBinding().tvTitle.setLayoutParams(layoutParams);
            // INVISIBLE, rather than GONE, keeps the indicator's space, so the tab's height does
            // not change between states.
            getBinding().vIndicator.setVisibility(INVISIBLE);
        }
    }
}
