/*
 * Shows a system announcement in a centered dialog that the user cannot cancel. The announcement
 * body is wrapped in a small HTML page and rendered in a bridge WebView, beneath a rounded cover
 * image and a title. The announcement object does not travel in fragment arguments: newInstance
 * puts it in the process-wide MemoryCache under a fixed key, and onCreate reads it back before
 * onCreateDialog builds the views. A touch listener on the WebView feeds a GestureDetector, whose
 * callbacks set the web client's new-page flag on a press and clear it on scrolls, flings and long
 * presses. The close and detail buttons both record the last-seen time before dismissing.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ResDrawable;
import res.ResId;
import res.ResLayout;
import res.ResString;
import res.ResStyle;

import app.helper.MemoryCache;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import util.SiteConfigUtil;

public class SystemAnnounceDialogFragment extends BaseDialogFragment {

    /**
     * Set to the host activity in onCreate. attachContentView and bindTexts read it, which works
     * because onCreateDialog runs after onCreate.
     */
    private Context context;
    private BridgeWebView contentWebView;
    private ImageView coverImage;
    private ImageView closeButton;
    private TextView announceText;
    private TextView confirmButton;

    /**
     * Shared with GestureListener, which toggles its new-page flag. It stays null until
     * attachContentView builds it, which is why the listener checks for null.
     */
    private BridgeWebViewClient webClient;
    private GestureDetector gestureDetector;
    private SystemAnnounceInfoResp announceInfo;

    public SystemAnnounceDialogFragment() {
    }

    /**
     * Click handler of the close button. A fast repeat click is dropped; otherwise the current
     * time is stored as last seen and the dialog closes. Allowing state loss means the dismiss
     * does not throw if the host has already saved its state.
     */
    private void onLayoutChanged(View v) {
        if (CommonUtil.isFastClick(closeButton)) {
            return;
        }

        AppInfoUtils.saveLastSeeSysAnnounceTime(context);
        dismissAllowingStateLoss();
    }

    /**
     * Returns what the detector reports. The GestureListener callbacks that return a value all
     * return false, so the touch is normally left unconsumed and the WebView still scrolls and
     * handles links itself.
     */
    private boolean onContentTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Detail button. It opens the announcement link through LoadActivity and stores the last-seen
     * time. It then dismisses 500 ms later, through a runnable posted on the button rather than at
     * once.
     */
    private void onDetailClick(View v) {
        if (CommonUtil.isFastClick(confirmButton)) {
            return;
        }

        LoadActivity.open(getActivity(), announceInfo.getLink());

        AppInfoUtils.saveLastSeeSysAnnounceTime(context);
        confirmButton.postDelayed(this::dismissAllowingStateLoss, 500);
    }

    /**
     * Only the fragment is built here. The announcement goes to MemoryCache under one fixed key,
     * so a second call replaces the first call's entry and the fragment shows whichever was stored
     * last.
     */
    public static SystemAnnounceDialogFragment newInstance(@NonNull SystemAnnounceInfoResp announceInfo) {
        SystemAnnounceDialogFragment fragment =  new SystemAnnounceDialogFragment();
        // Turns cancel off at fragment level, so Back does not close the dialog. onCreateDialog
        // also locks the dialog itself.
        fragment.setCancelable(false);
        MemoryCache.getInstance().put("SystemAnnounceDialogFragment.systemAnnounce", announceInfo);
        return fragment;
    }

    /**
     * The title comes from the site text config when one is stored, and falls back to the string
     * resource otherwise. It must run after attachContentView has found announceText; before that,
     * the null check skips it.
     */
    private void bindTexts() {
        TextSiteConfigResp siteConfig = SiteConfigUtil.getTextSiteConfig(context);

        if (announceText != null) {
            announceText.setText(siteConfig == null ? getString(ResString.systemAnnounce) : siteConfig.getTextSystemAnnounce());
        }
    }

    @Override
    public void attachContentView(View layoutView) {
        super.attachContentView(layoutView);

        coverImage = layoutView.findViewById(ResId.coverImage);
        // Loads the cover drawable with only its top corners rounded.
        ImageLoader.loadRoundedImage(context, ResDrawable.announceCover, 20.0F, RoundedCornersTransformation.CornerType.TOP, 20, -1, coverImage);

        closeButton = layoutView.findViewById(ResId.closeButton);
        closeButton.setOnClickListener(v -> onLayoutChanged(v));

        announceText = layoutView.findViewById(ResId.titleText);
        // Wraps the announcement HTML in a page whose reset style removes default margins and
        // padding and sets the line height to 1.5em. A null announcement gives an empty body.
        String content = "<!DOCTYPE html><html lang=\"en\"><head>" +
                "    <meta charset=\"UTF-8\">" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "    <title>Document</title>" +
                "    <style type=\"text/css\">" +
                "        *{margin:0;padding:0}" +
                "        body {line-height: 1.5em;}" +
                "    </style>" +
                "</head>" +
                "<body>" +
                (announceInfo == null ? "" : announceInfo.getContent()) +
                "</body>" +
                "</html>";

        contentWebView = layoutView.findViewById(ResId.webView);
        gestureDetector = new GestureDetector(new WeakReference<>(context).get(), new GestureListener());

        contentWebView.setOnTouchListener((v, event) -> onContentTouch(v, event));
        // Most bridge callbacks are left empty, so those requests from the page do nothing inside
        // this dialog. Only phone-call and new-page requests are acted on.
        webClient = new BridgeWebViewClient(contentWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true, so the WebView does not load the URL itself, only when the base
                // client handles it and its limit-load-in-current-page flag is set. In every other
                // case the WebView loads the URL in place.
                return super.shouldOverrideUrlLoading(view, url) && webClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onOneKeyLogin(String phoneNum) {

            }

            @Override
            public void onCallPhone(String title, String content) {
                // The content argument carries the number passed to callPhone; an empty one is
                // ignored, and the title is not used.
                if (!TextUtils.isEmpty(content)) {
                    CommonUtil.callPhone(SystemAnnounceDialogFragment.this.getActivity(), content);
                }
            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Opens the URL as a new page through LoadActivity; empty URLs were dropped just
                // above.
                LoadActivity.openPage(SystemAnnounceDialogFragment.this.getActivity(), url,  "");
            }

            @Override
            public void onClosePage() {

            }

            @Override
            public void onPageError(String phoneNum) {

            }

            @Override
            public void onSelectCity() {

            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void hideTitleBarMenu() {

            }

            @Override
            public void onSendMsg(String memberId, String unionid){

            }
        };

        contentWebView.setWebViewClient(webClient);
        contentWebView.setWebChromeClient(new BridgeWebChromeClient() {

        });

        contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        confirmButton = layoutView.findViewById(ResId.detailButton);
        confirmButton.setOnClickListener(v -> onDetailClick(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to null when nothing is cached, as after a restore; the dialog then closes.
        // onCreateDialog reads announceInfo while building the page, so this must be set first.
        announceInfo = (SystemAnnounceInfoResp) MemoryCache.getInstance().get("SystemAnnounceDialogFragment.systemAnnounce",null);
        context = getActivity();
        if (announceInfo == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // 创建自定义主题
        Dialog dialog = null;
        // Without a host activity the default dialog is used; otherwise one styled with the app's
        // dialog theme is created.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyle.dialogTheme);        }
        // Android requires window features to be requested before any content is set, so this call
        // precedes setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f; //dim分数的范围为0.0到1.0。

            // 设置窗口动画
            lp.windowAnimations = ResStyle.announceDialogAnimation;

            window.setAttributes(lp);
        }

        // 获取内容的view
        View layoutView = LayoutInflater.from(getActivity()).inflate(ResLayout.dialogSystemAnnounce, decorView,false);
        // The layout was inflated with the decor view as parent but not attached, so its root
        // layout params are kept. Views must be found here before bindTexts fills the title.
        attachContentView(layoutView);

        bindTexts();

        // 设置一些属性
        dialog.setContentView(layoutView);
        // Cancel and outside touches are also turned off on the dialog, so only the close and
        // detail buttons end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Keeps the web client's new-page flag in step with the touch. Each press sets it, and
     * scrolls, flings and long presses clear it. A plain tap therefore ends with the flag set,
     * while a drag or hold leaves it cleared.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(true);
            }
            return false;
        }

        /**
         * 用户按下触摸屏、快速移动后松开即触发这个事件
         * 由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
         * @param e1 滑动开始事件
         * @param e2 滑动结束事件
         * @param velocityX X方向上的移动速度，像素/秒
         * @param velocityY Y方向上的移动速度，像素 / 秒
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;
        }

        /**
         * 用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
        }

        /**
         * 手指在触摸屏上滑动时触发，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE触发
         * @param e1 滑动开始事件
         * @param e2 滑动结束事件
         * @param distanceX X上的滚动距离
         * @param distanceY Y上的滚动距离
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;
        }

        /**
         * 用户按下触摸屏，并且没有移动或松开的时候触发的事件，由1个MotionEvent ACTION_DOWN触发
         */
        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }
}
