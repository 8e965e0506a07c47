/*
 * Shows a single job-tag chip. The view inflates its own layout into itself, keeps the text view,
 * and shows or hides itself depending on whether it has text. The static create method is the
 * entry point for the details view: it builds the chip, sets its text and gives it wrap-content
 * LinearLayout parameters, so the result can go straight into a tag container.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;

/**
 * description ：职位详情页 - 职位标签
 */
public class RecruitPositionDetailOtherInfoTag extends FrameLayout {
    private TextView tagText;

    public RecruitPositionDetailOtherInfoTag(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The right and bottom margins of 6dp are converted to pixels by DensityUtil and set the gap
     * after and below each chip. The left and top margins stay 0.
     */
    public static RecruitPositionDetailOtherInfoTag create(@NonNull Context context, String tagName) {
         RecruitPositionDetailOtherInfoTag tag = new  RecruitPositionDetailOtherInfoTag(context);
        tag.setTagName(tagName);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, DensityUtil.dipToPx(context, 6f), DensityUtil.dipToPx(context, 6f));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    public RecruitPositionDetailOtherInfoTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionDetailOtherInfoTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Inflating with this view as root attaches the layout here and returns this view, so
        // findViewById searches the chip's own children for the text view.
        tagText = (TextView) LayoutInflater.from(context).inflate(LayoutIds.view_recruit_position_detail_other_info_tag, this).findViewById(IdRes.tagText);
    }

    /**
     * A null or empty name sets GONE so the chip takes no space. Any other name sets VISIBLE,
     * which brings back a chip hidden by an earlier call.
     */
    public void setTagName(String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagText.setText(tagName);
        }
    }
}
