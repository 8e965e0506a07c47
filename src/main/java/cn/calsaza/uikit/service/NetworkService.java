/*
 * Polls connectivity once a second on the IntentService worker thread and broadcasts the result
 * over the default EventBus. start sets the shared static keepRunning flag and launches the
 * service. onHandleIntent then loops while that flag holds, checking networks only once
 * AppInfoUtils.isPrivacyShown returns true. stop clears the flag, so the loop ends after its
 * current pause and the service stops itself. Each check updates networkDisconnected and posts an
 * event, so subscribers hear every second, not only on a change.
 */
package cn.calsaza.uikit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.calsaza.uikit.common.event.EventOnConnectNetWork;
import cn.calsaza.uikit.common.event.EventOnDisconnectNetwork;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import app.util.AppInfoUtils;

public class NetworkService extends IntentService {
    /**
     * Volatile because start and stop write it from the caller's thread while the worker loop
     * reads it.
     */
    private static volatile boolean keepRunning = true;

    /**
     * @param name Used to name the worker thread, important only for debugging.
     */
    public NetworkService(String name) {
        super(name);
    }

    public NetworkService() {
        // The random suffix, 0 to 9, only varies the worker thread's name.
        this("NetworkService" + new Random().nextInt(10));
    }

    private ConnectivityManager connectivityManager;
    public static boolean networkDisconnected = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateNetworkState() {
        boolean connected = false;
        // One connected network is enough: with Wi-Fi down but cellular up, connected ends true.
        final Network[] networks = connectivityManager.getAllNetworks();
        for (Network net : networks) {
            if (net != null) {
                final NetworkInfo netInfo = connectivityManager.getNetworkInfo(net);
                if (netInfo != null) {
                    connected = connected || netInfo.isConnected();
                }
            }
        }

        if (connected) {
            networkDisconnected = false;
            EventBus.getDefault().post(new EventOnConnectNetWork());
        } else {
            networkDisconnected = true;
            EventBus.getDefault().post(new EventOnDisconnectNetwork());
        }
    }

    public static void start(Context context) {
        keepRunning = true;
        context.startService(new Intent(context, NetworkService.class));
    }

    public static void stop() {
        keepRunning = false;
    }

    private void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Fetched before the loop because updateNetworkState dereferences it on every pass.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        while (keepRunning) {
            if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                updateNetworkState();
            }
            // The one-second sleep sets the polling rate and also how long a stop can take to act.
            pause();
        }
        stopSelf();
    }
}
