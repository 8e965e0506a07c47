// Stands in for Realm's Realm (the object store); Realm (a native database) is not served.
package io.realm;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small object store: one list of objects per class, kept in memory and written as JSON to
 * "realm/&lt;class name&gt;.json" in the app's files folder after each transaction. Transactions
 * run one at a time on a background thread; one that throws leaves the stored data as it was.
 */
public class Realm {

    /** Work done on the store in one transaction. */
    public interface Transaction {

        void execute(Realm realm);
    }

    private static final String TAG = "Realm";
    private static final ExecutorService TRANSACTIONS = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();
    private static File folder;
    private static Realm defaultInstance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    private Realm() {
    }

    /** Keeps the store in the given context's files folder (another folder is another store). */
    public static synchronized void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "realm");
        if (!dir.equals(folder)) {
            defaultInstance = null;
        }
        folder = dir;
    }

    public static synchronized Realm getDefaultInstance() {
        if (folder == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    /** Runs the transaction on the store's background thread, then writes the store out. */
    public void executeTransactionAsync(Transaction transaction) {
        TRANSACTIONS.execute(() -> {
            synchronized (this) {
                try {
                    transaction.execute(this);
                    save();
                } catch (RuntimeException e) {
                    Log.e(TAG, "transaction failed, changes dropped", e);
                    tables.clear();
                }
            }
        });
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Adds the object, unless this very object is stored already. */
    public void insert(Object object) {
        List<Object> table = table(object.getClass());
        for (Object stored : table) {
            if (stored == object) {
                return;
            }
        }
        table.add(object);
    }

    public <E> E copyToRealm(E object) {
        insert(object);
        return object;
    }

    /** Stores the object; the store knows no primary keys, so this adds it as {@link #copyToRealm} does. */
    public <E> E copyToRealmOrUpdate(E object) {
        return copyToRealm(object);
    }

    /** The stored objects of the class, read from the files folder the first time. */
    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            File file = file(clazz);
            if (file.exists()) {
                try {
                    String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                        table.add(GSON.fromJson(element, clazz));
                    }
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "cannot read " + file, e);
                }
            }
            tables.put(clazz, table);
        }
        return table;
    }

    /** Takes this very object out of the store. */
    synchronized void remove(Object object) {
        List<Object> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return;
            }
        }
    }

    private void save() {
        folder.mkdirs();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            JsonArray array = new JsonArray();
            for (Object object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            try {
                Files.write(file(entry.getKey()).toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e(TAG, "cannot write " + entry.getKey().getName(), e);
            }
        }
    }

    private static File file(Class<?> clazz) {
        return new File(folder, clazz.getName() + ".json");
    }
}
