/*
 * A ten-digit keypad with a delete key that reports each press to a listener. A digit is sent as
 * the pressed key's own text. type comes from the nkv_type styled attribute (default 0) or from
 * setType; while it is 0 every press, digit or delete, gives a short vibration before the listener
 * is called. A press with no listener set still vibrates.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res4.ResourceIds;

public class NumberKeyboardView extends BaseView {
    private ImageView deleteButton;
    private List<TextView> keyButtons;
    private OnClickNumberKeyboardListener listener;
    /**
     * 0 turns on the vibration on each press; any other value keeps the keypad silent.
     */
    private int type = 0;

    public NumberKeyboardView(@NonNull Context context) {
        super(context);
    }

    private void onDeleteClick(View v) {
        if(type == 0){
            vibrate2();
        }
        if(null != listener) {
            listener.onDelete();
        }
    }

    /**
     * The key's displayed text is sent, so the input string is whatever the layout shows on that
     * key.
     */
    private void onKeyClick(TextView keyTv, View v) {
        if(type == 0){
            vibrate2();
        }
        if(null != listener) {
            listener.onNumberInput(keyTv.getText().toString());
        }
    }

    /**
     * In a Vibrator pattern the first value is a pause, so this waits 30 ms and then vibrates for
     * 30 ms. A repeat index of -1 plays the pattern once.
     */
    void vibrate2() {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(new long[] {30,30},-1);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected void initAttr(AttributeSet attrs) {
        super.initAttr(attrs);
        // The attribute is read once at construction; setType can change it later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.NumberKeyboardView);
        type = typedArray.getInt(ResourceIds.NumberKeyboardView_nkv_type, 0);
        // The TypedArray is recycled as soon as the one value has been read.
        typedArray.recycle();
    }


    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.bd_view_number_keyboard, this);

        deleteButton = getView(rootView, IdRes.delete);
        deleteButton.setOnClickListener(this::onDeleteClick);

        // The keys are added in digit order, 0 to 9. The list serves only to attach the same
        // handler to each.
        keyButtons = new ArrayList<>();
        keyButtons.add(getView(rootView, IdRes.key_0));
        keyButtons.add(getView(rootView, IdRes.key_1));
        keyButtons.add(getView(rootView, IdRes.key_2));
        keyButtons.add(getView(rootView, IdRes.key_3));
        keyButtons.add(getView(rootView, IdRes.key_4));
        keyButtons.add(getView(rootView, IdRes.key_5));
        keyButtons.add(getView(rootView, IdRes.key_6));
        keyButtons.add(getView(rootView, IdRes.key_7));
        keyButtons.add(getView(rootView, IdRes.key_8));
        keyButtons.add(getView(rootView, IdRes.key_9));
        for (TextView keyButton : keyButtons) {
            // Each lambda captures its own key, so onKeyClick reads the text of the key that was
            // pressed.
            keyButton.setOnClickListener((v) -> onKeyClick(keyButton, v));
        }
    }

    public void setOnClickNumberKeyboardListener(OnClickNumberKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing; the key labels come only from the layout.
     */
    public void refreshText(TextSiteConfigResp data) {

    }

    public NumberKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the attribute value and takes effect from the next press.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface OnClickNumberKeyboardListener {
        void onNumberInput(String number);

        void onDelete();
    }
}
