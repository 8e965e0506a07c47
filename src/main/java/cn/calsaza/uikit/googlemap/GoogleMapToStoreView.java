/*
 * Shows a Google Maps MapView inside a BaseView with store markers, moves the camera to the user's
 * or a store's position, and reports camera moves that the user started with a gesture. The host
 * calls showMap first. That creates the MapView and fetches the GoogleMap asynchronously, and
 * until the map arrives every camera, bounds and marker method returns early or yields null or
 * false. The host also forwards its lifecycle calls to the methods near the end. When a gesture
 * ends, the visible bounds are recorded for latlngBoundsContains, and the moved and zoom callbacks
 * fire. Each marker's zIndex carries its store's list index, which a tap on the marker uses to
 * open that store's detail page.
 */
package cn.calsaza.uikit.googlemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.LocationInfo;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.List;

import callback.BooleanCallback;

public class GoogleMapToStoreView extends BaseView {
    /**
     * Key for the MapView's own sub-bundle inside the host's saved state, written by
     * onSaveInstanceState and read back by initGoogleMap.
     */
    private static final String BUNDLE_GOOGLE_MAPVIEW = "MallToStoreMapView.googleMapview";
    /**
     * Zoom level shared by both focus methods.
     */
    private final int ZOOM = 18;
    private MapView googleMapView;
    private GoogleMap googleMap;
    private BooleanCallback<Boolean> onGoogleMapMovedListener;
    private BooleanCallback<Boolean> onUserClickZoomListener;
    public BaseActivity possessActivity;
    /**
     * Set only when a gesture-driven camera move ends, so it stays null until the user first moves
     * the map by hand.
     */
    private LatLngBounds latLngBounds;
    private boolean hasTouchDownWithZoom = false;
    /**
     * Zoom at the start of a gesture-driven move, or -1 when the current move was not started by a
     * gesture.
     */
    private float gestureStartZoom = -1f;
    
    public GoogleMapToStoreView(@NonNull Context context) {
        super(context);
    }

    public GoogleMapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void initConfigBeforeView() {

    }

    public void refreshText(TextSiteConfigResp siteResp) {

    }

    @Override
    public void initView() {

    }
    
    /**
     * 在谷歌地图获取可见区域
     */
    private void getVisibleAreaInGoogleMap() {
        if(googleMap == null){
            return;
        }
        // A snapshot kept until the next gesture ends, unlike getGoogleLatlngBounds, which reads
        // the live region.
        latLngBounds = googleMap.getProjection().
                getVisibleRegion().latLngBounds;
        //发送移动地图时的回调
        if(onGoogleMapMovedListener != null){
            onGoogleMapMovedListener.onResult(true);
        }
    }
    
    /**
     * 初始化谷歌地图
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        //初始化地图
        googleMapView = new MapView(context);
        addView(googleMapView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // On a restore this is the sub-bundle saved under BUNDLE_GOOGLE_MAPVIEW; on first creation
        // the MapView gets null.
        Bundle viewBundle = savedInstanceState != null ? savedInstanceState.getBundle(BUNDLE_GOOGLE_MAPVIEW) : null;
        googleMapView.onCreate(viewBundle);

        // The callback runs after showMap has returned, and googleMap stays null until it does.
        googleMapView.getMapAsync(map -> {
            //获取到地图对象
            googleMap = map;

            // The Maps SDK throws a SecurityException here unless location permission has already
            // been granted.
            googleMap.setMyLocationEnabled(true);//显示自己的位置，“我”点
            googleMap.getUiSettings().setZoomControlsEnabled(false);//不显示拉近拉远的“＋－”按钮

            //地图位置移动结束，包括手动移动和动画移动
            googleMap.setOnCameraMoveStartedListener(reason -> gestureStartZoom =
                    reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE ? googleMap.getCameraPosition().zoom : -1f);
            // Example: a pinch from zoom 15 to 16 records 15 at the start and sees 16 when the
            // camera settles, so the bounds are recorded, the moved callback fires, then the zoom
            // callback fires. A pan at 15 only records bounds and fires the moved callback. A
            // moveCamera from a focus method is not a gesture, so neither fires.
            googleMap.setOnCameraIdleListener(() -> {
                //用户手势移动地图时记录可见区域
                if (gestureStartZoom >= 0) {
                    getVisibleAreaInGoogleMap();
                }
                hasTouchDownWithZoom = gestureStartZoom >= 0 && googleMap.getCameraPosition().zoom != gestureStartZoom;
                // Reset so a later move not started by a gesture cannot reuse the old start zoom.
                gestureStartZoom = -1f;
                //如果有重心转换
                if (hasTouchDownWithZoom) {
                    //发送用户缩放地图时的回调
                    if(onUserClickZoomListener != null){
                        onUserClickZoomListener.onResult(true);
                    }
                }
                hasTouchDownWithZoom = false;
            });
        });
    }

    /**
     * 定位当前位置
     */
    public void focusCurrentLoc(LocationInfo locationInfo) {
        // A missing or empty coordinate stays 0, so with no location at all the camera goes to
        // 0,0; non-numeric text makes parseDouble throw NumberFormatException.
        double lat = 0.0;
        double lng = 0.0;
        //获取不到定位时使用默认值0
        if(locationInfo != null && !TextUtils.isEmpty(locationInfo.getLatitude())){
            lat = Double.parseDouble(locationInfo.getLatitude());
        }
        if(locationInfo != null && !TextUtils.isEmpty(locationInfo.getLongitude())){
            lng = Double.parseDouble(locationInfo.getLongitude());
        }
        locCurrentPointInGoogleMap(lat, lng);
    }

    //在谷歌地图定位我现在的位置
    private void locCurrentPointInGoogleMap(double latitude, double longitude) {
        if (googleMap == null) {return;}
        //将经纬度转为坐标对象并移动视角
        LatLng cameraPosition = new LatLng(latitude, longitude);
        // Jumps without animation; the move is not a gesture, so the idle listener neither records
        // bounds nor fires callbacks.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, ZOOM));
    }

    /**
     * 跳转到对应门店位置
     */
    public void focusStoreLoc(double latitude, double longitude) {
        // Same jump as locCurrentPointInGoogleMap but with caller-supplied coordinates.
        if (googleMap == null) {return;}
        LatLng cameraPosition = new LatLng(latitude, longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, ZOOM));
    }

    /**
     * 获取当前谷歌地图可见区域边界
     */
    public LatLngBounds getGoogleLatlngBounds(){
        if(googleMap == null){
            return null;
        }
        // Read at call time, so this differs from the latLngBounds field whenever the camera moved
        // without a gesture.
        VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
        if(visibleRegion == null){
            return null;
        }
        return visibleRegion.latLngBounds;
    }

    public boolean isLatLngBoundsNull(){
        return latLngBounds == null;
    }

    /**
     * 当前目标门店点是否在记录的区域边界里面
     */
    public boolean latlngBoundsContains(double lat, double lng){
        LatLng myStoreLatLng = new LatLng(lat, lng);
        // False when no gesture has been recorded yet.
        return latLngBounds != null && latLngBounds.contains(myStoreLatLng);
    }
    
    //地图状态、生命周期
    public void onDestroy() {
        if (googleMapView != null) {
            googleMapView.onDestroy();
        }
    }

    public void onLowMemory() {
        if (googleMapView != null) {
            googleMapView.onLowMemory();
        }
    }

    public void onPause() {
        if (googleMapView != null) {
            googleMapView.onPause();
        }
    }

    public void onResume() {
        if (googleMapView != null) {
            googleMapView.onResume();
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Reuses an existing sub-bundle or creates and attaches one, so the key is present even
        // when no MapView exists yet.
        Bundle mapViewSaveState = outState.getBundle(BUNDLE_GOOGLE_MAPVIEW);
        if (mapViewSaveState == null) {
            mapViewSaveState = new Bundle();
            outState.putBundle(BUNDLE_GOOGLE_MAPVIEW, mapViewSaveState);
        }
        if (googleMapView != null) {
            googleMapView.onSaveInstanceState(mapViewSaveState);
        }
    }

    public void onStart() {
        if (googleMapView != null) {
            googleMapView.onStart();
        }
    }

    /**
     * 在谷歌地图上刷新门店分布定位小点
     * @param storeList 门店列表
     * @param selectedStore 当前选中的门店
     */
    public void refreshStoreLocPointsInGoogleMap(List<MallMapStoreResp> storeList, MallMapStoreResp selectedStore) {
        if (googleMap == null) {return;}
        //把不用的标记点先去掉
        googleMap.clear();
        // A null or empty list returns early, so the previous click listener stays on the map.
        if (storeList == null || storeList.isEmpty()) {return;}
        //开始进行标记
        for (int i = 0; i < storeList.size(); i++) {
            MallMapStoreResp storeResp = storeList.get(i);
            if (storeResp == null) {continue;}
            LatLng location = new LatLng(storeResp.getLatitudeValue(), storeResp.getLongitudeValue());
            GoogleMapStoreLocPointView locPointView = new GoogleMapStoreLocPointView(context);
            // The selected store is matched by id, so a different object with the same id is still
            // highlighted.
            boolean equal = selectedStore != null && storeResp.getId().equals(selectedStore.getId());
            //是否是当前选中的门店
            locPointView.setMallStoreInfo(storeResp, equal);

            // The marker icon is a snapshot of the rendered view, so later changes to locPointView
            // do not reach the map.
            BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(locPointView);
            //zIndex记录门店在列表中的位置，点击时据此取回门店
            MarkerOptions options = new MarkerOptions().position(location).icon(bitmapDescriptor).zIndex(storeList.indexOf(storeResp));
            googleMap.addMarker(options);
        }
        // The listener keeps this storeList, so taps use the list from the latest non-empty
        // refresh. Returning false lets the map run its default marker-click behaviour as well.
        googleMap.setOnMarkerClickListener(marker -> {
            if (possessActivity == null || marker == null) {return false;}
            if (marker.getZIndex() < 0) {return false;}
            int index = (int) marker.getZIndex();
            // The cast recovers the list index stored in zIndex when the marker was added.
            MallMapStoreResp storeResp = storeList.get(index);
            if (storeResp == null) {return false;}
            String url = storeResp.getUrl();
            if (TextUtils.isEmpty(url)) {return false;}
            possessActivity.openDetailPage(url);
            return false;
        });
    }
    
    
    private BitmapDescriptor createBitmapDescriptor(View view) {
        // UNSPECIFIED lets the view take its preferred size; a measured width or height of 0 would
        // make createBitmap throw IllegalArgumentException.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Layout is required before draw, or the view's children would have no positions.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Either listener may be null; each call site checks before invoking.
     */
    public void setOnClickMallToStoreMapListener(BooleanCallback<Boolean> onGoogleMapMovedListener,
                                                 BooleanCallback<Boolean> onUserClickZoomListener) {
        this.onGoogleMapMovedListener = onGoogleMapMovedListener;
        this.onUserClickZoomListener = onUserClickZoomListener;
    }

    /**
     * Marker taps do nothing until this is set.
     */
    public void setPossessActivity(BaseActivity possessActivity){
        this.possessActivity = possessActivity;
    }

    /**
     * Each call creates and adds a new MapView, so it belongs in the host's creation step.
     */
    public void showMap(Bundle savedInstanceState) {
        initGoogleMap(savedInstanceState);
    }

    /**
     * The selected store theStore is highlighted among the result markers.
     */
    public void showSearchMapStoreResults(List<MallMapStoreResp> result, MallMapStoreResp theStore, boolean displayFirstStore) {
        //谷歌地图刷新门店位置分布
        refreshStoreLocPointsInGoogleMap(result, theStore);
    }
}
