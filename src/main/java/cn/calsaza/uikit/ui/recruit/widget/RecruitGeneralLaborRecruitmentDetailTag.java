/*
 * A single welfare label chip. createTag builds one, sets its text and gives it wrap-content
 * LinearLayout params with 6 dp right and bottom margins, which space the chips inside their
 * container. initView inflates the inner layout and keeps its text view, and setTagContent hides
 * the chip when the text is empty.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

public class RecruitGeneralLaborRecruitmentDetailTag extends BaseView {

    private TextView tagText;

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setTagContent is called straight after construction and reads tagText, which only initView
     * assigns, so initView must already have run by this point.
     */
    public static RecruitGeneralLaborRecruitmentDetailTag createTag(@NonNull Context context, String tagName) {
        RecruitGeneralLaborRecruitmentDetailTag tag = new RecruitGeneralLaborRecruitmentDetailTag(context);
        tag.setTagContent(tagName);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 6.0F), DensityUtil.dp2px(context, 6.0F));
        // The margins are carried over from the MarginLayoutParams, and width and height are set
        // again to wrap content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // The inner layout is attached to this view, and the text view that setTagContent writes
        // to is looked up inside it.
        View tagBackground = inflate(context, LayoutIds.view_recruit_detail_tag, this);
        tagText = tagBackground.findViewById(ViewIds.tv_tag);
    }

    /**
     * Null or empty text sets the chip to GONE and leaves the old text in place; any other text
     * makes it visible again.
     */
    public void setTagContent(String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tagText.setText(tagName);
    }
}
