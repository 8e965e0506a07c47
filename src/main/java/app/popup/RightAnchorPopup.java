/*
 * Shows a fixed hint popup aligned to the end edge of an anchor view, with a custom animation, and
 * hides it three seconds after each show through a handler on the building thread's looper. The
 * hint text is set once, when the popup is built. It uses the language config text when a config
 * is cached and a bundled string resource otherwise. dismissNow closes the popup and cancels
 * pending timed hides.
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
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.IdRes;
import res.LayoutRes;
import app.res4.PopupStyleIds;
import app.res2.StringRes;

import app.util.LanguagePrefs;

public class RightAnchorPopup extends PopupWindow {
    static class AutoHideHandler extends MessageHandler<RightAnchorPopup> {
        public AutoHideHandler(Looper looper, RightAnchorPopup context) {
            super(looper, context);
        }

        @Override
        protected void handleMessage(RightAnchorPopup context, Message msg) {

        }
    }

    private AutoHideHandler dismissHandler;
    private int showCount = 0;

    private TextView hintView;

    public RightAnchorPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        View contentView = View.inflate(context, LayoutRes.popupRecommendHintLayout, null);
        setContentView(contentView);

        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setAnimationStyle(PopupStyleIds.popupAnimation);

        dismissHandler = new AutoHideHandler(Looper.myLooper(), this);
        hintView = contentView.findViewById(IdRes.popupText);
        final TextSiteConfigResp lang = LanguagePrefs.getTextSiteConfig(context);
        // Because the text is chosen at construction, a config cached later only takes effect in a
        // newly built popup.
        String text = lang==null ? context.getString(StringRes.recommendPositionHint) : lang.getTextRecommendPositionWithIntentionHint();
        hintView.setText(text);
    }

    public void dismissNow() {
        dismiss();
        dismissHandler.removeCallbacksAndMessages(null);
    }

    public void showAtAnchor(View parent, int offsetX, int offsetY) {
        showCount++;

        // Gravity.END aligns the popup with the anchor's end edge, which follows the layout
        // direction.
        showAsDropDown(parent, offsetX, offsetY, Gravity.END);
        // 3秒后任务
        dismissHandler.postDelayed(this::dismiss, 3000);
    }
}
