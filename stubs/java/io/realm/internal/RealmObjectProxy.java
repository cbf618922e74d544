// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: the generated proxies' interface; the stand-in makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
