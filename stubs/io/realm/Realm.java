// Stand-in for Realm (io.realm, not served here: its runtime is native code): one in-memory store shared by every
// instance of the process, as the default Realm file is; rows are the model objects themselves, kept in insertion order.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    static final Store STORE = new Store();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(STORE.rows(clazz));
    }

    /** Runs the transaction; the store holds no uncommitted state, so each change is visible at once. */
    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            // Unlike Realm, which cancels the transaction when it throws, a failing transaction
            // here keeps every change made before the exception.
            transaction.execute(this);
        }
    }

    /**
     * Real Realm returns a managed copy and needs an open write transaction; this stub stores and
     * returns the very same object, with no check.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        STORE.add(object);
        return object;
    }

    public void deleteAll() {
        STORE.clear();
    }

    public void close() {
    }

    static final class Store {
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
            List<E> rows = new ArrayList<>();
            List<RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject row : table) {
                    rows.add((E) row);
                }
            }
            return rows;
        }

        synchronized void add(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            if (!table.contains(object)) {
                table.add(object);
            }
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
        }

        synchronized void clear() {
            tables.clear();
        }
    }
}
