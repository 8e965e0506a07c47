/*
 * Small FrameLayout that shows one enterprise welfare text as a tag. The constructors inflate the
 * layout and find the text view. create() builds a tag with wrap-content size and a 5dp right
 * margin for a horizontal LinearLayout row. setEnterpriseWelfareTag hides the tag when the text is
 * empty.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

/**
 * 招聘列表企业福利标签
 */
public class RecruitListEnterpriseTag extends FrameLayout {

    private TextView welfareTextView;

    public RecruitListEnterpriseTag(@NonNull Context context) {
        // Chains to the three-argument constructor so initViews always runs before the text is
        // set.
        this(context, null);
    }


    public static RecruitListEnterpriseTag create(@NonNull Context context, String welfareText) {
        RecruitListEnterpriseTag tag = new RecruitListEnterpriseTag(context);
        // The text is applied first; empty text leaves the returned tag GONE.
        tag.setEnterpriseWelfareTag(welfareText);

        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        // LinearLayout params built from the margin params keep the 5dp right gap that separates
        // tags in a row.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(linearLayoutParams);
        return tag;
    }

    public RecruitListEnterpriseTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitListEnterpriseTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text view has to exist before setEnterpriseWelfareTag is called.
        initViews(context);
    }

    private void initViews(Context context) {
        // The item layout is inflated into this FrameLayout, and the text view is found in it.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemRecruitListEnterpriseTag, this);
        welfareTextView = rootView.findViewById(ViewIds.tvEnterpriseWelfareTag);

    }


    /**
     * 设置标签文字
     *
     * @param welfareText 企业福利文字
     */
    public void setEnterpriseWelfareTag(String welfareText) {
        // Null or empty text hides the tag entirely, so it takes no space in its row.
        if (TextUtils.isEmpty(welfareText)) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored because an earlier empty text may have hidden this tag.
        setVisibility(View.VISIBLE);
        welfareTextView.setText(welfareText);
    }
}
