/*
 * A small tag view that inflates a layout with one text view and shows one string. It hides itself
 * when the string is empty. createTag builds a tag that wraps its content and has 8 dp right and
 * bottom margins, for use as a child beside other tags.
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

/**
 * 信息详情描述
 *
 */

public class ResoldDetailTag extends FrameLayout {

    private TextView tagText;

    public ResoldDetailTag(@NonNull Context context) {
        this(context, null);
    }

    public ResoldDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so tagText is set before any setter can run.
        bindViews(context);
    }

    private void bindViews(Context context) {
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.layout_resold_detail_tag, this);
        tagText = inflate.findViewById(IdRes.tv_tag);
    }

    public static ResoldDetailTag createTag(@NonNull Context context, String text) {
        ResoldDetailTag tag = new ResoldDetailTag(context);
        tag.setResoldInfoTag(text);
        ViewGroup.MarginLayoutParams souceParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        souceParams.setMargins(0, 0, DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 8));
        // The margins set on the MarginLayoutParams are copied into these LinearLayout params. The
        // width and height are then set to wrap content again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(souceParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    public void setResoldInfoTag(String text) {
        // Empty or null text hides the tag with GONE, so it takes no space. The previous text
        // stays in tagText.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagText.setText(text);
        }
    }
}
