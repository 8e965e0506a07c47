/*
 * Full-screen grid for selecting several images from the device album. onCreate sets the layout,
 * initView builds a 3-column RecyclerView with dividers around a MultiImageAdapter, initData fills
 * the adapter through AlbumLoader's callback, and refreshText sets the localized title and finish
 * label. The finish action returns the checked images' Uris and paths with RESULT_OK under the
 * same extra keys ChooseAlbumActivity uses, while back returns RESULT_CANCELED.
 */
package cn.calsaza.uikit.ui.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import error.ErrorInfo;
import app.helper.AlbumLoader;
import app.res2.ColorRes2;
import res.ViewIds;
import app.res2.LayoutRes2;
import res.StringIds;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片Activity
 */
public class SelectMultiImageActivity extends BaseActivity {
    private Context context;
    private MultiImageAdapter adapter;
    private TextView albumText;
    private TextView finishText;

    /**
     * Replaces the default back handling so the caller always gets an explicit RESULT_CANCELED
     * with no data.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void refreshText() {
        TextSiteConfigResp localTextSiteConfig = LanguagePrefs.getSiteConfig(context);
        if (null != albumText) {
            albumText.setText(localTextSiteConfig == null ? getString(StringIds.album) : localTextSiteConfig.getTextAlbum());
        }
        if (null != finishText) {
            finishText.setText(localTextSiteConfig == null ? getString(StringIds.finish) : localTextSiteConfig.getTextFinish());
        }
    }

    /**
     * On success the loaded list replaces the adapter's contents; a failure is ignored and leaves
     * the grid empty. The adapter must already exist, which is why onCreate calls initView before
     * initData.
     */
    @Override
    protected void initData() {
        AlbumLoader.loadImages(context, new ResultCallback<List<Album>, ErrorInfo>() {
            @Override
            public void onSuccess(List<Album> data) {
                adapter.refresh(data);
            }

            @Override
            public void onFail(ErrorInfo error) {

            }
        });
    }

    @Override
    protected void initView() {
        // Top padding equal to the status-bar height keeps the title bar below the status bar.
        LinearLayout titleLayout = findViewById(ViewIds.root_layout);
        int statusBarHeight = super.getStatusBarHeight();
        titleLayout.setPadding(0, statusBarHeight, 0, 0);

        albumText = findViewById(ViewIds.title_text_view);
        ImageView backView = findViewById(ViewIds.back_image_view);
        backView.setOnClickListener(v -> SelectMultiImageActivity.this.onBackPressed());
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // One paint gives both divider directions the same 2dp stroke in the divider color.
        Paint divider = new Paint(Paint.ANTI_ALIAS_FLAG);
        divider.setStrokeWidth(DensityUtil.dp2px(context, 2.0f));
        divider.setColor(DrawableUtil.getColor(context, ColorRes2.divider));
        // The vertical decoration is built first so the horizontal one can be given it through
        // withVerticalDecoration; both are then added to the list.
        VerticalDividerItemDecoration verticalDividerItem = new VerticalDividerItemDecoration.Builder(context).showLastDivider(true).paint(divider).build();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(divider).showLastDivider(true).withVerticalDecoration(verticalDividerItem).build());
        recyclerView.addItemDecoration(verticalDividerItem);
        adapter = new MultiImageAdapter(context);
        recyclerView.setAdapter(adapter);

        finishText = getView(ViewIds.finish_text_view);
        // The ArrayList casts hold because the adapter builds both lists as ArrayList. An empty
        // selection still returns RESULT_OK, with two empty lists.
        finishText.setOnClickListener(view -> {
            List<Uri> uris = adapter.getSelectedUris();
            List<String> path = adapter.getSelectedPaths();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", (ArrayList<Uri>) uris);
            intent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", (ArrayList<String>) path);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * context is set before initView and initData because both use it for views, layout and
     * loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(LayoutRes2.activity_select_multi_image);
        initView();
        initData();
        refreshText();
    }
}
