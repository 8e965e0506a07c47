/*
 * Hosts a store map for one of three providers, chosen by the map type in the app config, with
 * Baidu used when there is no config. initView creates only that provider's view through its
 * bridge class and adds it to the map container. Most of the other public methods pass the stored
 * views and their arguments on to the bridges. Lifecycle calls, listener setup and activity
 * binding go to all three bridges at once, so the two unused ones receive null views. Map gestures
 * reach the OnMallToStoreMapListener through small static helpers, and taps on the locate area ask
 * the same listener for a location.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.LocationInfo;

import java.util.List;

import res.LayoutIds;
import res.ViewIds;

import ads.AmapReflectionBridge;
import ads.BaiduMapReflector;
import ads.GoogleMapBridge;

import app.util.AppInfoUtils;

/**
 * 门店地图视图
 */
public class MallMapToStoreMapView extends BaseView {

    private View contentView;

    private ViewGroup clickContainer;

    public BaseActivity possessActivity;

    /**
     * At most one of the three map views is set, by initView, and the others stay null.
     */
    private View amapView;

    private View baiduMapView;

    private View googleMapView;

    private final int zoomLevel = 18;

    private boolean locationInitialized = false;

    /**
     * Compared against "google", "baidu" and "amap". initConfigBeforeView sets it, and that must
     * happen before initView or any other method that switches on it.
     */
    private String mapType;

    private final String bundleStoreUrlKey = "MallMapToStoreMapView.bundleStoreUrl";

    private OnMallToStoreMapListener mapListener;

    private void getVisibleAreaInAMap() {
            AmapReflectionBridge.invokeGetVisibleAreaInAMap(amapView);
    }

    private void getVisibleAreaInBaiduMap() {
        BaiduMapReflector.fetchVisibleArea(baiduMapView);
    }

    private void getVisibleAreaInGoogleMap() {
        GoogleMapBridge.queryVisibleArea(googleMapView);
    }

    private void onLocateClick(View view) {
        // Taps that CommonUtil.isFastClick flags for the container are dropped before the listener
        // is told.
        if (CommonUtil.isFastClick(clickContainer)) return;
        if (this.mapListener != null) {
            this.mapListener.onLocateRequested();
        }
    }

    /**
     * 聚焦当前位置
     *
     * @param location 位置信息
     */
    public void focusCurrentLoc(LocationInfo location) {
        // Only the three known types act, and any other value does nothing. A null mapType throws
        // NullPointerException, as any switch on a null String does.
        switch (this.mapType) {
            case "google":
                GoogleMapBridge.focusCurrentLocation(googleMapView, location);
                break;
            case "baidu":
                BaiduMapReflector.focusCurrentLoc(baiduMapView, location);
                break;
            case "amap":
                AmapReflectionBridge.invokeFocusCurrentLoc(amapView, location);
                break;
        }
    }

    /**
     * Returns what the bridge reports about the AMap view's visible bounds being null; the Baidu
     * and Google checks below do the same for their views.
     */
    public boolean isAMapNotReady() {
        return AmapReflectionBridge.invokeIsLatLngBoundsNull(amapView);
    }

    public boolean isAMapPointVisible(double lat, double lng) {
        return AmapReflectionBridge.invokeLatlngBoundsContains(amapView, lat, lng);
    }

    public MallMapToStoreMapView(@NonNull Context context) {
        super(context);
    }

    public MallMapToStoreMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapToStoreMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        AppConfigModel mapConfig = AppInfoUtils.getAppConfig(this.context);
        // The fallback to "baidu" applies only when the config is missing. A config whose type is
        // none of the three leaves initView with no map view.
        this.mapType = mapConfig == null ? "baidu" : mapConfig.getCurrentMapType();
    }

    @Override
    public void initView() {
        this.contentView = View.inflate(this.context, LayoutIds.viewMallMapToStoreMap, this);

        this.clickContainer = (ViewGroup) getView(this.contentView, ViewIds.layoutMapClick);
        this.clickContainer.setOnClickListener(view -> {
            onLocateClick(view);
        });

        // Each branch adds the map only when the bridge returned a view, sized to fill the
        // container's width and wrap its height.
        switch (this.mapType) {
            case "google": {
                this.googleMapView = GoogleMapBridge.createMapToStoreView(this.context);
                if (this.googleMapView != null) {
                    ViewGroup container = (ViewGroup) getView(this.contentView, ViewIds.layoutMapContainer);
                    container.addView(this.googleMapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            }
            case "baidu": {
                this.baiduMapView = BaiduMapReflector.createMapView(this.context);
                if (this.baiduMapView != null) {
                    ViewGroup container = (ViewGroup) getView(this.contentView, ViewIds.layoutMapContainer);
                    container.addView(this.baiduMapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            }
            case "amap": {
                this.amapView = AmapReflectionBridge.newStoreView(this.context);
                if (this.amapView != null) {
                    ViewGroup container = (ViewGroup) getView(this.contentView, ViewIds.layoutMapContainer);
                    container.addView(this.amapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            }
        }
    }

    public boolean isBaiduNotReady() {
        return BaiduMapReflector.checkLatLngBoundsNull(baiduMapView);
    }

    /**
     * 点位是否在百度地图可见区域
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public boolean isBaiduPointVisible(double lat, double lng) {
        return BaiduMapReflector.checkLatLngBoundsContains(baiduMapView, lat, lng);
    }

    public boolean isGoogleNotReady() {
        return GoogleMapBridge.checkLatLngBoundsNull(googleMapView);
    }

    /**
     * 点位是否在Google地图可见区域
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public boolean isGooglePointVisible(double lat, double lng) {
        return GoogleMapBridge.checkLatLngBoundsContains(googleMapView, lat, lng);
    }

    /**
     * Each lifecycle method calls all three bridges with whatever views exist; onStart is the only
     * one that calls the Google bridge alone.
     */
    public void onDestroy() {
        AmapReflectionBridge.invokeOnDestroy(amapView);
        BaiduMapReflector.destroyMapView(baiduMapView);
        GoogleMapBridge.destroyStoreView(googleMapView);
    }

    public void onLowMemory() {
        AmapReflectionBridge.invokeOnLowMemory(amapView);
        BaiduMapReflector.handleLowMemory(baiduMapView);
        GoogleMapBridge.lowMemoryStoreView(googleMapView);
    }

    public void onPause() {
        AmapReflectionBridge.invokeOnPause(amapView);
        BaiduMapReflector.pauseMapView(baiduMapView);
        GoogleMapBridge.pauseStoreView(googleMapView);
    }

    public void onResume() {
        AmapReflectionBridge.invokeOnResume(amapView);
        BaiduMapReflector.resumeMapView(baiduMapView);
        GoogleMapBridge.resumeStoreView(googleMapView);
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        AmapReflectionBridge.invokeOnSaveInstanceState(amapView, outState);
        BaiduMapReflector.saveMapState(baiduMapView, outState);
        GoogleMapBridge.saveStoreViewState(googleMapView, outState);
    }

    public void onStart() {
        GoogleMapBridge.startStoreView(googleMapView);
    }

    public void refreshStoreLocPointsInAMap(List<MallMapStoreResp> stores, MallMapStoreResp nearestStore, boolean forceCenter) {
        AmapReflectionBridge.invokeRefreshStoreLocPointsInAMap(amapView, stores, nearestStore, forceCenter);
    }

    public void refreshStoreLocPointsInBaiduMap(List<MallMapStoreResp> stores, MallMapStoreResp nearestStore, boolean forceCenter) {
        BaiduMapReflector.refreshStorePoints(baiduMapView, stores, nearestStore, forceCenter);
    }

    /**
     * Unlike the AMap and Baidu versions, the Google version takes no forceCenter flag.
     */
    public void refreshStoreLocPointsInGoogleMap(List<MallMapStoreResp> stores, MallMapStoreResp nearestStore) {
        GoogleMapBridge.refreshStorePoints(googleMapView, stores, nearestStore);
    }

    /**
     * Call after initView, because the bridges receive the map views as they are now. Each
     * provider has its own first event: AMap maps to onMapStop, Baidu to onMapDrag and Google to
     * onGoogleStart. The second callback of every provider maps to onMapReleased. The Boolean each
     * callback receives is ignored, and a null listener makes the helpers do nothing.
     */
    public void setOnClickMallToStoreMapListener(OnMallToStoreMapListener l) {
        this.mapListener = l;
        AmapReflectionBridge.invokeSetOnClickMallToStoreMapListener(amapView,
                (unused) -> notifyMapStop(l, unused),
                (unused) -> notifyAMapReleased(l, unused));
        BaiduMapReflector.setMallStoreClickListener(baiduMapView,
                (unused) -> notifyMapDrag(l, unused),
                (unused) -> notifyBaiduReleased(l, unused));
        GoogleMapBridge.setStoreMapClickListener(googleMapView,
                (unused) -> notifyGoogleStart(l, unused),
                (unused) -> notifyGoogleReleased(l, unused));
    }

    /**
     * The helpers take the listener as a parameter, so each lambda keeps the listener that was
     * passed when it was registered.
     */
    private static void notifyMapStop(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onMapStop();
        }
    }

    private static void notifyAMapReleased(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onMapReleased();
        }
    }

    private static void notifyMapDrag(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onMapDrag();
        }
    }

    private static void notifyBaiduReleased(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onMapReleased();
        }
    }

    private static void notifyGoogleStart(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onGoogleStart();
        }
    }

    private static void notifyGoogleReleased(OnMallToStoreMapListener l, Boolean arg) {
        if (l != null) {
            l.onMapReleased();
        }
    }

    /**
     * Also binds the activity to whichever map view exists, so it needs to come after initView.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
        AmapReflectionBridge.invokeSetPossessActivity(amapView, possessActivity);
        BaiduMapReflector.bindActivity(baiduMapView, possessActivity);
        GoogleMapBridge.bindActivity(googleMapView, possessActivity);
    }

    /**
     * Unlike the other switches, every type except google and amap goes to the Baidu bridge, an
     * unknown one included.
     */
    public void showMap(Bundle bundle) {
        switch (this.mapType) {
            case "google": {
                GoogleMapBridge.showStoreMap(googleMapView, bundle);
                break;
            }
            case "amap": {
                AmapReflectionBridge.invokeShowMap(amapView, bundle);
                break;
            }
            default: {
                BaiduMapReflector.showMap(baiduMapView, bundle);
                break;
            }
        }
    }

    /**
     * 显示地图搜索
     *
     * @param stores 门店列表
     * @param currentStore 当前门店
     * @param forceCenter 强制居中
     */
    public void showSearchMapStoreResults(List<MallMapStoreResp> stores, MallMapStoreResp currentStore, boolean forceCenter) {
        // An unknown type shows no results.
        switch (this.mapType) {
            case "google": {
                GoogleMapBridge.showSearchResults(googleMapView, stores, currentStore, forceCenter);
                break;
            }
            case "amap": {
                AmapReflectionBridge.invokeShowSearchMapStoreResults(amapView, stores, currentStore, forceCenter);
                break;
            }
            case "baidu": {
                BaiduMapReflector.showSearchResults(baiduMapView, stores, currentStore, forceCenter);
                break;
            }
        }
    }

    public interface OnMallToStoreMapListener {

        void onMapReleased();

        void onLocateRequested();

        void onGoogleStart();

        void onMapStop();

        void onMapDrag();

    }
}
