package cn.calsaza.uikit.ui.widget.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Hint shown over the screen while a voice clip is recorded: how to cancel, that letting go now
 * cancels, or that the clip was too short.
 */
public class RecordHintView extends FrameLayout {

    private final TextView hintText;

    public RecordHintView(@NonNull Context context) {
        this(context, null);
    }

    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dp2px(context, 16);
        hintText.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        hintText.setBackground(background);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void showText(int textRes) {
        hintText.setText(textRes);
        setVisibility(VISIBLE);
    }

    /** Recording: slide up to cancel. */
    public void show() {
        showText(R.string.widgets_record_slide_to_cancel);
    }

    public void showRefresh() {
        show();
    }

    /** The finger is up high: letting go cancels. */
    public void showCancelHint() {
        showText(R.string.widgets_record_release_to_cancel);
    }

    public void showStart() {
        showCancelHint();
    }

    /** The clip was too short and is dropped. */
    public void showTooShortHint() {
        showText(R.string.widgets_record_too_short);
    }

    public void showClear() {
        showTooShortHint();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
