/*
 * Shows a short text tip in a popup under an anchor view and dismisses it three seconds after each
 * show, using a handler tied to the looper of the thread that built it. The popup does not take
 * focus or close on outside touches. dismissNow closes it at once and cancels any timed dismissal
 * that is still pending.
 */
package app.popup;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calsaza.nativeui.common.handler.MessageHandler;

import res.IdRes;
import res.LayoutRes;

public class AutoDismissPopup extends PopupWindow {
    static class AutoDismissHandler extends MessageHandler<AutoDismissPopup> {
        public AutoDismissHandler(Looper looper, AutoDismissPopup context) {
            super(looper, context);
        }

        @Override
        protected void handleMessage(AutoDismissPopup context, Message msg) {

        }
    }

    private AutoDismissHandler dismissHandler;
    private int showCount = 0;

    private TextView messageView;

    public AutoDismissPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        View contentView = View.inflate(context, LayoutRes.popupTipLayout, null);
        setContentView(contentView);

        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);

        // Looper.myLooper() ties the timer to the building thread, so the popup must be built on a
        // thread that has a looper.
        dismissHandler = new AutoDismissHandler(Looper.myLooper(), this);
        messageView = contentView.findViewById(IdRes.popupText);
    }

    public void dismissNow() {
        dismiss();
        // Passing null removes every pending dismiss Runnable, so an earlier timer cannot fire
        // after this.
        dismissHandler.removeCallbacksAndMessages(null);
    }

    public void showText(String text, View parent, int offsetX, int offsetY) {
        showCount++;

        if (messageView !=null) {
            messageView.setText(text);
        }
        // Places the popup centred horizontally under the anchor, moved by the given offsets.
        showAsDropDown(parent, offsetX, offsetY, Gravity.CENTER_HORIZONTAL);
        // 3秒后执行消失的任务
        dismissHandler.postDelayed(this::dismiss, 3000);
    }
}
