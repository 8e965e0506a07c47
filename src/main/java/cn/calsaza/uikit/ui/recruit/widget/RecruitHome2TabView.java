/*
 * Tab label whose single bound text view shows a name and switches between a selected and a normal
 * text color and background. The selected flag is stored apart from the binding, so
 * getSelectStatus answers even when no binding exists. Every visual update returns early on a null
 * binding.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2TabBinding;

import res.DrawableIds;

public class RecruitHome2TabView extends BaseBindingView<ViewRecruitHome2TabBinding> {

    /**
     * Set before the binding check, so getSelectStatus reports the last requested state even with no
     * binding.
     */
    private boolean selected = false;

    public RecruitHome2TabView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getSelectStatus() {
        return selected;
    }

    @Override
    protected ViewRecruitHome2TabBinding createBinding() {
        return ViewRecruitHome2TabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Returns before setSelectStatus when the binding is null, so here, unlike a direct
     * setSelectStatus call, the selected flag is left unchanged.
     */
    public void setTabName(String text, boolean isSelected) {
        if (getBinding() == null) {
            return;
        }
        getBinding().b.setText(text);
        setSelectStatus(isSelected);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setSelectStatus(boolean isSelected) {
        selected = isSelected;
        if (getBinding() == null) {
            return;
        }
        // Text color and background always change together, so the two looks never mix.
        if (isSelected) {
            getBinding().b.setTextColor(Color.parseColor("#FFFFFF"));
            getBinding().b.setBackgroundResource(DrawableIds.tabSelectedBackground);
        } else {
            getBinding().b.setTextColor(Color.parseColor("#777777"));
            getBinding().b.setBackgroundResource(DrawableIds.tabNormalBackground);
        }
    }

    /**
     * Changes only the text; the look from the last setSelectStatus stays.
     */
    public void setTabName(String name) {
        if (getBinding() == null) {
            return;
        }
        getBinding().b.setText(name);
    }
}
