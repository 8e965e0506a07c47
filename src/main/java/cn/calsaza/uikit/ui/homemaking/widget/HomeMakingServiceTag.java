/*
 * Provides a small text badge view built from an inflated layout, in two styles created through
 * static factories: a service-type tag and a door-time tag. Each factory sets the text and style,
 * then attaches LinearLayout.LayoutParams sized to wrap content, so the tag is meant to be added
 * to a LinearLayout. An empty or null text makes the tag GONE.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.Drawables;
import res.Ids;
import res.Layouts;

import util.DensityUtil;

public class HomeMakingServiceTag extends FrameLayout {

    private TextView label;

    public HomeMakingServiceTag(Context context) {
        this(context, null);
    }

    public HomeMakingServiceTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingServiceTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(Layouts.layout_home_making_service_tag, this);

        label = view.findViewById(Ids.tv_tag);
    }

    /**
     * Adds a 5dp right margin so consecutive type tags in a row are spaced apart; the dp value is
     * converted to pixels for this context.
     */
    public static HomeMakingServiceTag createHomeMakingTypeTag(Context context, String text) {
        HomeMakingServiceTag tag = new HomeMakingServiceTag(context);
        tag.setHomeMakingTypeTag(text);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 0, DensityUtil.dp2px(context, 5f), 0);
        // Copies the margins into LinearLayout params; the width and height set next repeat the
        // WRAP_CONTENT already taken from the margin params.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(margin);
        l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        l.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(l);
        return tag;
    }

    /**
     * Same as the type-tag factory but with zero margins.
     */
    public static HomeMakingServiceTag createDoorTimeTag(Context context, String text) {
        HomeMakingServiceTag tag = new HomeMakingServiceTag(context);
        tag.setDoorTimeTag(text);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 0, 0, 0);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(margin);
        l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        l.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(l);
        return tag;
    }

    private void setDoorTimeTag(String text) {
        // TextUtils.isEmpty treats both null and empty strings as empty, so either one hides the
        // tag and leaves the label unchanged.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        label.setText(text);
        // Background and text colour are fixed per style; the two setters differ only in these two
        // values.
        label.setBackgroundResource(Drawables.bg_door_time_tag);
        label.setTextColor(Color.parseColor("#FFFF4B19"));
    }

    private void setHomeMakingTypeTag(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        label.setText(text);
        label.setBackgroundResource(Drawables.bg_home_making_type_tag);
        label.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

}
