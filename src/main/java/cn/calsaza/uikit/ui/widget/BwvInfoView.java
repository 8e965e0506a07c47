/*
 * Shows an HTML fragment in a WebView, carries out the native actions the page asks for, and turns
 * taps on images into native dialogs. setHtmlContent caps image widths, wraps the fragment in a
 * page and loads it. When loading finishes, injected script makes each img call the "imagelistner"
 * bridge, which opens a large-image dialog that can lead to a save-to-album dialog. A gesture
 * detector on the WebView's touches sets whether the client may load new pages and reports taps
 * that miss images. setPossessActivity must supply the host for page opening, calls and dialogs,
 * and onDestroy releases the WebView.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewBwvInfoBinding;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.lang.ref.WeakReference;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.util.AppInfoUtils;

public class BwvInfoView extends BaseBindingView<ViewBwvInfoBinding> {
    /**
     * Receives every touch on the WebView. Its listener decides whether the web client may open a
     * new page.
     */
    private GestureDetector gestureDetector;
    private BridgeWebViewClient webViewClient;
    /**
     * Makes onLoaded fire once per load. setHtmlContent resets it, and the first progress report
     * above 70 sets it.
     */
    private boolean pageLoaded = false;
    /**
     * Host used to open pages, place calls, show the privacy prompt and add dialogs. While it is
     * null, those actions do nothing.
     */
    private BaseActivity activity;
    @Nullable
    private OnLoadListener onLoadListener;
    @Nullable
    private OnBwvClickListener clickListener;

    public BwvInfoView(@NonNull Context context) {
        super(context);
    }

    public BwvInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BwvInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();

        // The weak reference is read at once, so the detector is given the context itself.
        gestureDetector = new GestureDetector(new WeakReference<>(context).get(), new GestureListener());

        // GestureListener's callbacks return false, so the detector does not consume the touch.
        // The WebView still scrolls and follows links on its own.
        getBinding().webView.setOnTouchListener((v, event) -> BwvInfoView.this.onWebViewTouch(v, event));

        webViewClient = new BridgeWebViewClient(getBinding().webView) {
            @Override
            public void hideTitleBarMenu() {
                // 需要隐藏native titlebar
            }

            @Override
            public void onCurrentPageOpen(String url) {
                // 需要当前页面打开某个页面
            }

            @Override
            public void onNewPage(String url) {
                // 需要打开某个页面
                if (TextUtils.isEmpty(url))
                    return;
                // Opens the URL in LoadActivity with an empty third argument. Empty URLs were
                // rejected just above.
                LoadActivity.openPage(activity, url, "");
            }

            @Override
            public void onClosePage() {
                // 需要关闭当前业务页面
            }

            @Override
            public void onSelectCity() {
                // 需要打开某个城市选择器模块
            }

            @Override
            public void onOneKeyLogin(String type) {
                // 需要登录
            }

            @Override
            public void onOpenNativeLogin() {
                // 需要打开原生登录页面
            }

            @Override
            public void onCallPhone(String typeName, String phoneNumber) {
                // 需要拨打某个电话号码
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Only a non-empty number reaches the dialer helper.
                    CommonUtil.callPhone(activity, phoneNumber);
                }
            }

            @Override
            public void onSendMsg(String typeName, String message) {
                // 需要发送消息
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish. It gives each img that exists at that moment an
                // onclick that passes its src to openImage on the bridge named "imagelistner".
                // Images that script adds later get no handler.
                getBinding().webView.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "for(var i=0;i<objs.length;i++)  "
                        + "{"
                        + "    objs[i].onclick=function()  "
                        + "    {  "
                        + "        window.imagelistner.openImage(this.src);  "
                        + "    }  "
                        + "}"
                        + "})()");
            }

            @Override
            public void onPageError(String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The client overrides loading only when the base class would and the
                // limit-load-in-current-page flag is also set. Otherwise the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
            }
        };

        getBinding().webView.setWebViewClient(webViewClient);
        getBinding().webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reports loaded before the page has fully finished. For example, progress reports
                // of 40, 80 and 100 call onLoaded only at 80.
                if (newProgress > 70 && !pageLoaded) {
                    pageLoaded = true;
                    if (onLoadListener != null)
                        onLoadListener.onLoaded();
                }
            }
        });

        // This name must match the window.imagelistner call in the script injected by
        // onPageFinished.
        getBinding().webView.addJavascriptInterface(new ImageJsBridge(context), "imagelistner");
    }

    public void onDestroy() {
        // Returns early if the binding was never created. After destroy the WebView must not be
        // used again.
        if (null == getBinding())
            return;
        getBinding().webView.stopLoading();
        // Passing true also clears the disk cache, not only the memory cache.
        getBinding().webView.clearCache(true);
        getBinding().webView.clearHistory();
        getBinding().webView.removeAllViews();
        getBinding().webView.destroy();
    }

    public void setOnLoadListener(@Nullable OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    @Override
    protected ViewBwvInfoBinding createBinding() {
        return ViewBwvInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the hit test gives nothing or gives a type other than image, image inside
     * a link, phone number or link. A tap on any of those four therefore does not count as blank.
     */
    private boolean isNotImageHit() {
        WebView.HitTestResult result = getBinding().webView.getHitTestResult();
        if (result == null)
            return true;
        int type = result.getType();
        Logger.i("hitType:" + type + " extra:" + result.getExtra());
        return type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                && type != WebView.HitTestResult.PHONE_TYPE
                && type != WebView.HitTestResult.SRC_ANCHOR_TYPE;
    }

    private boolean onWebViewTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setonBwvClickListener(@Nullable BwvInfoView.OnBwvClickListener listener) {
        this.clickListener = listener;
    }

    public void setHtmlContent(String htmlContent) {
        // Reset before loading, so the load listener fires again for this content.
        pageLoaded = false;
        htmlContent = adaptHtml(htmlContent);
        String data = "<html><header>" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,viewport-fit=cover\">" +
                "<style type=\"text/css\"> img {max-width:100%;height:auto;}body {word-wrap:break-word;}</style>" +
                "</header>" +
                htmlContent + "</html>";
        String finalData = data;
        // Posting to the WebView's queue delays the load until work already queued on that view
        // has run.
        getBinding().webView.post(() -> loadHtmlData(finalData));
    }

    private void loadHtmlData(String data) {
        // A null base URL means relative links and images in the fragment have no base to resolve
        // against.
        getBinding().webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private String adaptHtml(String htmlContent) {
        // Jsoup parses the fragment into a full document. Each img's style attribute is then
        // overwritten with the width cap, which drops any inline style it already had.
        Element doc = Jsoup.parse(htmlContent);
        Elements imgs = doc.getElementsByTag("img");
        for (Element img : imgs) {
            img.attr("style", "max-width: 100%; height: auto;");
        }
        // Returns the serialized document followed by a viewport meta tag. setHtmlContent then
        // nests this whole document inside its own html wrapper.
        return doc + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,viewport-fit=cover\">";
    }

    private void notifyBwvClick(String url) {
        if (null != clickListener) {
            clickListener.onUrlClick(url);
        }
    }

    /**
     * Reports the URL at once if the privacy notice has already been shown. Otherwise it asks the
     * activity to show the policy and reports from that callback. If the notice was not shown and
     * there is no activity, nothing is reported.
     */
    private void checkPrivacyThenNotify(String url) {
        if (AppInfoUtils.isPrivacyShown(context)) {
            if (null != clickListener) {
                clickListener.onUrlClick(url);
            }
        } else {
            if (null != activity) {
                activity.showPrivacyPolicy(() -> notifyBwvClick(url));
            }
        }
    }

    private void showSaveAlbumDialog(String imageUrl) {
        // Dialog for saving one image. A URL it reports as saved goes through the privacy check
        // before reaching the click listener.
        SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(1, imageUrl);
        fragment.setOnSaveListener(url -> {
            checkPrivacyThenNotify(url);
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. Without an activity the dialog is never shown.
        if (null != activity)
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
    }

    public interface OnLoadListener {
        void onLoaded();
    }

    public interface OnBwvClickListener {
        void onUrlClick(String url);

        void onBlankClick();
    }

    /**
     * Object exposed to page script. Only methods marked with the JavascriptInterface annotation
     * can be called from JS.
     */
    public class ImageJsBridge {
        private Context context;

        public ImageJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            Logger.i("imageUrl:" + img);
            // Bridge calls arrive on a WebView background thread, so the dialog work is posted to
            // the UI thread. The activity is read once into host, so the null check and the later
            // use see the same object.
            final BaseActivity host = activity;
            if (null != host) {
                host.runOnUiThread(() -> {
                    ViewLargeImagesDialogFragment viewLargeImagesDialogFragment = ViewLargeImagesDialogFragment.newInstance(0, Collections.singletonList(img));
                    viewLargeImagesDialogFragment.setOnSaveImageListener(url -> {
                        showSaveAlbumDialog(url);
                    });
                    host.getSupportFragmentManager().beginTransaction()
                            .add(viewLargeImagesDialogFragment, "")
                            .commitAllowingStateLoss();
                });
            }
        }
    }

    /**
     * Sets the client's canLoadNewPage flag: a press turns it on, and a scroll, fling or long
     * press turns it off. A link load therefore proceeds only after a plain tap.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Logger.i("BwvInfoView onDown");
            webViewClient.setCanLoadNewPage(true);
            return false;
        }

        @Override
        public void onShowPress(@NonNull MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            Logger.i("BwvInfoView onSingleTapUp");
            // A tap is reported as blank only when nothing of image, link or phone type lies under
            // it.
            if (isNotImageHit()) {
                if (null != clickListener) {
                    clickListener.onBlankClick();
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (webViewClient != null)
                webViewClient.setCanLoadNewPage(false);
            return false;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            if (webViewClient != null)
                webViewClient.setCanLoadNewPage(false);
        }

        @Override
        public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            if (webViewClient != null)
                webViewClient.setCanLoadNewPage(false);
            return false;
        }
    }
}
