/*
 * Stores position categories and a per-user first-show flag in Realm. Each public method queues
 * its work as an asynchronous Realm transaction, and results are posted to the main thread through
 * mainHandler, so callbacks run on the main looper and never synchronously. Saving replaces the
 * whole stored set.
 */
package app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import db.FirstShowEntity;
import db.PositionCategoryEntity;
import app.db.RealmManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import listInfo.ResultCallback2;

public class PositionCategoryStore {
    private static PositionCategoryStore instance;
    private Handler mainHandler;

    public PositionCategoryStore() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static PositionCategoryStore getInstance() {
        if (instance == null) {
            synchronized (PositionCategoryStore.class) {
                if (instance == null) {
                    instance = new PositionCategoryStore();
                }
            }
        }
        return instance;
    }

    public void savePositionCategories(List<PositionCategoryResp> positions) {
        RealmManager.getRealm().executeTransactionAsync((realm) -> saveCategories(positions, realm));
    }

    public void loadPositionCategories(ResultCallback2<List<PositionCategoryResp>> callback) {
        RealmManager.getRealm().executeTransactionAsync((realm) -> queryCategories(callback, realm));
    }

    public void checkAndMarkFirstShow(Context context, String userId, ResultCallback2<Boolean> callback) {
        // A null context returns without invoking the callback; the context is otherwise unused.
        if (context == null) {
            return;
        }
        RealmManager.getRealm().executeTransactionAsync((realm) -> queryFirstShow(userId, callback, realm));
    }

    private static void saveCategories(List<PositionCategoryResp> categoryResps, Realm realm) {
        // Deletion happens before the null check, so saving a null or empty list clears every
        // stored category.
        realm.where(PositionCategoryEntity.class).findAll().deleteAllFromRealm();
        if (categoryResps == null || categoryResps.isEmpty()) {
            return;
        }
        for (PositionCategoryResp item : categoryResps) {
            // Entries lacking an id or a name are skipped rather than stored.
            if (item == null || TextUtils.isEmpty(item.getId()) || TextUtils.isEmpty(item.getName())) {
                continue;
            }
            realm.insert(new PositionCategoryEntity(item));
        }
    }

    private void queryCategories(ResultCallback2<List<PositionCategoryResp>> callback, Realm realm) {
        List<PositionCategoryResp> output = new ArrayList<>();
        RealmResults<PositionCategoryEntity> items = realm.where(PositionCategoryEntity.class).findAll();
        for (PositionCategoryEntity entity : items) {
            if (entity == null) {
                continue;
            }
            // Each entity is turned into a response object inside the transaction, and only that
            // list is handed to the main thread.
            output.add(new PositionCategoryResp(entity));
        }
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> dispatchCategories(callback, output));
        }
    }

    private static void dispatchCategories(ResultCallback2<List<PositionCategoryResp>> callback, List<PositionCategoryResp> data) {
        callback.onResult(data);
    }

    /**
     * A null or empty userId is stored and looked up under "-1", so all such callers share one
     * record.
     */
    private void queryFirstShow(String userId, ResultCallback2<Boolean> callback, Realm realm) {
        FirstShowEntity record = realm.where(FirstShowEntity.class)
                .equalTo("userId", TextUtils.isEmpty(userId) ? "-1" : userId)
                .findFirst();
        // A missing record counts as a first show.
        boolean shouldShow = record == null || record.isFirstShow();
        // The flag is posted before the record is written, so the callback can run before this
        // transaction commits.
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> dispatchFlag(callback, shouldShow));
        }
        if (shouldShow) {
            // Creates or overwrites the record with the flag set to true; this method never writes
            // false.
            realm.copyToRealmOrUpdate(new FirstShowEntity(TextUtils.isEmpty(userId) ? "-1" : userId, true));
        }
    }

    private static void dispatchFlag(ResultCallback2<Boolean> callback, boolean flag) {
        callback.onResult(flag);
    }
}
