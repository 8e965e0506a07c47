/*
 * Shows a bottom-sheet dialog that opens a location in one of three map apps, or opens a download
 * page for an app that is not installed. newInstance packs a NavMapInfo and a platform string into
 * the fragment arguments. onCreate unpacks them into fields and loads the label texts, and
 * onCreateDialog then builds the window, inflates the layout and calls attachContentView, which
 * relies on those fields already being set. Before a deep link is built, the coordinate is
 * converted from the platform it was recorded in to the target app's coordinate system.
 */
package cn.calsaza.uikit.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.LatLngInfo;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.util.AppInfoUtils;
import app.util.LocationConverter;
import util.SiteConfigUtil;

/**
 * Must be hosted by a BaseActivity, because the download handlers cast getActivity() to that type.
 */
public class MapDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String KEY_NAV_MAP_INFO = "MapDialogFragment.navMapInfo";
    private static final String KEY_PLATFORM = "MapDialogFragment.platform";

    /**
     * Pages opened through the host activity when the matching map app is missing.
     */
    private final String baiduDownloadUrl = "https://map.baidu.com/mapclient-pages/download/?from=pcmap";
    private final String amapDownloadUrl = "https://mobile.amap.com/";
    private final String googleDownloadUrl = "https://play.google.com/store/apps/details?id=com.google.android.apps.maps";

    private TextView titleView;
    private TextView baiduButton;
    private TextView amapButton;
    private TextView googleButton;
    private TextView cancelButton;

    /**
     * Captured in onCreate and used by loadTexts, openBaiduMap, openAmap, openGoogleMap and
     * convertLatLng; it stays null until onCreate has run.
     */
    private Context context;

    /**
     * Null when the arguments are missing, in which case the name falls back to "" and the
     * coordinate to 0,0.
     */
    private NavMapInfo mapInfo;
    private String locationName;
    private double latitude;
    private double longitude;
    /**
     * Coordinate system the location was recorded in; null or empty means the app config decides
     * instead.
     */
    private String platform;

    /**
     * Label texts are filled by loadTexts during onCreate, before onCreateDialog inflates the
     * view, so attachContentView finds them ready.
     */
    private String baiduText;
    private String amapText;
    private String googleText;
    private String notInstalledHint;
    private String titleText;
    private String cancelText;

    /**
     * Passes data through fragment arguments rather than fields, so the framework restores it when
     * the fragment is recreated.
     */
    public static MapDialogFragment newInstance(final NavMapInfo mapInfo,
                                                final String platform) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_NAV_MAP_INFO, mapInfo);
        args.putString(KEY_PLATFORM, platform);

        MapDialogFragment fragment = new MapDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void attachContentView(@NonNull final View contentView) {
        super.attachContentView(contentView);

        titleView = contentView.findViewById(IdRes.tv_title);
        titleView.setText(titleText);

        baiduButton = contentView.findViewById(IdRes.tv_baidu_map);
        if (mapInfo != null && mapInfo.isBaiduMapInstalled()) {
            baiduButton.setText(baiduText);
            baiduButton.setOnClickListener(this::onBaiduClick);
        } else {
            baiduButton.setText(baiduText + "(" + notInstalledHint + ")");
            baiduButton.setOnClickListener(this::onBaiduDownloadClick);
        }

        amapButton = contentView.findViewById(IdRes.tv_amap);
        if (mapInfo != null && mapInfo.isAmapInstalled()) {
            amapButton.setText(amapText);
            amapButton.setOnClickListener(this::onAmapClick);
        } else {
            amapButton.setText(amapText + "(" + notInstalledHint + ")");
            amapButton.setOnClickListener(this::onAmapDownloadClick);
        }

        googleButton = contentView.findViewById(IdRes.tv_google_map);
        if (mapInfo != null && mapInfo.isGoogleMapInstalled()) {
            googleButton.setText(googleText);
            googleButton.setOnClickListener(this::onGoogleClick);
        } else {
            googleButton.setText(googleText + "(" + notInstalledHint + ")");
            googleButton.setOnClickListener(this::onGoogleDownloadClick);
        }

        cancelButton = contentView.findViewById(IdRes.tv_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this::onCancelClick);

        if (mapInfo == null || (!mapInfo.isBaiduMapInstalled() && !mapInfo.isAmapInstalled() && !mapInfo.isGoogleMapInstalled())) {
            googleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateDialog, so the fields and texts below exist by the time the
        // view is built.
        super.onCreate(savedInstanceState);

        context = getContext();

        Bundle bundle = getArguments();
        // A missing argument bundle yields a null mapInfo, which cascades into the defaults on the
        // next lines.
        mapInfo = null == bundle ? null : bundle.getParcelable(KEY_NAV_MAP_INFO);

        locationName = null == mapInfo ? "" : mapInfo.getLocationName();
        latitude = null == mapInfo ? 0 : mapInfo.getLatitude();
        longitude = null == mapInfo ? 0 : mapInfo.getLongitude();
        // May be null, from the null default, or "" when there is no bundle; the open methods
        // treat both as empty.
        platform = null == bundle ? "" : bundle.getString(KEY_PLATFORM, null);

        loadTexts();
    }

    private void loadTexts() {
        // When the site config is null, the map names and cancel label come from bundled string
        // resources. The title and the not-installed hint always come from resources.
        TextSiteConfigResp resp = SiteConfigUtil.getSiteConfig(context);

        baiduText = resp == null ? getString(StringRes.baidu_map) : resp.getTextBaiduMap();
        amapText = resp == null ? getString(StringRes.gaode_map) : resp.getTextGaodeMap();
        googleText = resp == null ? getString(StringRes.google_map) : resp.getTextGoogleMap();

        notInstalledHint = getString(StringRes.not_installed);
        titleText = getString(StringRes.map_dialog_title);
        cancelText = resp == null ? getString(StringRes.cancel) : resp.getTextCancel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, this falls back to the superclass dialog and does not use the
        // bottom sheet style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottom_dialog);
        }
        // Must be requested before setContentView, because Android rejects window features once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup contentView = null;

        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view serves only as the parent for resolving layout params; inflate is
            // told not to attach, and setContentView adds the view later.
            contentView = (ViewGroup) window.getDecorView();

            // Anchors the sheet to the bottom at full width and content height, with the bottom
            // animation, and dims the screen behind it to 40%.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.bottom_dialog_animation;
            lp.dimAmount = 0.4f;

            window.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_map, contentView, false);
        attachContentView(view);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void onCancelClick(View view) {
        // Ignores the tap when CommonUtil.isFastClick reports it as a repeat; only the cancel row
        // has this guard.
        if (CommonUtil.isFastClick(cancelButton)) {
            return;
        }

        this.dismissAllowingStateLoss();
    }

    private void onBaiduDownloadClick(View view) {
        // A detached fragment has a null activity, so no page opens, but the dialog is still
        // dismissed.
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            activity.openDetailPage(baiduDownloadUrl);
        }
        this.dismissAllowingStateLoss();
    }

    private void onAmapClick(View view) {
        openAmap();
        this.dismissAllowingStateLoss();
    }

    private void onAmapDownloadClick(View view) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            activity.openDetailPage(amapDownloadUrl);
        }
        this.dismissAllowingStateLoss();
    }

    private void onGoogleClick(View view) {
        openGoogleMap();
        this.dismissAllowingStateLoss();
    }

    private void onGoogleDownloadClick(View view) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            activity.openDetailPage(googleDownloadUrl);
        }
        this.dismissAllowingStateLoss();
    }

    private void openBaiduMap() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The source system resolves in order: an explicit platform argument, then the configured
        // current map type, then "baidu". For example, a null platform with an empty config type
        // becomes "baidu".
        String mapPlatform = appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType()) ? appConfig.getCurrentMapType() : "baidu";
        String platform = !TextUtils.isEmpty(this.platform) ? this.platform : mapPlatform;

        // Converts the coordinate into the system this app expects before it goes into the URI.
        LatLngInfo location = convertLatLng(platform, "baidu", latitude, longitude);

        // The marker location is written as latitude then longitude, separated by a comma.
        final String url = "baidumap://map/marker?"
                + "location=" + location.getLat() + "," + location.getLng()
                + "&title=" + locationName
                + "&traffic=on"
                + "&src=andr.baidu.openAPIdemo";

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));

        // If no activity resolves the intent, nothing starts, which avoids the
        // ActivityNotFoundException that startActivity would throw; the dialog closes either way.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }

        this.dismissAllowingStateLoss();
    }

    private void openAmap() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(getContext());
        String mapPlatform = appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType()) ? appConfig.getCurrentMapType() : "baidu";
        String platform = !TextUtils.isEmpty(this.platform) ? this.platform : mapPlatform;

        // Same source resolution as openBaiduMap, with the target system set to "amap".
        LatLngInfo location = convertLatLng(platform, "amap", latitude, longitude);

        String url = "androidamap://viewMap?"
                + "sourceApplication=" + CommonUtil.getAppName(context)
                + "&poiname=" + locationName
                + "&content=" + locationName
                + "&lat=" + location.getLat()
                + "&lon=" + location.getLng()
                + "&dev=0";

        final Intent intent = new Intent();

        // Restricting the intent to one package means only that app may handle the link, so
        // resolveActivity returns null when it is absent.
        intent.setPackage("com.autonavi.minimap");
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }

        this.dismissAllowingStateLoss();
    }

    private void openGoogleMap() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(getContext());
        String mapPlatform = appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType()) ? appConfig.getCurrentMapType() : "baidu";
        String platform = !TextUtils.isEmpty(this.platform) ? this.platform : mapPlatform;

        // Same source resolution as openBaiduMap, with the target system set to "google".
        LatLngInfo location = convertLatLng(platform, "google", latitude, longitude);

        // Uses a geo URI centred at 0,0 whose q parameter carries lat,lng with the place name in
        // parentheses as the marker label.
        String url = "geo:0,0?"
                + "q=" + location.getLat() + "," + location.getLng() + "(" + locationName + ")";

        final Intent intent = new Intent();

        // Pins the intent to the Google Maps package, so no other geo handler is chosen.
        intent.setPackage("com.google.android.apps.maps");
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }

        this.dismissAllowingStateLoss();
    }

    /**
     * Reached only when mapInfo reports the app as installed; otherwise attachContentView wires
     * the download handler instead.
     */
    private void onBaiduClick(View view) {
        openBaiduMap();
        this.dismissAllowingStateLoss();
    }

    /**
     * Converts a coordinate from the source map platform's system to the target platform's system.
     * Unknown platforms leave the coordinate unchanged.
     */
    @NonNull
    private LatLngInfo convertLatLng(@NonNull String sourceType, @NonNull String targetType,
                                     double latitude, double longitude) {
        // Dispatches on the source system first, then on the target. When source and target match,
        // a new LatLngInfo with the same values is returned. Any target not listed breaks out to
        // the final unchanged return. For example, source "tmap" with target "google" calls
        // LocationConverter.fromGpsAmap, while an unknown source such as "osm" returns the input
        // unchanged.
        switch (sourceType) {
            case "baidu":
                switch (targetType) {
                    case "amap":
                    case "google":
                        // Both "amap" and "google" targets share this conversion and need the
                        // context.
                        return LocationConverter.fromBaiduAmap(context, latitude, longitude);
                    case "tmap":
                        return LocationConverter.fromGcjOffset(latitude, longitude);
                    case "baidu":
                        return new LatLngInfo(latitude, longitude);
                }
                break;
            case "google":
            case "amap":
                switch (targetType) {
                    case "baidu":
                        // From "google" or "amap" sources, only the "baidu" and "tmap" targets are
                        // converted; "amap" and "google" are returned as given.
                        return LocationConverter.fromGpsCommon(latitude, longitude);
                    case "amap":
                    case "google":
                        return new LatLngInfo(latitude, longitude);
                    case "tmap":
                        return LocationConverter.toGcjOffset(latitude, longitude);
                }
                break;
            case "tmap":
                switch (targetType) {
                    case "baidu":
                        return LocationConverter.fromBaiduCommon(latitude, longitude);
                    case "amap":
                    case "google":
                        return LocationConverter.fromGpsAmap(context, latitude, longitude);
                    case "tmap":
                        return new LatLngInfo(latitude, longitude);
                }
                break;
            default:
                break;
        }

        // Reached for an unknown source system or an unlisted target.
        return new LatLngInfo(latitude, longitude);
    }
}
