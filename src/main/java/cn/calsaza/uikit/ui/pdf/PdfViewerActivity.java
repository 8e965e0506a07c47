/*
 * Shows a PDF fetched from a URL that arrives as an intent extra. open builds the intent, and
 * onCreate cleans up the extra before the view and data steps run. The stream is opened on an
 * AsyncTask worker thread and handed to PDFView on the main thread in onPostExecute. Once the
 * document loads, the title bar shows the PDF's own title or a fixed fallback.
 */
package cn.calsaza.uikit.ui.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import res.Ids;
import res.StringIds;
import app.res2.LayoutRes2;

public class PdfViewerActivity extends BaseActivity {

    /**
     * Intent extra key, prefixed with the class's simple name so it does not collide with other
     * extras.
     */
    private static final String EXTRA_URL = PdfViewerActivity.class.getSimpleName() + ".url";

    private String       url;
    private PDFView      pdfView;
    private ModuleTitleBar titleBar;

    /**
     * Runs the network open in the background and the rendering on the main thread. A failed or
     * empty URL leaves the stream null, which shows a toast instead of loading.
     */
    private void loadPdf(String urlToLoad) {
        // A one-element array lets the anonymous task assign a local that it captured, since
        // captured locals must be effectively final.
        final InputStream[] inputPdf = new InputStream[1];
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @SuppressLint({ "WrongThread", "StaticFieldLeak" })
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL pdfUrl = new URL(urlToLoad);
                    inputPdf[0] = pdfUrl.openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null stream means the open threw in doInBackground, so the user gets the
                // download_failed toast and the viewer stays empty.
                if (inputPdf[0] == null) {
                    Toast.makeText(PdfViewerActivity.this, getString(StringIds.download_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                pdfView.fromStream(inputPdf[0])
                       .enableAnnotationRendering(true)
                       .enableAntialiasing(true)
                       .enableDoubletap(true)
                       .enableSwipe(true)
                       .defaultPage(0)
                       .spacing(0)
                       .onLoad(new OnLoadCompleteListener() {
                           @Override
                           public void loadComplete(int nbPages) {
                               // Uses the title in the document metadata, not the URL. nbPages is
                               // not used.
                               String title = pdfView.getDocumentMeta().getTitle();
                               if (titleBar != null) {
                                   // TextUtils.isEmpty covers both null and "", so either case
                                   // falls back to the fixed preview title.
                                   titleBar.setTitle(TextUtils.isEmpty(title) ? "PDF 预览" : title);
                               }
                           }
                       })
                       .swipeHorizontal(true)
                       .load();
            }
        };
        asyncTask.execute();
    }

    public static void open(Activity activity, String url) {
        // A null or destroyed caller cannot start an activity, so the call is silently dropped.
        if (activity == null || activity.isDestroyed()) { return; }
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on onCreate having set url before it calls initData.
        loadPdf(url);
    }

    @Override
    protected void initView() {
        pdfView = getView(Ids.pdf_view);
        titleBar = getView(Ids.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setMoreEnabled(false);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onBackClick() {
                // Back in the title bar behaves like the system back button. The other two
                // callbacks are deliberately left empty.
                onBackPressed();
            }

            @Override
            public void onMoreCheckedChanged(boolean checked) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_pdf_viewer);
        // A missing intent or missing extras both resolve to an empty URL instead of null, so the
        // string calls below cannot hit null.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        String rawUrl = bundle != null ? bundle.getString(EXTRA_URL, "") : "";
        // 只保留最后一个 "http" 开始的部分
        int index = rawUrl.lastIndexOf("http");
        url = index >= 0 ? rawUrl.substring(index) : rawUrl;

        // setContentView must already have run so the views exist. initView comes before initData
        // so titleBar is set before loading starts.
        initView();
        initData();
    }
}
