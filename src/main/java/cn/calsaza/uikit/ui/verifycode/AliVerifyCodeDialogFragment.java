/*
 * Shows a full-screen dialog with a WebView that loads the captcha page from the configured base
 * URL, and passes what the page reports to a VerifyCodeListener. onCreate caches the context, then
 * onCreateDialog sets up the window and calls initBinding. initBinding styles the views, installs
 * a BridgeWebViewClient, hooks a ShareBuilder bridge onto the same WebView through initBridge, and
 * finally starts the page load. Verify info from the page keeps its CallBackFunction for
 * getCallBackFunction and is forwarded to the listener. Cancelling the dialog and the
 * verify-result callback both end in onCancelled, so a listener set before showing hears every
 * event.
 */
package cn.calsaza.uikit.ui.verifycode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentAliVerifyCodeBinding;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.calsaza.uiplatform.webview.CallBackFunction;

import java.util.Objects;

import app.res2.StyleIds;

import app.helper.StatusBarUtil;

import util.DrawableUtil;

import config.AppConfig;

import share.ShareBuilder;

import progress.ShareProgressListener;

public class AliVerifyCodeDialogFragment extends BaseDialogBindingFragment<DialogFragmentAliVerifyCodeBinding> {

    // WebView 接口回调
    private CallBackFunction callBackFunction;

    // WebView
    private BridgeWebViewClient webViewClient;

    /**
     * Captured in onCreate, which runs before onCreateDialog, so createBinding and the rounded
     * background in initBinding can use it.
     */
    private Context appContext;

    // 监听器
    private VerifyCodeListener verifyListener;

    private void initBridge() {
        // Both hooks are empty, so this dialog shows no progress UI while the bridge works.
        ShareProgressListener miniShareProgressListener = new ShareProgressListener() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }
        };
        // Throws NullPointerException if the fragment has no activity at this point.
        Activity activity = Objects.requireNonNull(getActivity());
        // The bridge is bound to the same WebView whose client was just installed, and its two
        // callbacks route into the handlers below.
        ShareBuilder shareBuilder = new ShareBuilder(activity, getBinding().webView, miniShareProgressListener);
        shareBuilder.setVerifyInfoCallback(model -> handleVerifyInfo(model));
        shareBuilder.setVerifyResultCallback(result -> AliVerifyCodeDialogFragment.this.handleVerifyResult(result));
    }

    /**
     * A null model does not touch the stored callback, but the listener still receives the null.
     */
    private void handleVerifyInfo(AliVerifyInfoModel model) {
        if (model != null)
            callBackFunction = model.getCallBackFunction();
        if (verifyListener != null)
            verifyListener.onVerifyInfo(model);
    }

    /**
     * The listener is told onCancelled for any result, and the flag itself is not read.
     */
    private void handleVerifyResult(Boolean success) {
        if (verifyListener != null)
            verifyListener.onCancelled();
    }

    /**
     * Attaches an empty arguments bundle, so no parameters travel with the fragment.
     */
    public static AliVerifyCodeDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        AliVerifyCodeDialogFragment fragment = new AliVerifyCodeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        getBinding().layoutContent.setBackground(DrawableUtil.createRoundedDrawable(appContext, Color.WHITE, 0.0F, 0, 6.0F));
        getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundColor just installed a drawable, so getBackground is non-null here; alpha 0
        // keeps the rounded container visible behind the page.
        getBinding().webView.getBackground().setAlpha(0);
        // webview
        webViewClient = new BridgeWebViewClient(getBinding().webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageError(String url) {

            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url))     // 链接为空，则不处理
                    return;

                // Assumes the host activity is a BaseActivity; any other activity type throws
                // ClassCastException here.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openDetailPage(url);
                }
            }

            @Override
            public void onCallPhone(String name, String phone) {
                // An empty or null phone number is ignored, and the name argument is never used.
                if (TextUtils.isEmpty(phone)) return;
                CommonUtil.callPhone(getActivity(), phone);
            }

            @Override
            public void onSendMsg(String phone, String content) {

            }

            @Override
            public void onSelectCity() {

            }

            @Override
            public void onClosePage() {

            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onOneKeyLogin(String value) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true, and so stops the WebView loading the URL itself, only when the
                // base client wants to override and the client limits loading to the current page;
                // otherwise the WebView loads the URL normally.
                return super.shouldOverrideUrlLoading(view, url) && AliVerifyCodeDialogFragment.this.webViewClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void hideTitleBarMenu() {

            }
        };
        getBinding().webView.setWebViewClient(webViewClient);
        // The bridge is wired before loadUrl, so calls the page makes early on already reach the
        // handlers.
        initBridge();
        getBinding().webView.loadUrl(AppConfig.getInstance().getBaseUrl() + "/captcha.html");
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Because the dialog is cancelable and cancels on outside touch, both the back key and a
        // tap outside end up here.
        if (verifyListener != null) {
            verifyListener.onCancelled();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        // Falls back to the default dialog when no activity is attached; otherwise the themed
        // dialog is used.
        Dialog dialog = context == null ? super.onCreateDialog(savedInstanceState) : new Dialog(context, StyleIds.dialog_theme);
        // Must be requested before setContentView below, as Android rejects window features once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window fills the screen, and the visible card is the rounded layoutContent
            // inside it.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(layoutParams);
            StatusBarUtil.applyStatusBarStyle(window, true);
        }
        // The binding has to exist before its root can become the dialog content on the next line.
        initBinding(dialog);
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public void setVerifyListener(VerifyCodeListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    protected DialogFragmentAliVerifyCodeBinding createBinding(ViewGroup container) {
        // Inflated with the cached context and not attached to the container; the dialog attaches
        // the root itself.
        return DialogFragmentAliVerifyCodeBinding.inflate(LayoutInflater.from(appContext), container, false);
    }

    /**
     * onVerifyInfo may receive null; onCancelled is raised both on dialog cancel and on any verify
     * result.
     */
    public interface VerifyCodeListener {
        void onCancelled();

        void onVerifyInfo(AliVerifyInfoModel verifyInfo);

    }
}
