/*
 * Owns one LocationClient and exposes listener registration, option setup and start and stop over
 * it. Callers register listeners and set options while the client is stopped, then call start;
 * setLocationOption refuses with false once the client runs. start and stop share one lock and
 * test isStarted first, so repeated or concurrent calls cannot start or stop the client twice.
 */
package cn.calsaza.uikit.baidumap;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务: one LocationClient with the listeners and options the screens give it.
 */
public class LocationService {

    private final LocationClient client;
    private final Object lock = new Object();

    public LocationService(Context context) {
        // Using the application context keeps the client from holding on to the context passed in,
        // such as an activity.
        client = new LocationClient(context.getApplicationContext());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            // A null listener is rejected with false and nothing is registered.
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Options can only change while the client is stopped.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null || client.isStarted()) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 高精度, BD-09 coordinates, one fix with its address.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        synchronized (lock) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
