package cache;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import listInfo.ResultCallback2;

/**
 * The bottom navigation of each module home, kept for the next visit in this process. A load
 * hands the kept list (empty when none) to the callback on the main thread.
 */
public final class NavConfigCache {

    private static final NavConfigCache INSTANCE = new NavConfigCache();

    private final Map<String, List<BottomNavigationResp>> navItems = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NavConfigCache() {
    }

    public static NavConfigCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveNavItems(String moduleCode, List<BottomNavigationResp> items) {
        navItems.put(moduleCode, items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public synchronized void loadNavItems(String moduleCode, ResultCallback2<List<BottomNavigationResp>> callback) {
        List<BottomNavigationResp> items = navItems.get(moduleCode);
        List<BottomNavigationResp> result = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(result));
        }
    }
}
