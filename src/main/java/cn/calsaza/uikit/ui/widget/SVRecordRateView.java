/*
 * Builds five equal-width options on a rounded translucent background, one per entry in RATES, and
 * keeps the selected index. A tap stores that index, recolours the options and reports the rate at
 * that index to the listener. refreshText labels the options in the same order as RATES, so the
 * labels and rates must stay aligned.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * The recording speed choice of the short video recorder: very slow, slow, standard, fast and
 * very fast. Picking one reports its rate (the standard one is 1).
 */
public class SVRecordRateView extends LinearLayout {

    /**
     * Index i holds the rate of the i-th option: very slow 0.5, slow 0.75, standard 1, fast 1.5,
     * very fast 2.
     */
    private static final float[] RATES = {0.5f, 0.75f, 1f, 1.5f, 2f};
    /**
     * Index of rate 1 in RATES; this option is selected at start.
     */
    private static final int STANDARD = 2;

    private final TextView[] options = new TextView[RATES.length];
    private int selected = STANDARD;
    private OnSelectRateListener listener;

    public SVRecordRateView(@NonNull Context context) {
        this(context, null);
    }

    public SVRecordRateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVRecordRateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(DensityUtil.dp2px(context, 4));
        setBackground(background);
        for (int i = 0; i < RATES.length; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int pad = DensityUtil.dp2px(context, 6);
            option.setPadding(pad, pad, pad, pad);
            option.setOnClickListener(v -> select(index));
            options[i] = option;
            // A width of 0 with weight 1 gives every option an equal share of the row's width.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Fills the labels with the bundled texts before the first colouring.
        refreshText(null);
        updateOptions();
    }

    public void setOnSelectRateListener(OnSelectRateListener listener) {
        this.listener = listener;
    }

    /**
     * Texts from the site config; bundled texts for null.
     */
    public void refreshText(TextSiteConfigResp config) {
        Context context = getContext();
        // A non-null config supplies all five texts; the bundled strings are then not used for any
        // of them.
        options[0].setText(config == null ? context.getString(R.string.widgets_rate_quite_slow) : config.getTextQuiteSlow());
        options[1].setText(config == null ? context.getString(R.string.widgets_rate_slow) : config.getTextSlow());
        options[2].setText(config == null ? context.getString(R.string.widgets_rate_standard) : config.getTextStandard());
        options[3].setText(config == null ? context.getString(R.string.widgets_rate_fast) : config.getTextFast());
        options[4].setText(config == null ? context.getString(R.string.widgets_rate_quite_fast) : config.getTextQuiteFast());
    }

    private void select(int index) {
        // A repeat tap on the selected option is not skipped and reports its rate again.
        selected = index;
        updateOptions();
        if (listener != null) {
            // Example: the second option reports 0.75 and the middle one 1.
            listener.onSelectRate(RATES[index]);
        }
    }

    private void updateOptions() {
        for (int i = 0; i < options.length; i++) {
            // The selected option is highlighted; the others are white.
            options[i].setTextColor(i == selected ? Color.parseColor("#FFFFD600") : Color.WHITE);
        }
    }

    /**
     * Told the chosen recording rate.
     */
    public interface OnSelectRateListener {
        void onSelectRate(float rate);
    }
}
