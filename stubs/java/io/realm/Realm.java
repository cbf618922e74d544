package io.realm;

import android.content.Context;

import org.json.JSONArray;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {}
    public static void setDefaultConfiguration(RealmConfiguration configuration) {}
    public static Realm getDefaultInstance() { return new Realm(); }
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) { return new RealmQuery<>(); }
    public void executeTransaction(Transaction transaction) {}
    public void executeTransactionAsync(Transaction transaction) {}
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {}
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {}
    public void insert(RealmObject object) {}
    public boolean isInTransaction() { return false; }
    public boolean isClosed() { return false; }
    public void close() {}
}
