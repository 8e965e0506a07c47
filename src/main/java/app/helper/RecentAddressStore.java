/*
 * Keeps up to three recent distinct locations in a local Realm table and reads them back. Writes
 * and reads both run inside Realm async transactions off the main thread. Reads convert each
 * entity to UserTakeoutAddressResp inside the transaction and post the finished list to the main
 * thread through a Handler. addAddress replaces any stored entry with the same coordinates before
 * inserting, then trims the table.
 */
package app.helper;

import android.os.Handler;
import android.os.Looper;

import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;

import app.db.RealmManager;
import app.db.UserAddressEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import listInfo.ResultCallback2;

public class RecentAddressStore {

    /**
     * Shared instance. The constructor is public too, so other instances can exist, each with its
     * own main-thread Handler.
     */
    private static RecentAddressStore instance;

    public static RecentAddressStore getInstance() {
        if (instance == null) {
            synchronized (RecentAddressStore.class) {
                if (instance == null) {
                    instance = new RecentAddressStore();
                }
            }
        }
        return instance;
    }

    private Handler mainHandler;

    public RecentAddressStore() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void getAddresses(final ResultCallback2<List<UserTakeoutAddressResp>> callback) {
        RealmManager.getRealm().executeTransactionAsync(realm -> queryAddresses(callback, realm));
    }

    private static void invokeCallback(ResultCallback2<List<UserTakeoutAddressResp>> callback, List<UserTakeoutAddressResp> list) {
        callback.onResult(list);
    }

    private void queryAddresses(ResultCallback2<List<UserTakeoutAddressResp>> callback, Realm realm) {
        List<UserTakeoutAddressResp> list = new ArrayList<>();
        // Walks from last to first, so the list is the reverse of Realm's result order. Entities
        // are turned into plain response objects here because managed Realm objects are bound to
        // the transaction's thread.
        RealmResults<UserAddressEntity> resultsKeyword = realm.where(UserAddressEntity.class).findAll();
        for (int i = resultsKeyword.size() - 1; i >= 0; i--) {
            UserAddressEntity keywordEntity = resultsKeyword.get(i);
            list.add(new UserTakeoutAddressResp(keywordEntity));
        }

        // With a null callback the query still runs, but its result is dropped.
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> invokeCallback(callback, list));
        }
    }

    public void addAddress(Location location, SiteCity siteCity) {
        if (location == null) {
            return;
        }

        // Coordinates are stored as String.valueOf of the doubles, so the later duplicate check
        // compares that exact text. A missing city stores empty strings for both id and name.
        final UserAddressEntity address = new UserAddressEntity(location.getLocationName(), location.getAddress(),
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                siteCity == null ? "" : siteCity.getCityId(),
                siteCity == null ? "" : siteCity.getChineseName());
        RealmManager.getRealm().executeTransactionAsync(realm -> saveAddress(address, realm));
    }

    private static void saveAddress(UserAddressEntity address, Realm realm) {
        // 删除当前位置
        realm.where(UserAddressEntity.class).equalTo("lat", address.getLat()).equalTo("lng", address.getLng()).findAll().deleteAllFromRealm();

        // 插入
        realm.insert(address);

        // 筛选出保留的位置
        List<UserAddressEntity> addressList = realm.where(UserAddressEntity.class).findAll();
        // Keeps at most three rows. Going from the end downward, each index below size minus three
        // is deleted from a fresh query. With five rows, index 1 and then index 0 are removed,
        // leaving the last three in result order; with three rows or fewer nothing is deleted.
        if (addressList.size() > 3) {
            for (int i = addressList.size() - 1; i >= 0; i--) {
                if (i < addressList.size() - 3) {
                    realm.where(UserAddressEntity.class).findAll().deleteFromRealm(i);
                }
            }
        }
    }
}
