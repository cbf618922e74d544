// Stand-in for Realm Java's io.realm.Realm (its Android library needs native code and a build plug-in): the rows live in memory, one store per configuration file, written to that file as JSON after each write transaction and read back on the next start.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final String TAG = "Realm";

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<File, Store> stores = new HashMap<>();
    // Async transactions run one after another on this thread, as writes are serialised in Realm.
    private static final ExecutorService asyncWorker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });

    final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** The start of a process: stores already loaded are dropped, so each is read from its file again. */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        stores.clear();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (context == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        File file = new File(context.getFilesDir(), defaultConfiguration.name);
        Store store = stores.get(file);
        if (store == null) {
            store = new Store(file, defaultConfiguration);
            stores.put(file, store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Runs on the calling thread; the store is saved when the transaction ends without an exception. */
    public void executeTransaction(Transaction transaction) {
        store.lock.lock();
        try {
            inTransaction = true;
            // Unlike Realm, which cancels the transaction and rolls back its changes when execute
            // throws, this stub keeps the changes already made to the in-memory rows and only
            // skips the save, so the next transaction that saves writes them too.
            transaction.execute(this);
            store.save();
        } finally {
            inTransaction = false;
            store.lock.unlock();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /** Runs the transaction on a background thread; the callbacks come on the caller's looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        // With no looper on the calling thread, the callbacks here run on the worker thread,
        // whereas Realm throws IllegalStateException when callbacks are given on a thread without
        // one; this stub also returns nothing where Realm returns a RealmAsyncTask.
        Handler handler = looper != null ? new Handler(looper) : null;
        asyncWorker.execute(() -> {
            Realm background = new Realm(store);
            try {
                background.executeTransaction(transaction);
                if (onSuccess != null) post(handler, onSuccess::onSuccess);
            } catch (Throwable error) {
                if (onError != null) {
                    post(handler, () -> onError.onError(error));
                } else {
                    Log.e(TAG, "Async transaction failed", error);
                }
            } finally {
                background.close();
            }
        });
    }

    private static void post(Handler handler, Runnable runnable) {
        if (handler != null) handler.post(runnable);
        else runnable.run();
    }

    /**
     * Inserts or updates one object per JSON row, matched by the @PrimaryKey field; an update
     * changes only the fields the row names. Every row is read before any is stored, so a bad row
     * leaves the table as it was and throws.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        // No check for an open write transaction here, unlike Realm, which throws
        // IllegalStateException for a write outside one.
        try {
            Field key = primaryKey(clazz);
            LinkedHashMap<Object, RealmObject> table = store.table(clazz);
            LinkedHashMap<Object, RealmObject> staged = new LinkedHashMap<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject row = json.getJSONObject(i);
                if (!row.has(key.getName())) {
                    throw new IllegalArgumentException("Row " + i + " has no " + key.getName());
                }
                RealmObject probe = clazz.getDeclaredConstructor().newInstance();
                readFields(probe, row);
                Object id = key.get(probe);
                RealmObject object = staged.containsKey(id) ? staged.get(id)
                        : table.containsKey(id) ? copy(table.get(id)) : probe;
                readFields(object, row);
                staged.put(id, object);
            }
            for (Map.Entry<Object, RealmObject> entry : staged.entrySet()) {
                RealmObject stored = table.get(entry.getKey());
                if (stored != null) copyFields(entry.getValue(), stored);
                else table.put(entry.getKey(), entry.getValue());
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not import " + clazz.getSimpleName() + " from JSON", e);
        }
    }

    /** Stores a copy of the object; a row with the same primary key must not exist yet. */
    public void insert(RealmObject object) {
        // Realm throws RealmPrimaryKeyConstraintException for a duplicate key and
        // IllegalStateException outside a write transaction; this stub throws
        // IllegalStateException for the duplicate and does not check for a transaction.
        try {
            Object id = primaryKey(object.getClass()).get(object);
            LinkedHashMap<Object, RealmObject> table = store.table(object.getClass());
            if (table.containsKey(id)) {
                throw new IllegalStateException("Primary key value already exists: " + id);
            }
            table.put(id, copy(object));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag, with no reference count: this stub keeps serving queries and writes on a
     * closed instance, where Realm throws IllegalStateException.
     */
    public void close() {
        closed = true;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey");
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** The persisted fields of a model class: every instance field of it and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, k -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> c = k; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out;
        });
    }

    private static Field field(Object object, String name) {
        for (Field f : fields(object.getClass())) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getSimpleName());
    }

    static Object value(Object object, String name) {
        try {
            return field(object, name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setValue(Object object, String name, Object value) {
        try {
            field(object, name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readFields(Object object, JSONObject row) throws Exception {
        for (Field f : fields(object.getClass())) {
            String name = f.getName();
            if (!row.has(name)) continue;
            Class<?> type = f.getType();
            if (row.isNull(name)) {
                if (type.isPrimitive()) throw new IllegalArgumentException(name + " cannot be null");
                f.set(object, null);
            } else if (type == long.class || type == Long.class) {
                f.set(object, row.getLong(name));
            } else if (type == int.class || type == Integer.class) {
                f.set(object, row.getInt(name));
            } else if (type == String.class) {
                f.set(object, row.getString(name));
            } else {
                throw new IllegalArgumentException("Unsupported field type " + type + " of " + name);
            }
        }
    }

    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field f : fields(from.getClass())) f.set(to, f.get(from));
    }

    private static RealmObject copy(RealmObject object) {
        try {
            RealmObject copy = object.getClass().getDeclaredConstructor().newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of one configuration file, by model class and primary key, in insertion order. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();
        private final File file;
        private final long schemaVersion;
        /** What the file holds, so that a transaction that changed nothing writes nothing. */
        private String written;

        Store(File file, RealmConfiguration configuration) {
            this.file = file;
            this.schemaVersion = configuration.schemaVersion;
            if (!file.exists()) return;
            try {
                JSONObject saved = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (saved.getLong("schemaVersion") != schemaVersion) {
                    if (!configuration.deleteRealmIfMigrationNeeded) {
                        // Realm throws RealmMigrationNeededException here, and with
                        // deleteRealmIfMigrationNeeded it deletes the file, while this stub leaves
                        // the file for the next save to overwrite.
                        throw new IllegalStateException("Migration is needed for " + file.getName());
                    }
                    Log.w(TAG, "Schema version changed, deleting " + file.getName());
                    return;
                }
                JSONObject savedTables = saved.getJSONObject("tables");
                for (Iterator<String> it = savedTables.keys(); it.hasNext(); ) {
                    String className = it.next();
                    @SuppressWarnings("unchecked")
                    Class<? extends RealmObject> clazz = (Class<? extends RealmObject>) Class.forName(className);
                    Field key = primaryKey(clazz);
                    JSONArray rows = savedTables.getJSONArray(className);
                    for (int i = 0; i < rows.length(); i++) {
                        RealmObject object = clazz.getDeclaredConstructor().newInstance();
                        readFields(object, rows.getJSONObject(i));
                        table(clazz).put(key.get(object), object);
                    }
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }

        LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        }

        void save() {
            try {
                JSONObject savedTables = new JSONObject();
                for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                    JSONArray rows = new JSONArray();
                    for (RealmObject object : table.getValue().values()) {
                        JSONObject row = new JSONObject();
                        for (Field f : fields(object.getClass())) row.put(f.getName(), f.get(object));
                        rows.put(row);
                    }
                    savedTables.put(table.getKey().getName(), rows);
                }
                String json = new JSONObject().put("schemaVersion", schemaVersion).put("tables", savedTables).toString();
                if (json.equals(written)) return;
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                File temp = new File(file.getPath() + ".tmp");
                Files.write(temp.toPath(), json.getBytes(StandardCharsets.UTF_8));
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                written = json;
            } catch (Exception e) {
                throw new IllegalStateException("Could not save " + file, e);
            }
        }
    }
}
