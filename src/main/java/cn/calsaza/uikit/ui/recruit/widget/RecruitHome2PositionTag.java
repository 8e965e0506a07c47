/*
 * Shows one short text label inside a frame inflated from a layout, and hides itself when the text
 * is null or empty. The static factory builds a tag sized to wrap its content, with a 5 dp gap on
 * its right, ready to be added to a LinearLayout row.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;

public class RecruitHome2PositionTag extends FrameLayout {
    private TextView tagText;

    public RecruitHome2PositionTag(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2PositionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2PositionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The factory sets the text before the layout params, so a tag created with empty text starts
     * out GONE and takes no space in its row.
     */
    public static RecruitHome2PositionTag create(@NonNull Context context, String text) {
        RecruitHome2PositionTag tag = new RecruitHome2PositionTag(context);
        tag.setRecruitPositionTag(text);
        ViewGroup.MarginLayoutParams currentParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentParams.setMargins(0, 0, DensityUtil.dp2px(context, 5.0F), 0);
        // The LinearLayout params copy the margins from the MarginLayoutParams, and width and
        // height are then set to wrap content again explicitly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_recruit_home2_position_tag, this);
        tagText = view.findViewById(IdRes.tv_position_tag);
    }

    /**
     * GONE rather than INVISIBLE, so an empty tag does not leave a gap. A non-empty value makes
     * the tag visible again and replaces its text.
     */
    public void setRecruitPositionTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tagText.setText(tag);
        }
    }
}
