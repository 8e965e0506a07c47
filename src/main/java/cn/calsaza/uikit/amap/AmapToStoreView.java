/*
 * Shows store locations on an AMap map inside a BaseView and reports the user's map gestures back
 * to the page. Nothing map-related exists until showMap calls initAmap, which builds the
 * TextureMapView and sets aMap. Every method that touches aMap or aMapView checks for null, so
 * calls made before then do nothing. A touch-down sets a shared flag, and the next finished camera
 * change turns it into the zoom callback. A finger lift stores the visible bounds and fires the
 * moved callback. Store markers are rebuilt on each refresh, and tapping one opens that store's
 * URL through possessActivity.
 */
package cn.calsaza.uikit.amap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.LocationInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

import callback.BooleanCallback;

import app.util.LocationPrefs;

/**
 * 商城页面自助找店模块 高德地图View组件
 */

public class AmapToStoreView extends BaseView {
    private static final String BUNDLE_GOOGLE_MAPVIEW = "MallToStoreMapView.googleMapview";
    private AMap aMap;
    /**
     * Zoom level used both when centring on the user and when centring on a store.
     */
    private final int ZOOM = 18;
    private  TextureMapView aMapView;
    private BooleanCallback<Boolean> onAMapMovedListener;
    private BooleanCallback<Boolean> onUserClickZoomListener;
    public BaseActivity possessActivity;
    /**
     * Written only in getVisibleAreaInAMap, so it stays null until the first finger lift after
     * showMap.
     */
    private LatLngBounds latLngBounds;
    /**
     * Shared between the gesture listener and the camera listener: set on touch-down, cleared
     * after each finished camera change.
     */
    private boolean hasTouchDownWithZoom = false;
    /**
     * Bundle key for a store URL; each marker also carries the URL directly as its object.
     */
    private final String BUNDLE_STORE_URL = "MallMapToStoreMapView.bundleStoreUrl";
    public AmapToStoreView(@NonNull Context context){
        this(context,null);
    }
    public AmapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView is empty here, so building the view creates no map; showMap does that.
     */
    public AmapToStoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 获取地图视图范围
     */
    private void getVisibleAreaInAMap(){
        if(aMap==null)
            return;
        // Bounds are read at the moment the finger lifts, so motion that goes on after the lift is
        // not in them.
        latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        if(onAMapMovedListener!=null)
            onAMapMovedListener.onResult(true);
    }
    private void initAmap(Bundle savedInstanceState){
        // Privacy consent flags are set before the TextureMapView is constructed so the SDK sees
        // them when the map is created.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        aMapView = new TextureMapView(context);
        addView(aMapView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        aMapView.setVisibility(VISIBLE);
        // The view's onCreate must run with the saved state before getMap is asked for the AMap
        // instance.
        aMapView.onCreate(savedInstanceState);
        aMap = aMapView.getMap();
        aMap.setMyLocationEnabled(true);//显示我的定位
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//去除缩放按钮
        //设置定位图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATE mode locates once and moves the camera to that point.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mall_to_store_map_loc_point));
        //添加我的定位点边框背景 设置为完全透明
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // Transparent stroke and fill leave only the custom icon visible, with no accuracy circle.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onSingleTap(float x, float y) {

            }

            @Override
            public void onFling(float velocityX, float velocityY) {

            }

            @Override
            public void onScroll(float distanceX, float distanceY) {

            }

            @Override
            public void onLongPress(float x, float y) {

            }

            @Override
            public void onDown(float x, float y) {
                // Set on any touch-down, pans as well as zooms, so any camera change that follows
                // a touch counts as user-driven.
                hasTouchDownWithZoom = true;//zoom事件
            }

            @Override
            public void onUp(float x, float y) {
                // Updates latLngBounds and then fires onAMapMovedListener, so that callback can
                // read fresh bounds through latlngBoundsContains.
                getVisibleAreaInAMap();
            }

            @Override
            public void onMapStable() {

            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Camera moves made by moveCamera or animateCamera with no touch before them leave
                // the flag false and fire nothing.
                if(hasTouchDownWithZoom){
                    if(onUserClickZoomListener!=null)
                        onUserClickZoomListener.onResult(true);
                }
                // Reset after every finished change so that one touch yields at most one callback.
                hasTouchDownWithZoom = false;
            }
        });
    }

    /**
     * 定位到当前位置
     */
    private void locCurrentPointInAmap(double lat,double lng){
        if(aMap==null)
            return;
        LatLng currentLatLng = new LatLng(lat,lng);
        // Jumps without animation, at ZOOM.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng,ZOOM));
    }
    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {

    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {

    }

    public void focusCurrentLoc(LocationInfo currentInfo){
        // A null info or an empty string falls back to 0, so a missing location centres the map on
        // (0, 0). A non-numeric string makes parseDouble throw NumberFormatException.
        double lat = currentInfo==null||TextUtils.isEmpty(currentInfo.getLatitude())?0:Double.parseDouble(currentInfo.getLatitude());
        double lng = currentInfo==null||TextUtils.isEmpty(currentInfo.getLongitude())?0:Double.parseDouble(currentInfo.getLongitude());
        locCurrentPointInAmap(lat,lng);
    }
    public void focusStoreLoc(double lat,double lng){
        if(aMap==null)
            return;
        LatLng storeAircraftPosition = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(storeAircraftPosition,ZOOM));
    }
    /**
     * Returns true until the user has lifted a finger on the map at least once.
     */
    public boolean isLatLngBoundsNull(){
        return latLngBounds==null;
    }
    /**
     * Returns false while no bounds have been captured, so no store counts as visible before the
     * first gesture.
     */
    public boolean latlngBoundsContains(double lat,double lng){
        LatLng storeAircraftPosition = new LatLng(lat,lng);
        return latLngBounds!=null&&latLngBounds.contains(storeAircraftPosition);
    }
    /**
     * The lifecycle methods below forward to the map view. The host should call each one from its
     * matching Activity callback; all of them are no-ops before showMap.
     */
    public void onDestroy(){
        if(aMapView!=null)
            aMapView.onDestroy();
    }
    public void onLowMemory(){
        if(aMapView!=null){
            aMapView.onLowMemory();
        }
    }
    public void onPause(){
        if(aMapView!=null)
            aMapView.onPause();
    }
    public void onResume(){
        if(aMapView!=null)
            aMapView.onResume();
    }
    public void onSaveInstanceState(@NonNull Bundle outState){
        if(aMapView!=null)
            aMapView.onSaveInstanceState(outState);
    }

    /**
     * Holds only the markers from the latest refresh, so the next refresh can destroy them.
     */
    private List<Marker> amapMarkerList = new ArrayList<>();
    public void refreshStoreLocPointsInAMap(List<MallMapStoreResp> storeRespList,MallMapStoreResp searchStoreResp,boolean zoomInViewWindow){
        // Old markers are destroyed before new ones are added, so markers never pile up across
        // refreshes and an empty list leaves none.
        if(amapMarkerList!=null&&!amapMarkerList.isEmpty()){
            for (Marker amapMarker : amapMarkerList) {
                if(amapMarker!=null)
                    amapMarker.destroy();
            }
            amapMarkerList.clear();
        }
        // An empty or null list returns early, so the click listener is not set again.
        if(storeRespList==null||storeRespList.isEmpty()||aMap==null){
           return;
        }
        //缩放地图范围的构造
        LatLngBounds.Builder  builder = new LatLngBounds.Builder();
        // The fitted area always starts from the saved user location, so the user stays in view
        // along with the stores.
        builder.include(new LatLng(LocationPrefs.getLatitudeValue(context),LocationPrefs.getLongitudeValue(context)));
        for (MallMapStoreResp storeResp : storeRespList) {
            if(storeResp==null){
                continue;
            }
            LatLng googleLatLng = new LatLng(storeResp.getLatitudeValue(),storeResp.getLongitudeValue());
            // The chosen store is matched by id. Its marker gets zIndex 2 against 1 for the rest,
            // so it is drawn on top.
            boolean isSelectedItem = searchStoreResp!=null&&storeResp.getId().equals(searchStoreResp.getId());
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_STORE_URL,storeResp.getUrl());

            // fromView draws this view into a bitmap, so the marker is a fixed snapshot and does
            // not follow later changes to the view.
            AmapStoreLocPointView amapStoreLocPointView = new AmapStoreLocPointView(context);

            amapStoreLocPointView.setMallStoreInfo(storeResp,isSelectedItem);
            MarkerOptions markerOptions = new MarkerOptions().position(googleLatLng)
                    .icon(BitmapDescriptorFactory.fromView(amapStoreLocPointView))
                    .zIndex(isSelectedItem?2:1);
            Marker store_location_point = aMap.addMarker(markerOptions);
            // Stores the URL as the marker's object; the click listener reads it back from there.
            store_location_point.setObject(storeResp.getUrl());
            amapMarkerList.add(store_location_point);
            //缩放地图
            if(storeResp.getDistanceValue()<=1000000)
                builder.include(googleLatLng);
        }
        // Animates to fit all included points with 200 pixels of padding on each side.
        if(zoomInViewWindow)
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
        // Replaced on each non-empty refresh. It returns false, so the tap is not consumed and the
        // map's default marker handling still runs.
        aMap.setOnMarkerClickListener(marker -> {
            if(possessActivity!=null&&marker!=null){
                String url = marker.getObject()==null?null:String.valueOf(marker.getObject());
                if(!TextUtils.isEmpty(url))
                    possessActivity.openDetailPage(url);
            }
            return false;
        });
    }
    /**
     * Either callback may be null; both call sites check for null before firing.
     */
    public void setOnClickMallToStoreMapListener(BooleanCallback<Boolean> googleMapMoveCallBack, BooleanCallback<Boolean> userClickZoomListener){
        onAMapMovedListener = googleMapMoveCallBack;
        onUserClickZoomListener = userClickZoomListener;
    }

    /**
     * Needed before marker taps can open a detail page; with no activity set, taps are ignored.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Call once: each call adds another map view to this layout.
     */
    public void showMap(Bundle savedInstanceState) {
        initAmap(savedInstanceState);
    }

    public void showSearchMapStoreResults(List<MallMapStoreResp> respList, MallMapStoreResp tempChooseMallStoreResp, boolean zoomInViewWindow) {
        refreshStoreLocPointsInAMap(respList,tempChooseMallStoreResp,zoomInViewWindow);
    }
}
