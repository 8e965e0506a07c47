/*
 * A text view with two looks, checked and unchecked, each made of a background drawable and a text
 * color read from XML attributes. The constructor applies the look that matches the initial
 * checked attribute, and setChecked applies it again on each change. The background and color
 * setters only store their values, which appear on the next setChecked call.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res2.ColorRes2;
import app.res4.ResourceIds;

import util.DrawableUtil;

public class CheckView extends AppCompatTextView {
    @DrawableRes
    private int checkBgResId;
    @DrawableRes
    private int uncheckBgResId;
    @ColorInt
    private int checkTextColor;
    @ColorInt
    private int uncheckTextColor;
    private boolean checked;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is missing, backgrounds default to 0 and both colors to the default
        // text color. The checked attribute defaults to false.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.CheckView);
        checkBgResId = array.getResourceId(ResourceIds.CheckView_checkBgResId, 0);
        uncheckBgResId = array.getResourceId(ResourceIds.CheckView_uncheckBgResId, 0);
        checkTextColor = array.getColor(ResourceIds.CheckView_checkTextColor, DrawableUtil.getColor(context, ColorRes2.color_text_default));
        uncheckTextColor = array.getColor(ResourceIds.CheckView_uncheckTextColor, DrawableUtil.getColor(context, ColorRes2.color_text_default));
        checked = array.getBoolean(ResourceIds.CheckView_checked, false);
        // The typed array is recycled only after every attribute has been read.
        array.recycle();
        // A background resource of 0 leaves the view with no background.
        setBackgroundResource(checked ? checkBgResId : uncheckBgResId);
        setTextColor(checked ? checkTextColor : uncheckTextColor);
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCheckBgResId() {
        return checkBgResId;
    }

    public int getCheckTextColor() {
        return checkTextColor;
    }

    public int getUncheckBgResId() {
        return uncheckBgResId;
    }

    public int getUncheckTextColor() {
        return uncheckTextColor;
    }

    public void setCheckBgResId(@DrawableRes int checkBgResId) {
        this.checkBgResId = checkBgResId;
    }

    public void setCheckTextColor(@ColorInt int checkTextColor) {
        this.checkTextColor = checkTextColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundResource(this.checked ? checkBgResId : uncheckBgResId);
        setTextColor(this.checked ? checkTextColor : uncheckTextColor);
    }

    /**
     * Only delegates to the parent. Tapping does not toggle the checked state; the caller must
     * call setChecked.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setUncheckBgResId(@DrawableRes int uncheckBgResId) {
        this.uncheckBgResId = uncheckBgResId;
    }

    public void setUncheckTextColor(@ColorInt int uncheckTextColor) {
        this.uncheckTextColor = uncheckTextColor;
    }
}
