// Stand-in for Realm Java's io.realm.Case: case-sensitive or not, for RealmQuery.contains.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
