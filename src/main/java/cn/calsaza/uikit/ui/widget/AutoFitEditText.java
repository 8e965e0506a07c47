/*
 * Extends EditText so that its text shrinks to fit, through an AutofitHelper that every
 * constructor attaches. The public getters and setters pass through to the helper. The overrides
 * of setLines, setMaxLines and setTextSize also keep the helper in step, but check it for null
 * because EditText's own constructor can call them before initAutofit assigns it.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import me.grantland.widget.AutofitHelper;

public class AutoFitEditText extends EditText implements AutofitHelper.OnTextSizeChangeListener {

    private AutofitHelper autofitHelper;

    public AutoFitEditText(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    /**
     * Size-change notifications are received but ignored.
     */
    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }

    /**
     * Registers this view as the size-change listener on the new helper.
     */
    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        autofitHelper = AutofitHelper
                .create(this, attrs, defStyle)
                .addOnTextSizeChangeListener(this);
    }

    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    /**
     * This and the other pass-through methods need the helper, which exists once construction has
     * finished.
     */
    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxLines);
        }
    }

    public void setMaxTextSize(float size) {
        autofitHelper.setMaxTextSize(size);
    }

    /**
     * The integer is taken as a size in sp.
     */
    public void setMinTextSize(int minTextSize) {
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

    public void setSizeToFit(boolean sizeToFit) {
        autofitHelper.setEnabled(sizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }
}
