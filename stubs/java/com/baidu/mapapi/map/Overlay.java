// Stands in for the Baidu map SDK's Overlay; the SDK is not served.
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something added to the map, with the extras the caller hangs on it. */
public class Overlay {

    BaiduMap map;
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
