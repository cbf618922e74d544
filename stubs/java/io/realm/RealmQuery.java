package io.realm;

public class RealmQuery<E> {
    public RealmQuery<E> contains(String field, String value, Case casing) { return this; }
    public RealmQuery<E> equalTo(String field, Long value) { return this; }
    public RealmQuery<E> sort(String field, Sort order) { return this; }
    public RealmQuery<E> limit(long n) { return this; }
    public RealmResults<E> findAll() { return new RealmResults<>(); }
    public E findFirst() { return null; }
    public long count() { return 0; }
}
