/*
 * Small wrapping tag view that shows one text label from its own inflated layout, and hides itself
 * when the label is empty. create builds a ready-to-add instance with a 5dp right margin. The
 * instance uses LinearLayout parameters, so it is meant to be placed in a horizontal LinearLayout
 * row.
 */
package cn.calsaza.uikit.ui.resold.widget;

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

import util.DensityUtil;

import res.IdRes;
import app.res2.LayoutRes2;

public class ResoldInfoTag extends FrameLayout {

    private TextView tagText;

    public ResoldInfoTag(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The margin params are copied into LinearLayout.LayoutParams so the 5dp right gap is kept.
     * The size is then set to wrap content in both directions.
     */
    public static ResoldInfoTag create(@NonNull Context context, String tag) {
        ResoldInfoTag instance = new ResoldInfoTag(context);
        instance.setResoldInfoTag(tag);
        ViewGroup.MarginLayoutParams itemMarginRight = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemMarginRight.setMargins(0, 0, DensityUtil.dp2px(context, 5f), 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemMarginRight);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        instance.setLayoutParams(lp);
        return instance;
    }

    public ResoldInfoTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so the label view is always inflated before setResoldInfoTag
     * can run.
     */
    public ResoldInfoTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextView(context);
    }

    private void initTextView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_resold_info_tag, this);
        tagText = rootView.findViewById(IdRes.tagText);
    }

    /**
     * Null or empty text hides the whole tag rather than showing a blank label. Setting non-empty
     * text later makes it visible again.
     */
    public void setResoldInfoTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            setVisibility(View.GONE);
        } else {
            tagText.setText(tag);
            setVisibility(View.VISIBLE);
        }
    }
}
