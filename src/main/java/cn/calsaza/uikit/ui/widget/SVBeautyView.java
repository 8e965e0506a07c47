/*
 * Beauty-level slider. Every progress change posts an EventOnSelectBeauty carrying the new value
 * on the default EventBus and updates the value label. initViews runs inside the constructor while
 * beauty is still 0, so the bar and label start at 0. A later setBeauty only stores the number and
 * moves neither the bar nor the label.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.event.EventOnSelectBeauty;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.EventBus;

import util.DrawableUtil;

/**
 * Description SVBeautyView---美颜
 */
public class SVBeautyView extends LinearLayout {
    /**
     * Read only in initViews, which runs before setBeauty can be called.
     */
    private int beauty = 0;

    private final Context context;

    private TextView valueText;

    public void setBeauty(int beauty) {
        this.beauty = beauty;
    }

    public SVBeautyView(Context context) {
        this(context, null);
    }

    public SVBeautyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVBeautyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        View view = LayoutInflater.from(context).inflate(LayoutRes2.view_sv_beauty, this);
        valueText = view.findViewById(IdRes.tv_beauty_value);
        // The label is formatted with the beauty_value_format string.
        valueText.setText(DrawableUtil.getString(context, StringRes.beauty_value_format, beauty));

        SeekBar seekBar = view.findViewById(IdRes.sb_beauty);
        // The listener is attached after this call, so setting the starting value posts no event.
        seekBar.setProgress(beauty);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic progress changes post events too. While
                // dragging, each step posts an event, so subscribers receive many events.
                EventBus.getDefault().post(new EventOnSelectBeauty(progress));
                valueText.setText(DrawableUtil.getString(context, StringRes.beauty_value_format, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
