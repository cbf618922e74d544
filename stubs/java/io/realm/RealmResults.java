// Stand-in for Realm Java's io.realm.RealmResults: the stored objects a query found, in its order.
package io.realm;

import java.util.ArrayList;

/**
 * A fixed list; Realm's results update live as rows change.
 */
public class RealmResults<E> extends ArrayList<E> {
}
