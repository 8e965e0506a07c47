package app.db;

import android.content.Context;

import io.realm.Realm;

/**
 * Opens the app's Realm, the local store of the cached lists, search history, account and
 * message counts. {@link #init(Context)} runs once at start, before any {@link #getRealm()}.
 */
public final class RealmManager {

    private RealmManager() {
    }

    /** Prepares Realm with the app's files folder. */
    public static void init(Context context) {
        Realm.init(context);
    }

    /** The default Realm of the calling thread. */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
