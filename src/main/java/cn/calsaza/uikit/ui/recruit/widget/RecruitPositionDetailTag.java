/*
 * Shows a single enterprise-welfare chip that inflates its own layout and either displays its text
 * or hides itself when the text is empty. create builds the chip, sets the text and gives it
 * wrap-content LinearLayout parameters with 5dp right and bottom margins. Callers can add the
 * returned view straight into a tag row.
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
 * description ：职位详情页 - 企业福利标签
 */
public class RecruitPositionDetailTag extends FrameLayout {
    private TextView tagText;

    public RecruitPositionDetailTag(@NonNull Context context) {
        this(context, null);
    }

    /**
     * DensityUtil converts the margins from dp. Left and top stay 0, so spacing appears only after
     * and below each chip.
     */
    public static RecruitPositionDetailTag create(@NonNull Context context, String enterpriseWelfareTag) {
        RecruitPositionDetailTag tag = new RecruitPositionDetailTag(context);
        tag.setEnterpriseWelfareTag(enterpriseWelfareTag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, DensityUtil.dipToPx(context, 5f), DensityUtil.dipToPx(context, 5f));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    public RecruitPositionDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Inflating with this view as root attaches the layout and returns this view. The text
        // view is then found by the welfareTagText id among its children.
        tagText = (TextView) LayoutInflater.from(context).inflate(LayoutIds.view_recruit_position_detail_enterprise_welfare_tag, this).findViewById(IdRes.welfareTagText);
    }

    /**
     * Null or empty text sets GONE so the chip takes no space. Any other text sets VISIBLE, which
     * brings back a chip hidden by an earlier call.
     */
    public void setEnterpriseWelfareTag(String enterpriseWelfareTag) {
        if (TextUtils.isEmpty(enterpriseWelfareTag)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagText.setText(enterpriseWelfareTag);
        }
    }
}
