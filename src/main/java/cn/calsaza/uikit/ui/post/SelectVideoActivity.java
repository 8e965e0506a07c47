/*
 * Lets the user pick one video from a three-column grid. onCreate registers on EventBus, builds
 * the views, then checks READ_MEDIA_VIDEO on Android 13 (TIRAMISU) and later, or
 * READ_EXTERNAL_STORAGE before that. Once granted, RequestAlbumService is started, and its
 * EventOnRequestVideoSuccess arrives on the main thread to fill the adapter. Tapping a video
 * returns it as a Parcelable extra with RESULT_OK and finishes. Denial removes the explanation
 * view; never-ask-again shows a delayed dialog with a localized hint.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.adapter.VideoAdapter;
import cn.calsaza.uikit.ui.post.event.EventOnRequestVideoSuccess;

import app.helper.PermissionHelper;

import java.util.List;

import app.listener.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.util.LanguagePrefs;

import res.LayoutIds;
import app.res2.StringRes;
import app.res3.ViewIds;

/**
 * SelectVideoPermissions runs the checks these annotations describe;
 * its request methods call the annotated methods below.
 */
@RuntimePermissions
public class SelectVideoActivity extends BaseActivity {

    /**
     * Bundle key under which the chosen Album is stored in the result intent.
     */
    private static final String SELECT_VIDEO = "SelectVideoActivity.selectVideo";
    /**
     * Passed to startActivityForResult; the caller's onActivityResult receives it together with
     * the chosen video.
     */
    private static final int SELECT_VIDEO_REQUEST_CODE = 109;

    private Context context;
    private VideoAdapter adapter;

    private String neverAskHint;
    private PermissionRequestHintView permissionHintView;
    private TextView titleText;
    private RecyclerView recyclerView;

    private void onVideoChosen(View view, int position, Album album) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only the album goes into the result; the view and position are not used.
        bundle.putParcelable(SELECT_VIDEO, album);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void open(Activity activity){
        Intent i = new Intent(activity, SelectVideoActivity.class);
        activity.startActivityForResult(i, SELECT_VIDEO_REQUEST_CODE);
    }

    private void refreshText(){
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (siteConfigResp == null) return;
        titleText.setText(siteConfigResp.getTextChooseVideo() == null ? "" : siteConfigResp.getTextChooseVideo());
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(ViewIds.layoutRoot);
        rootLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        titleText = findViewById(ViewIds.tvSelectVideoTitle);
        findViewById(ViewIds.ivBack).setOnClickListener(view -> finish());

        recyclerView = findViewById(ViewIds.rvVideo);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new VideoAdapter(context);
        recyclerView.setAdapter(adapter);
        // The listener receives the view, position and album, which match onVideoChosen's
        // parameters.
        adapter.setOnVideoClickListener(this::onVideoChosen);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission({Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaVideoPermissionGranted() {
        PermissionHelper.dismissHintView(permissionHintView);
        RequestAlbumService.startRequest(context);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionGranted() {
        PermissionHelper.dismissHintView(permissionHintView);
        RequestAlbumService.startRequest(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied({Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaVideoPermissionDenied() {
        // On denial only the hint is removed and the grid stays empty.
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaVideoNeverAskAgain() {
        // Shows neverAskHint in a delayed dialog and passes along the hint view for the helper to
        // handle.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the permission check that can start the scan, so the result event has
        // a subscriber when it is posted.
        EventBus.getDefault().register(this);

        context = this;
        setContentView(LayoutIds.activity_select_video);

        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Falls back to the bundled string only when the whole site config is absent; a config
        // whose hint text is null passes null on.
        neverAskHint = siteConfigResp == null ? getString(StringRes.storage_permission_never_ask_hint) : siteConfigResp.getTextStorageRequestPermissionNeverAskHint();

        initView();
        refreshText();

        // Created before checkPermissions because onRequestWithHint attaches it.
        permissionHintView = PermissionHelper.createHintView(this,
                siteConfigResp == null ? getString(StringRes.storage_permission_title) : siteConfigResp.getTextStorageRequestPermissionTitle(),
                siteConfigResp == null ? getString(StringRes.storage_permission_desc) : siteConfigResp.getTextStorageRequestPermissionDesc());
        // The permission asked for depends on the SDK level, and each branch below requests the
        // matching one.
        PermissionHelper.checkPermissions(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_VIDEO}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        // Shows the explanation view first, then asks; onRequest below asks
                        // without it.
                        PermissionHelper.attachHintView(SelectVideoActivity.this, permissionHintView);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            SelectVideoPermissions.requestMediaPermission(SelectVideoActivity.this);
                        }else{
                            SelectVideoPermissions.requestStoragePermission(SelectVideoActivity.this);
                        }
                    }

                    @Override
                    public void onRequest() {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            SelectVideoPermissions.requestMediaPermission(SelectVideoActivity.this);
                        }else{
                            SelectVideoPermissions.requestStoragePermission(SelectVideoActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so SelectVideoPermissions can call the matching granted, denied or
        // never-ask method.
        SelectVideoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Delivered on the main thread because the service posts from a worker thread and the adapter
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //主线程
    public void onRequestVideoSuccess(EventOnRequestVideoSuccess event) {
        List<Album> videoList = event.getVideoList();

        // initView normally sets the adapter before any event arrives; if it is null, a new one is
        // attached before refreshing.
        if(adapter == null){
            adapter = new VideoAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.refresh(videoList);
        }else{
            adapter.refresh(videoList);
        }
    }

}
