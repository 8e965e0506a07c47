/*
 * Stores search keywords per module in Realm and returns them as a list of strings. Every
 * operation runs in a Realm async transaction off the main thread, and reads build a plain String
 * list there and post it to the main thread. Saving rewrites all of a module's rows with the new
 * keyword inserted first. For the module "info", stored SearchHintEntity keywords come ahead of
 * the module's own keywords when reading, and are folded into them when saving.
 */
package app.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import entity.SearchHintEntity;
import app.db.SearchKeywordEntity;
import app.db.RealmManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import listInfo.ResultCallback2;

public class SearchHistoryStore {

    private static SearchHistoryStore instance;

    public static SearchHistoryStore getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryStore.class) {
                if (instance == null) {
                    instance = new SearchHistoryStore();
                }
            }
        }
        return instance;
    }

    private Handler mainHandler;

    public SearchHistoryStore() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void clearKeywords(final String module) {
        // Deletes only rows whose module matches; SearchHintEntity rows for "info" are not
        // touched.
        RealmManager.getRealm().executeTransactionAsync(realm -> deleteKeywordsByModule(module, realm));
    }

    private static void deleteKeywordsByModule(String module, Realm realm) {
        realm.where(SearchKeywordEntity.class).equalTo("module", module).findAll().deleteAllFromRealm();
    }

    public void getKeywords(final String module, final ResultCallback2<List<String>> callback) {
        RealmManager.getRealm().executeTransactionAsync(realm -> queryKeywords(module, callback, realm));
    }

    private static void invokeCallback(ResultCallback2<List<String>> callback, List<String> list) {
        callback.onResult(list);
    }

    private void queryKeywords(String module, ResultCallback2<List<String>> callback, Realm realm) {
        List<String> list = new ArrayList<>();
        // Hint keywords go first, in reverse of their result order, followed by the module's
        // keywords in result order; no duplicates are removed here.
        if ("info".equals(module)) {
            RealmResults<SearchHintEntity> results = realm.where(SearchHintEntity.class).findAll();
            for (int i = results.size() - 1; i >= 0; i--) {
                SearchHintEntity hintEntity = results.get(i);
                if (hintEntity != null) {
                    list.add(hintEntity.getKeyword());
                }
            }
        }
        RealmResults<SearchKeywordEntity> resultsKeyword = realm.where(SearchKeywordEntity.class).equalTo("module", module).findAll();
        for (int i = 0; i < resultsKeyword.size(); i++) {
            SearchKeywordEntity keywordEntity = resultsKeyword.get(i);
            if (keywordEntity != null) {
                list.add(keywordEntity.getKeyword());
            }
        }

        // With a null callback the query runs, but its list is dropped.
        if (callback != null && mainHandler != null) {
            mainHandler.post(() -> SearchHistoryStore.invokeCallback(callback, list));
        }
    }

    public void addKeyword(final String module, final String keyword) {
        // Null or empty keywords are ignored before any transaction starts.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        RealmManager.getRealm().executeTransactionAsync(realm -> saveKeyword(module, keyword, realm));
    }

    /**
     * Rewrites the module's whole keyword set in one transaction. The list is rebuilt as in
     * queryKeywords, except that module keywords already in it are skipped. Then every copy of the
     * new keyword is removed and all of the module's rows are deleted. Reinserting puts the new
     * keyword first and the others after it in their earlier order. Example: with stored b, a,
     * saving a builds b, a, removal leaves b, and the rows become a, b. There is no cap on how
     * many keywords are kept.
     */
    private static void saveKeyword(String module, String keyword, Realm realm) {
        List<String> list = new ArrayList<>();

        if ("info".equals(module)) {
            // For "info", hint keywords join the list, so after this save they are also stored as
            // module keyword rows.
            RealmResults<SearchHintEntity> results = realm.where(SearchHintEntity.class).findAll();
            for (int i = results.size() - 1; i >= 0; i--) {
                SearchHintEntity hintEntity = results.get(i);
                if (hintEntity != null) {
                    list.add(hintEntity.getKeyword());
                }
            }
        }

        RealmResults<SearchKeywordEntity> results = realm.where(SearchKeywordEntity.class).equalTo("module", module).findAll();
        for (int i = 0; i < results.size(); i++) {
            SearchKeywordEntity keywordEntity = results.get(i);
            if (keywordEntity != null && !list.contains(keywordEntity.getKeyword())) {
                list.add(keywordEntity.getKeyword());
            }
        }

        // 删除当前相同的
        for (int i = list.size() - 1; i >= 0; i--) {
            if (keyword.equals(list.get(i))) {
                list.remove(i);
            }
        }
        realm.where(SearchKeywordEntity.class).equalTo("module", module).findAll().deleteAllFromRealm();

        realm.insert(new SearchKeywordEntity(module, keyword, ""));
        for (String item : list) {
            realm.insert(new SearchKeywordEntity(module, item, ""));
        }
    }
}
