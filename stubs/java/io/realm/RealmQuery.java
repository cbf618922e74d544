// Stand-in for Realm Java's io.realm.RealmQuery: filters the stored rows of one class; the sort always comes before the limit.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        conditions.add(row -> {
            Object v = Realm.value(row, field);
            if (v == null) return false;
            return casing == Case.INSENSITIVE
                    ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : v.toString().contains(value);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        conditions.add(row -> {
            Object v = Realm.value(row, field);
            return v instanceof Number && value != null
                    ? ((Number) v).longValue() == value : Objects.equals(v, value);
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<Object> c = Comparator.comparing(row -> (Comparable<Object>) Realm.value(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        this.order = order == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    /**
     * Realm accepts only limits of 1 or more and throws IllegalArgumentException otherwise; this
     * stub treats a negative limit as none and 0 as an empty result.
     */
    public RealmQuery<E> limit(long n) {
        limit = n;
        return this;
    }

    /** The stored objects themselves, so a setter inside a transaction changes the row. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // A snapshot list, unlike Realm's live results.
        RealmResults<E> results = new RealmResults<>();
        realm.store.lock.lock();
        try {
            for (Object row : realm.store.table(clazz).values()) {
                if (conditions.stream().allMatch(c -> c.test(row))) results.add((E) row);
            }
            if (order != null) results.sort(order);
        } finally {
            realm.store.lock.unlock();
        }
        if (limit >= 0 && results.size() > limit) results.subList((int) limit, results.size()).clear();
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
