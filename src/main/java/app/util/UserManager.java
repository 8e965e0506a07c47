/*
 * Manages the signed-in user's state across two stores. Simple values (current user id, message
 * total, push switch, chat-disconnected flag) live in the default SharedPreferences. The account
 * record and message counts live in Realm. Realm reads and writes run in executeTransactionAsync
 * on RealmManager's Realm, and reads post their result to the main thread through mainHandler, so
 * callbacks never run on the calling stack. saveVerifyResult and saveLoginUserInfo delete every
 * AccountEntity before inserting, so after either one the table holds one row, and reads take the
 * first row.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import app.praise.UserInfo;

import entity.AccountEntity;
import realm.MessageCountRealm;
import app.db.RealmManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import listInfo.ResultCallback2;

/**
 * 用户相关逻辑管理器
 */

public class UserManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserManager mInstance = null;
    // 主线程Handler，用于异步返回结果
    private Handler mainHandler = null;

    /**
     * The Handler is bound to the main looper, so posted callbacks run on the UI thread whatever
     * thread posts them.
     */
    public UserManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The lock is taken only while the instance is still null. The second check stops two racing
     * threads from both creating one.
     */
    public static UserManager getInstance() {
        if (null == mInstance) {
            synchronized (UserManager.class) {
                if (null == mInstance) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    private static void notifyBoolean(final ResultCallback2<Boolean> boolCallback, final boolean userExists) {
        // Runs on the main thread, because it is only called through mainHandler.post.
        boolCallback.onResult(userExists);
    }

    private void checkUserExists(final ResultCallback2<Boolean> boolCallback, Realm realm) {
        RealmQuery<AccountEntity> userQuery = realm.where(AccountEntity.class);
        // Any AccountEntity row counts as a signed-in user. Only the computed boolean is posted,
        // not a Realm object.
        boolean userExists = (null != userQuery.findFirst());

        // With a null callback the query still runs, but nothing is reported.
        if (null != boolCallback && null != mainHandler) {
            mainHandler.post(() -> notifyBoolean(boolCallback, userExists));
        }
    }

    private static void notifyString(final ResultCallback2<String> callback, final String userId) {
        callback.onResult(userId);
    }

    private void fetchUserId(final ResultCallback2<String> callback, Realm realm) {
        RealmQuery<AccountEntity> userQuery = realm.where(AccountEntity.class);
        AccountEntity accountEntity = userQuery.findFirst();
        String userId = null;
        if (null != accountEntity) {
            userId = accountEntity.getUserId();
        }
        if (null != callback && null != mainHandler) {
            // A final copy is needed for the lambda. The value is null when no account is stored.
            final String userIdFinal = userId;
            mainHandler.post(() -> notifyString(callback, userIdFinal));
        }
    }

    private static void notifyUserInfo(final ResultCallback2<UserInfo> callback, final UserInfo userInfo) {
        callback.onResult(userInfo);
    }

    private void fetchUserInfo(final ResultCallback2<UserInfo> callback, Realm realm) {
        RealmQuery<AccountEntity> userQuery = realm.where(AccountEntity.class);
        AccountEntity accountEntity = userQuery.findFirst();

        // accountEntity is null when no account is stored, and UserInfo receives it as is.
        UserInfo info = new UserInfo(accountEntity);

        if (null != callback && null != mainHandler) {
            mainHandler.post(() -> notifyUserInfo(callback, info));
        }
    }

    private static void notifyMessageCount(final ResultCallback2<MessageCountResp> callback, final MessageCountResp countResp) {
        callback.onResult(countResp);
    }

    private static void storeMessageCount(MessageCountResp countResp, Realm realm) {
        // Deleting all rows before inserting, inside one transaction, keeps at most one count row.
        MessageCountRealm countRealm = new MessageCountRealm(countResp);
        RealmResults<MessageCountRealm> countResults = realm.where(MessageCountRealm.class).findAll();
        countResults.deleteAllFromRealm();
        realm.insert(countRealm);
    }

    private void fetchMessageCount(final ResultCallback2<MessageCountResp> callback, Realm realm) {
        RealmQuery<MessageCountRealm> countRealmQuery = realm.where(MessageCountRealm.class);
        MessageCountRealm countRealm = countRealmQuery.findFirst();
        // countRealm is null when no counts were saved, and MessageCountResp receives it as is.
        MessageCountResp countResp = new MessageCountResp(countRealm);
        if (null != callback && null != mainHandler) {
            mainHandler.post(() -> notifyMessageCount(callback, countResp));
        }
    }

    public static int getMessageCount(Context context) {
        // 0 when the context is null or nothing was saved.
        int msgCount = 0;
        if (null == context) {
            return msgCount;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            msgCount = preferences.getInt("msgCount", 0);
        }
        return msgCount;
    }

    public static boolean isPushEnabled(Context context) {
        boolean pushEnabled = false;
        if (null == context) {
            return pushEnabled;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            // Defaults to true, so push counts as on until it is switched off. A null context
            // gives false.
            pushEnabled = preferences.getBoolean("pushStatus", true);
        }
        return pushEnabled;
    }

    private static void storeChatToken(String chatToken, Realm realm) {
        RealmQuery<AccountEntity> userQuery = realm.where(AccountEntity.class);
        AccountEntity accountEntity = userQuery.findFirst();
        // Does nothing when no account row exists, so a token saved before sign-in is dropped.
        if (null != accountEntity) {
            accountEntity.setChatToken(chatToken);
            realm.copyToRealm(accountEntity);
        }
    }

    private static void saveVerifyResult(VerifyResultResp verifyResultResp, Realm realm) {
        AccountEntity accountEntity = new AccountEntity(verifyResultResp);
        // Deleting and inserting in the same async transaction means readers never see an empty
        // table in between.
        RealmResults<AccountEntity> realmResults = realm.where(AccountEntity.class).findAll();
        realmResults.deleteAllFromRealm();
        realm.insert(accountEntity);
    }

    private static void saveLoginUserInfo(LoginUserInfoResp userInfoResp, Realm realm) {
        AccountEntity accountEntity = new AccountEntity(userInfoResp);
        // Same replace-all as saveVerifyResult, but built from login data.
        RealmResults<AccountEntity> realmResults = realm.where(AccountEntity.class).findAll();
        realmResults.deleteAllFromRealm();
        realm.insert(accountEntity);
    }

    private static void deleteUser(Realm realm) {
        RealmQuery<AccountEntity> userQuery = realm.where(AccountEntity.class);
        // Removes every account row, which makes queryUserExists report false afterwards.
        RealmResults<AccountEntity> accountResults = userQuery.findAll();

        accountResults.deleteAllFromRealm();
    }

    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = null;
        if (null != context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static String getCurrentUserId(Context context) {
        // "" when the context is null, when no id was saved, or after clearUser.
        String userId = "";
        if (null == context) {
            return userId;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            userId = preferences.getString("currentUserId", "");
        }
        return userId;
    }

    public static void savePushStatus(Context context, boolean pushStatus) {
        if (null == context) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            // The default for a never-saved value is true, as read in isPushEnabled.
            preferences.edit().putBoolean("pushStatus", pushStatus).apply();
        }
    }

    public static void saveChatToken(String chatToken) {
        // Needs no Context. The write is queued and runs off the calling thread.
        RealmManager.getRealm().executeTransactionAsync(realm -> storeChatToken(chatToken, realm));
    }

    public static void saveMessageCount(Context context, MessageCountResp countResp) {
        if (null == context || null == countResp) {
            return;
        }
        // 保存至数据库
        RealmManager.getRealm().executeTransactionAsync(realm -> storeMessageCount(countResp, realm));
        // 保存至SharedPreferences
        if (getMessageCount(context) == countResp.getTotal()) {
            // Reached when the stored total already equals the new one, for example 5 and 5. The
            // Realm write above is queued in either case.
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            preferences.edit().putInt("msgCount", countResp.getTotal()).apply();
        }
    }

    public static void saveVerifyUser(Context context, VerifyResultResp verifyResultResp) {
        if (null == verifyResultResp) {
            return;
        }
        // No null check on context: getPreferences returns null for it, so only the Realm record
        // is saved. The id reaches preferences before the async Realm write finishes, so
        // getCurrentUserId can report the user before queryUserExists does.
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            preferences.edit().putString("currentUserId", verifyResultResp.getUserId()).apply();
        }
        RealmManager.getRealm().executeTransactionAsync(realm -> saveVerifyResult(verifyResultResp, realm));
    }

    // 保存登录用户信息
    public static void saveLoginUser(Context context, LoginUserInfoResp loginUserInfoResp) {
        if (null == loginUserInfoResp) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            // Same order as saveVerifyUser: the preference id first, then the async Realm replace.
            preferences.edit().putString("currentUserId", loginUserInfoResp.getUserId()).apply();
        }
        RealmManager.getRealm().executeTransactionAsync(realm -> saveLoginUserInfo(loginUserInfoResp, realm));
    }

    public static void clearUser(Context context) {
        // 清除SharedPreferences存储数据
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            // Stores "" instead of removing the key, so getCurrentUserId returns "" either way. A
            // null context clears only Realm.
            preferences.edit().putString("currentUserId", "").apply();
        }
        // 清除Realm存储数据
        RealmManager.getRealm().executeTransactionAsync(realm -> deleteUser(realm));
    }

    public void queryUserExists(final ResultCallback2<Boolean> boolCallback) {
        // The callback runs later on the main thread with whether any account row exists.
        RealmManager.getRealm().executeTransactionAsync(realm -> checkUserExists(boolCallback, realm));
    }

    public void queryUserId(final ResultCallback2<String> stringResultCallback) {
        // Reports null when no account is stored.
        RealmManager.getRealm().executeTransactionAsync(realm -> fetchUserId(stringResultCallback, realm));
    }

    public void queryUserInfo(final ResultCallback2<UserInfo> userInfoResultCallback2) {
        RealmManager.getRealm().executeTransactionAsync(realm -> fetchUserInfo(userInfoResultCallback2, realm));
    }

    public void queryMessageCount(final ResultCallback2<MessageCountResp> messageCountResultCallback2) {
        // Reports a MessageCountResp built from the first stored count row, or from null.
        RealmManager.getRealm().executeTransactionAsync(realm -> fetchMessageCount(messageCountResultCallback2, realm));
    }

    public static String getUserId(Context context) {
        // Same as getCurrentUserId.
        return getCurrentUserId(context);
    }

    public static int getMsgCount(Context context) {
        // Same as getMessageCount.
        return getMessageCount(context);
    }

    public static void saveImToken(String chatToken) {
        // Same as saveChatToken.
        saveChatToken(chatToken);
    }

    /** Whether a user is signed in, as {@link #queryUserExists} tells. */
    public void checkLogin(final ResultCallback2<Boolean> callback) {
        queryUserExists(callback);
    }

    public void checkLoginState(final ResultCallback2<Boolean> callback) {
        // Same as checkLogin.
        queryUserExists(callback);
    }

    public void loadUserInfo(final ResultCallback2<UserInfo> callback) {
        // Same as queryUserInfo.
        queryUserInfo(callback);
    }

    /** The id a share carries to name who shared: the signed-in user's id. */
    public static String getFromShareId(Context context) {
        return getCurrentUserId(context);
    }

    /** The signed-in user's account ("" when signed out). */
    public static String getPhoneNum(Context context) {
        return getCurrentUserId(context);
    }

    /** Keeps whether the chat connection was closed on purpose. */
    public static void setImDisconnected(Context context, boolean disconnected) {
        // A null context stores nothing.
        SharedPreferences preferences = context == null ? null : getPreferences(context);
        if (null != preferences) {
            preferences.edit().putBoolean("imDisconnected", disconnected).apply();
        }
    }
}
