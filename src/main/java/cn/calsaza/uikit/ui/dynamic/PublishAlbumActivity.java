/*
 * Hosts the post composer: a text field plus a 4-column grid, managed by DynamicMediaAdapter, that
 * holds picked images or a video. Picked media arrive as parcelable list extras, read in onCreate
 * or, when the screen is reordered to the front, in onNewIntent, and are handed to the adapter,
 * which uploads them. The publish button is enabled whenever there is text or media. A tap fetches
 * the user id, derives the post type, builds a JSON array of uploaded URLs and submits it; success
 * closes the screen. The adapter's add tile calls back here to open AlbumSelectActivity with the
 * allowed media kinds.
 */
package cn.calsaza.uikit.ui.dynamic;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import api2.ServerApiClient;

import callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PublishAlbumActivity extends BaseActivity {
    private final String tag = PublishAlbumActivity.class.getSimpleName();

    private TextView publishTitle;

    private List<PublishAlbum> photoList;
    private List<PublishAlbum> videoList;

    private final String videoType = "video";
    private final String imageType = "image";

    /*******************************  ui   *******************************/
    private Activity activity;
    private EditText contentInput;
    private TextView publishButton;
    private DynamicMediaAdapter mediaAdapter;

    /**
     * Builds one object per media item, keyed "video" when the album type is 1 and "image"
     * otherwise, with the URL the upload callback stored as its value. For example, two images
     * give two objects, each keyed "image". An empty array is returned when there is no media.
     */
    private JsonArray buildMediaJson() {
        JsonArray array = new JsonArray();
        if (mediaAdapter.getMediaList() == null || mediaAdapter.getMediaList().isEmpty())
            return array;
        for (PublishAlbum item : mediaAdapter.getMediaList()) {
            JsonObject obj = new JsonObject();
            obj.addProperty(1 == item.getAlbum().getType() ? videoType : imageType, item.getOnlineUrl());
            array.add(obj);
        }
        return array;
    }

    /***
     *
     * @return
     * 1 - 纯文字
     * 2 - 多图
     * 3 - 视频
     * -1 - 无内容
     */
    private int resolvePublishType() {
        // Media takes priority over text: with any media, the first item's album type gives 3 for
        // type 1 and 2 for type 2, so text with images is sent as 2. Any other first type falls
        // through to -1.
        if (TextUtils.isEmpty(contentInput.getText().toString()) && (mediaAdapter.getMediaCount() == 0)) {
            return -1;
        } else if (mediaAdapter.getMediaCount() != 0) {
            PublishAlbum item = mediaAdapter.getMediaList().get(0);
            if (1 == item.getAlbum().getType()) {
                return 3;
            } else if (2 == item.getAlbum().getType()) {
                return 2;
            }
        } else if (!TextUtils.isEmpty(contentInput.getText().toString())) {
            return 1;
        }
        return -1;
    }

    /**
     * Both fields are overwritten on each call, so an intent carrying only photos leaves videoList
     * null.
     */
    private void readAlbumExtras(Intent intent) {
        photoList = intent.getParcelableArrayListExtra("PublishAlbumActivity.photo");
        videoList = intent.getParcelableArrayListExtra("PublishAlbumActivity.video");
    }

    /**
     * A missing user id sends the user to sign in, and a -1 type sends nothing. On success a toast
     * is shown and the screen finishes; on failure the error is logged and a toast is shown.
     */
    private void publishDynamic(String content, String userId) {
        if (TextUtils.isEmpty(userId)) {
            openSignIn();
            return;
        }

        int type = resolvePublishType();
        if (-1 == type)
            return;

        new ServerApiClient(this).submitPublish(userId, content, type, buildMediaJson(), new ResultCallback<Void, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", postDynamic failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Void result) {
                Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Labels come from the cached multi-language JSON; if that is absent or has no site config,
     * the texts from the layout stay unchanged.
     */
    private void refreshText() {
        String multiLanguageText = LanguagePrefs.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp response = new Gson().fromJson(multiLanguageText, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = (response == null) ? null : response.getSiteConfig();
        if (siteConfig == null)
            return;
        publishTitle.setText(siteConfig.getTextPublish());
        contentInput.setHint(siteConfig.getTextTypeTitle());
        publishButton.setText(siteConfig.getTextPublish());
    }

    /**
     * Same rule as the text watcher in initView, re-run through the adapter's change listener
     * whenever media are added or removed.
     */
    private void updatePublishEnabled() {
        if (TextUtils.isEmpty(contentInput.getText().toString()) && (mediaAdapter.getMediaCount() == 0))
            publishButton.setEnabled(false);
        else
            publishButton.setEnabled(true);
    }

    private void playVideo(String url) {
        Jzvd.startFullscreenDirectly(activity, JzvdStd.class, url, "");
    }

    /**
     * Maps the adapter's flags to AlbumSelectActivity mode 1 for both kinds, 2 for images only and
     * 3 for video only; with neither flag nothing opens.
     */
    private void openAlbumPicker(boolean image, boolean video, int max) {
        if (image && video) {
            AlbumSelectActivity.startForPublish(this, 1, max);
        } else if (image) {
            AlbumSelectActivity.startForPublish(this, 2, max);
        } else if (video) {
            AlbumSelectActivity.startForPublish(this, 3, max);
        }
    }

    /**
     * The list must really be an ArrayList, or the cast throws. FLAG_ACTIVITY_REORDER_TO_FRONT
     * brings a running instance forward, which then receives the photos in onNewIntent and appends
     * them to the current draft.
     */
    public static void startWithPhotos(Context context, List<PublishAlbum> photos) {
        Intent intent = new Intent(context, PublishAlbumActivity.class);
        intent.putParcelableArrayListExtra("PublishAlbumActivity.photo", (ArrayList<? extends Parcelable>) photos);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Same launch path for a video list, which replaces the grid contents when loaded.
     */
    public static void startWithVideos(Context context, List<PublishAlbum> videos) {
        Intent intent = new Intent(context, PublishAlbumActivity.class);
        intent.putParcelableArrayListExtra("PublishAlbumActivity.video", (ArrayList<? extends Parcelable>) videos);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Photos win when both extras are present; photos are appended to the grid, while videos
     * replace it.
     */
    private void loadAlbums() {
        if (photoList != null && !photoList.isEmpty()) {
            mediaAdapter.appendAlbums(photoList);
        } else if (videoList != null && !videoList.isEmpty()) {
            mediaAdapter.setAlbums(videoList);
        }
    }

    /**
     * Must run after activity is set, since the grid layout, decorations and adapter are built
     * from it; loadAlbums runs last because it needs the adapter.
     */
    @Override
    protected void initView() {
        LinearLayout titleBar = findViewById(IdRes.layout_title_bar);
        titleBar.setPadding(0, super.getStatusBarHeight(), 0, 0);

        publishTitle = findViewById(IdRes.tv_title);

        ImageView returnIcon = findViewById(IdRes.iv_back);
        // Back releases the adapter's list before finishing.
        returnIcon.setOnClickListener(v -> {
            mediaAdapter.release();
            finish();
        });

        contentInput = findViewById(IdRes.et_content);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) && (mediaAdapter.getMediaCount() == 0))
                    publishButton.setEnabled(false);
                else
                    publishButton.setEnabled(true);
            }
        });

        publishButton = findViewById(IdRes.tv_publish);
        publishButton.setOnClickListener(v -> {
            String content = contentInput.getText().toString();
            // Without media, an empty text is ignored, matching the disabled-button rule.
            if (null == mediaAdapter.getMediaList() || mediaAdapter.getMediaList().isEmpty()) {
                if (TextUtils.isEmpty(content))
                    return;
            }
            // The user id is looked up asynchronously; the text captured at tap time is what gets
            // published.
            UserManager.getInstance().queryUserId(userId -> publishDynamic(content, userId));
        });

        RecyclerView photoGrid = findViewById(IdRes.rv_album);
        photoGrid.setLayoutManager(new GridLayoutManager(activity, 4));

        Paint dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(DensityUtil.dp2px(activity, 1.0F));
        dividerPaint.setColor(ContextCompat.getColor(this, android.R.color.white));
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(activity).paint(dividerPaint).showLastDivider(true).build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(activity).paint(dividerPaint).verticalDecoration(verticalDecoration).showLastDivider(true).build();
        photoGrid.addItemDecoration(horizontalDecoration);
        photoGrid.addItemDecoration(verticalDecoration);

        mediaAdapter = new DynamicMediaAdapter(activity);
        mediaAdapter.setChangeListener(this::updatePublishEnabled);
        mediaAdapter.setPlayListener(this::playVideo);
        mediaAdapter.setPickListener(this::openAlbumPicker);
        photoGrid.setAdapter(mediaAdapter);

        loadAlbums();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, which passes this field into the grid and the adapter.
        activity = this;
        setContentView(LayoutRes2.activity_publish_album);
        readAlbumExtras(this.getIntent());
        initView();
        // Runs after initView because it writes into the title, input and button views found
        // there.
        refreshText();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are read directly, and loadAlbums then appends photos or
        // replaces the grid with videos on the existing adapter.
        readAlbumExtras(intent);
        loadAlbums();
    }
}
