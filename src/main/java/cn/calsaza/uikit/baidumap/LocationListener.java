/*
 * Turns each accepted location callback into an EventOnLocateSuccess on the default EventBus,
 * carrying a place name, latitude, longitude and city for any subscriber.
 */
package cn.calsaza.uikit.baidumap;

import android.text.TextUtils;

import cn.calsaza.nativeui.common.event.EventOnLocateSuccess;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Posts EventOnLocateSuccess for each good fix (types 61 and 161); other fixes are dropped.
 */
public class LocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || (location.getLocType() != 61 && location.getLocType() != 161)) {
            return;
        }
        List<Poi> poiList = location.getPoiList();
        // Names the fix after its first POI; with a null or empty POI list the address string is
        // used instead, and a null or empty result is posted as an empty string.
        String place = poiList != null && !poiList.isEmpty() ? poiList.get(0).getName() : location.getAddrStr();
        EventBus.getDefault().post(new EventOnLocateSuccess(TextUtils.isEmpty(place) ? "" : place,
                location.getLatitude(), location.getLongitude(), location.getCity()));
    }
}
