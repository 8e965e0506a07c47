/*
 * Shows stores on a Baidu map inside this view and reports how the user moves it. showMap creates
 * a TextureMapView and its BaiduMap; until then, every map method returns early or reports no
 * bounds. A finger lift stores the visible bounds and calls the moved callback, and the map
 * settling after a touch calls the zoom callback. refreshStoreLocPointsInBaiduMap replaces all
 * markers, and each marker's click opens its store URL through possessActivity. The lifecycle
 * methods pass their calls on to the map view and do nothing before showMap.
 */
package cn.calsaza.uikit.baidumap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.LocationInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LatLngBounds;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import callback.BooleanCallback;

import app.util.LocationPrefs;

/**
 * 商城页面自助找店模块 百度地图View组件
 */
public class BaiduMapToStoreView extends BaseView {
    /**
     * Key under which each marker's Bundle carries the store URL; the click listener reads it back
     * with the same key.
     */
    private static final String BUNDLE_STORE_URL = "MallMapToStoreMapView.bundleStoreUrl";
    /**
     * Zoom level used whenever focusStoreLoc centers the map.
     */
    private final int ZOOM = 18;
    private TextureMapView baiduMapView;
    private BaiduMap baiduMap;
    private BooleanCallback<Boolean> onBaiduMapMovedListener;
    private BooleanCallback<Boolean> onUserClickZoomListener;
    public BaseActivity possessActivity;
    /**
     * Null until the first finger lift after showMap, and again if the map reports no status;
     * isLatLngBoundsNull and latlngBoundsContains read it.
     */
    private LatLngBounds latLngBounds;
    /**
     * Set on ACTION_DOWN and cleared on each status change, so the zoom callback fires at most
     * once per touch.
     */
    private boolean hasTouchDownWithZoom = false;
    /**
     * Keeps every marker added by the last refresh, so the next refresh can remove them from the
     * map.
     */
    private final List<Marker> markerList = new ArrayList<>();

    public BaiduMapToStoreView(@NonNull Context context) {
        super(context);
    }

    public BaiduMapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
    }

    /**
     * 获取百度地图可见区域，手指抬起时调用
     */
    private void getVisibleAreaInBaiduMap() {
        if (baiduMap == null) {
            return;
        }
        MapStatus status = baiduMap.getMapStatus();
        // Stored before the callback runs, so the listener can already test stores against the new
        // bounds.
        latLngBounds = status == null ? null : status.bound;
        if (onBaiduMapMovedListener != null) {
            onBaiduMapMovedListener.onResult(true);
        }
    }

    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        // Each call adds another map view and rebinds baiduMap and both listeners to it, so
        // showMap should run only once.
        baiduMapView = new TextureMapView(context);
        addView(baiduMapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        baiduMapView.showZoomControls(false);//去除缩放按钮
        baiduMap = baiduMapView.getMap();
        baiduMap.setMyLocationEnabled(true);//显示我的定位
        baiduMap.setOnMapTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hasTouchDownWithZoom = true;//zoom事件
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                getVisibleAreaInBaiduMap();
            }
        });
        // Like the other map views, the zoom listener fires only when a touch came before the map
        // settled, and the flag is cleared after every stop.
        baiduMap.setOnMapStatusChangeListener(status -> {
            if (hasTouchDownWithZoom && onUserClickZoomListener != null) {
                onUserClickZoomListener.onResult(true);
            }
            hasTouchDownWithZoom = false;
        });
    }

    /**
     * 定位到当前位置
     */
    public void focusCurrentLoc(LocationInfo currentInfo) {
        // A null info or an empty latitude gives 0, so with no location the map centers on 0,0.
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        double lat = currentInfo == null || TextUtils.isEmpty(currentInfo.getLatitude()) ? 0 : Double.parseDouble(currentInfo.getLatitude());
        double lng = currentInfo == null || TextUtils.isEmpty(currentInfo.getLongitude()) ? 0 : Double.parseDouble(currentInfo.getLongitude());
        focusStoreLoc(lat, lng);
    }

    public void focusStoreLoc(double lat, double lng) {
        if (baiduMap == null) {
            return;
        }
        // Jumps straight to the point at ZOOM, without animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), ZOOM));
    }

    public boolean isLatLngBoundsNull() {
        return latLngBounds == null;
    }

    public boolean latlngBoundsContains(double lat, double lng) {
        // False whenever no bounds are known yet, so before the first finger lift no store counts
        // as visible.
        return latLngBounds != null && latLngBounds.contains(new LatLng(lat, lng));
    }

    public void onDestroy() {
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }
    }

    public void onLowMemory() {
    }

    public void onPause() {
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
    }

    public void onResume() {
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (baiduMapView != null) {
            baiduMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 在百度地图上刷新门店分布定位小点; the store URL rides on each marker for the click listener.
     */
    public void refreshStoreLocPointsInBaiduMap(List<MallMapStoreResp> storeRespList, MallMapStoreResp searchStoreResp, boolean zoomInViewWindow) {
        // Old markers are removed before the empty check, so an empty or null list clears the map.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
        if (storeRespList == null || storeRespList.isEmpty() || baiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The user's stored position is always in the bounds, so the animated view spans both the
        // user and the included stores.
        builder.include(new LatLng(LocationPrefs.getLatitudeValue(context), LocationPrefs.getLongitudeValue(context)));
        for (MallMapStoreResp storeResp : storeRespList) {
            if (storeResp == null) {
                continue;
            }
            LatLng latLng = new LatLng(storeResp.getLatitudeValue(), storeResp.getLongitudeValue());
            // Matches by id. The matched store gets zIndex 2 below, so its marker draws above the
            // others at 1.
            boolean isSelectedItem = searchStoreResp != null && storeResp.getId().equals(searchStoreResp.getId());
            BaiduMapStoreLocPointView pointView = new BaiduMapStoreLocPointView(context);
            pointView.setMallStoreInfo(storeResp, isSelectedItem);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(pointView))
                    .zIndex(isSelectedItem ? 2 : 1);
            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_STORE_URL, storeResp.getUrl());
            marker.setExtraInfo(bundle);
            markerList.add(marker);
            // Only stores at a distance of at most 1000000 widen the bounds. A store at 1000000 is
            // included; one at 1000001 still gets a marker but does not pull the view out to it.
            if (storeResp.getDistanceValue() <= 1000000) {
                builder.include(latLng);
            }
        }
        // Without zoomInViewWindow, the markers change but the camera stays where it is.
        if (zoomInViewWindow) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
        // Set again on every refresh that reaches this point. An empty URL or a missing
        // possessActivity means a click opens no page.
        baiduMap.setOnMarkerClickListener(marker -> {
            if (possessActivity != null && marker != null && marker.getExtraInfo() != null) {
                String url = marker.getExtraInfo().getString(BUNDLE_STORE_URL);
                if (!TextUtils.isEmpty(url)) {
                    possessActivity.openDetailPage(url);
                }
            }
            return false;
        });
    }

    /**
     * The first callback fires when a finger lifts, after the visible bounds are refreshed. The
     * second fires when the map settles after a touch.
     */
    public void setOnClickMallToStoreMapListener(BooleanCallback<Boolean> mapMovedListener, BooleanCallback<Boolean> userClickZoomListener) {
        onBaiduMapMovedListener = mapMovedListener;
        onUserClickZoomListener = userClickZoomListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * This must be called before any other map method has an effect.
     */
    public void showMap(Bundle savedInstanceState) {
        initBaiduMap();
    }

    /**
     * Same as refreshStoreLocPointsInBaiduMap, with chosenStore as the store drawn on top.
     */
    public void showSearchMapStoreResults(List<MallMapStoreResp> respList, MallMapStoreResp chosenStore, boolean zoomInViewWindow) {
        refreshStoreLocPointsInBaiduMap(respList, chosenStore, zoomInViewWindow);
    }
}
