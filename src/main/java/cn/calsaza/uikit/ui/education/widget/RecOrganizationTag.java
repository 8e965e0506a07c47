/*
 * Wraps a single text tag inflated from a layout, hidden when its text is empty and otherwise
 * shown over a fixed background. createTag builds one with LinearLayout params, ready to be added
 * to a LinearLayout row.
 */
package cn.calsaza.uikit.ui.education.widget;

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

import res.ExpressAdHelper;
import res.LayoutIds;
import res.StringIds;

import util.DensityUtil;

public class RecOrganizationTag extends FrameLayout {
    private TextView tagView;

    public RecOrganizationTag(Context context) {
        this(context, null);
    }

    public RecOrganizationTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecOrganizationTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        View content = LayoutInflater.from(context).inflate(StringIds.layout_rec_organization_tag, this);
        tagView = content.findViewById(LayoutIds.tv_rec_organization_tag);
    }

    /**
     * Null or empty text hides the whole tag. Otherwise the tag is shown, and the text and
     * background are set again on each call.
     */
    public void setRecOrganizationTag(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        tagView.setText(text);
        tagView.setBackgroundResource(ExpressAdHelper.bg_rec_organization_tag);
    }

    /**
     * Creates the tag at WRAP_CONTENT size with a 5 dp right margin, converted to pixels by
     * DensityUtil. The LinearLayout.LayoutParams copy constructor keeps that margin, and the width
     * and height lines only repeat WRAP_CONTENT.
     */
    public static RecOrganizationTag createTag(@NonNull Context context, String text) {
        RecOrganizationTag recOrganizationTag = new RecOrganizationTag(context);
        recOrganizationTag.setRecOrganizationTag(text);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtil.dpToPx(context, 5F), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        recOrganizationTag.setLayoutParams(layoutParams);
        return recOrganizationTag;
    }
}
