package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
