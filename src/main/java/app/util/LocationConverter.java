/*
 * Converts latitude and longitude between coordinate systems and wraps the result in LatLngInfo.
 * Some methods use Baidu's CoordinateConverter, some use AMap's CoordinateConverter, and the GCJ
 * methods use GcjConverter. Every method builds a fresh converter, so no state is shared between
 * calls. The AMap methods need a Context and return the input unchanged when it is null. The GCJ
 * methods fall back to the input when the helper returns an empty array.
 */
package app.util;

import android.content.Context;

import cn.calsaza.business.model.LatLngInfo;

/**
 * 经纬度坐标转换工具
 */

public class LocationConverter {

    /**
     * Feeds the point to Baidu's converter as the COMMON type and returns its output in Baidu's
     * own system.
     */
    public static LatLngInfo fromBaiduCommon(double latitude, double longitude) {
        com.baidu.mapapi.utils.CoordinateConverter baiduConverter = new com.baidu.mapapi.utils.CoordinateConverter();
        baiduConverter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        baiduConverter.coord(new com.baidu.mapapi.model.LatLng(latitude, longitude));
        com.baidu.mapapi.model.LatLng baiduLatLng = baiduConverter.convert();

        return new LatLngInfo(baiduLatLng.latitude, baiduLatLng.longitude);
    }

    /**
     * Converts a point given in Baidu's type into AMap's system. The converter takes a Context,
     * which is why a null one short-circuits to the raw input.
     */
    public static LatLngInfo fromBaiduAmap(Context context, double latitude, double longitude) {
        if (null == context) {
            return new LatLngInfo(latitude, longitude);
        }
        com.amap.api.maps.CoordinateConverter aMapConverter = new com.amap.api.maps.CoordinateConverter(context);
        aMapConverter.from(com.amap.api.maps.CoordinateConverter.CoordType.BAIDU);
        aMapConverter.coord(new com.amap.api.maps.model.LatLng(latitude, longitude));
        com.amap.api.maps.model.LatLng aMapLatLng = aMapConverter.convert();

        return new LatLngInfo(aMapLatLng.latitude, aMapLatLng.longitude);
    }

    public static LatLngInfo fromGcjOffset(double latitude, double longitude) {
        // Index 0 of the returned array is passed where latitude goes and index 1 where longitude
        // goes, despite the name lonLat. An empty array means no conversion was made.
        double[] lonLat = GcjConverter.fromGcj(latitude, longitude);
        if (0 == lonLat.length) {
            return new LatLngInfo(latitude, longitude);
        }

        return new LatLngInfo(lonLat[0], lonLat[1]);
    }

    public static LatLngInfo toGcjOffset(double latitude, double longitude) {
        // Same index order and empty-array fallback as fromGcjOffset, but in the opposite
        // direction.
        double[] lonLat = GcjConverter.toGcj(latitude, longitude);
        if (0 == lonLat.length) {
            return new LatLngInfo(latitude, longitude);
        }

        return new LatLngInfo(lonLat[0], lonLat[1]);
    }

    /**
     * Like fromBaiduCommon, but the input is declared as the GPS type.
     */
    public static LatLngInfo fromGpsCommon(double latitude, double longitude) {
        com.baidu.mapapi.utils.CoordinateConverter baiduConverter = new com.baidu.mapapi.utils.CoordinateConverter();
        baiduConverter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS);
        baiduConverter.coord(new com.baidu.mapapi.model.LatLng(latitude, longitude));
        com.baidu.mapapi.model.LatLng baiduLatLng = baiduConverter.convert();

        return new LatLngInfo(baiduLatLng.latitude, baiduLatLng.longitude);
    }

    /**
     * Like fromBaiduAmap, but the input is declared as the GPS type. A null context returns the
     * point unchanged.
     */
    public static LatLngInfo fromGpsAmap(Context context, double latitude, double longitude) {
        if (null == context) {
            return new LatLngInfo(latitude, longitude);
        }
        com.amap.api.maps.CoordinateConverter aMapConverter = new com.amap.api.maps.CoordinateConverter(context);
        aMapConverter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS);
        aMapConverter.coord(new com.amap.api.maps.model.LatLng(latitude, longitude));
        com.amap.api.maps.model.LatLng aMapLatLng = aMapConverter.convert();

        return new LatLngInfo(aMapLatLng.latitude, aMapLatLng.longitude);
    }
}
