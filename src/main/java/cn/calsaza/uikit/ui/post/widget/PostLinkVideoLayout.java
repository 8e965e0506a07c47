/*
 * Shows a web video link as an iframe inside a WebView, with a delete icon. setVideoLink wraps the
 * link in an iframe built with Jsoup, keeps that markup and loads it in a minimal HTML page. The
 * WebViewClient intercepts navigation and reloads the same page instead, so the view keeps showing
 * the embed. Deleting is handed to the listener from setOnDeleteVideoListener.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.calsaza.uiplatform.webview.BridgeWebView;

import res.ColorRes;
import app.res3.ViewIds;
import res.LayoutIds;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PostLinkVideoLayout extends RelativeLayout{
    private final String TAG = PostLinkVideoLayout.class.getSimpleName();
    private BridgeWebView webView;
    private String videoLink = "";
    /**
     * Iframe markup from the last setVideoLink call, reused by shouldOverrideUrlLoading to reload
     * the embed.
     */
    private String htmlContent;

    private OnDeleteVideoListener deleteListener;

    public PostLinkVideoLayout(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.layoutPostLinkVideo, this);
        ImageView imageView = view.findViewById(ViewIds.ivDeleteVideo);
        // inflate with this as root returns this layout, so the listener receives the whole block
        // rather than the icon.
        imageView.setOnClickListener(v -> onDeleteClicked(view, v));

        webView = findViewById(ViewIds.wvLinkVideo);
        webView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.linkVideoBackground));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // 允许加载混合内容
        settings.setMixedContentMode(0);


        webView. setWebViewClient( new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 不跳转，重新加载嵌入的视频内容
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    String content = "<html><body>" + htmlContent + "</body></html>";
                    view.loadData(content, "text/html", null);

                return true;
            }

        });
    }

    private void onDeleteClicked(View view, View v) {
        // Called without a null check, so setOnDeleteVideoListener must run before the icon can be
        // tapped.
        deleteListener.onDelete(view);
    }

    /**
     * 生成嵌入视频链接的 iframe
     */
    private String buildIframe(String url) {
        // Jsoup parses the template, attr sets src on the matched iframe and toString returns that
        // element's outer HTML, so the URL is written out as an attribute value by Jsoup rather
        // than spliced into the template text.
        Element source = Jsoup.parse(
                "<iframe frameborder=\"0\" width=\"100%\" height=\"100%\" src=\"\" allowfullscreen></iframe>");
        Elements elements = source.getElementsByTag("iframe");
        elements.attr("src", url);
        return elements.toString();
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setOnDeleteVideoListener(OnDeleteVideoListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
        this.htmlContent = buildIframe(videoLink);
        // Loads the same wrapped iframe page that the navigation handler reloads, with no encoding
        // given to loadData.
        String content = "<html><body>" + htmlContent + "</body></html>";
        webView.loadData(content, "text/html", null);
    }

    interface OnDeleteVideoListener {
        void onDelete(View v);
    }
}
