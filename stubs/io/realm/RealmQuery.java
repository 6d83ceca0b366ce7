// Stand-in for Realm (io.realm, not served here: its runtime is native code): conditions over a table's rows or over
// a result set. Conditions are ANDed; or() starts an alternative inside the current group (beginGroup/endGroup).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object row);
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Condition> all : alternatives) {
                boolean matches = true;
                for (Condition condition : all) {
                    if (!condition.test(row)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return true;
                }
            }
            return false;
        }
    }

    private final List<E> rows;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(List<E> rows) {
        this.rows = rows;
        groups.push(new Group());
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // The field name is only looked up when a row is tested, so a bad name on an empty table
        // goes unnoticed; real Realm rejects it as soon as the condition is added, and it also
        // accepts dotted link paths, which fail here.
        return add(row -> Objects.equals(RealmResults.fieldValue(row, fieldName), value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(row -> {
            Object fieldValue = RealmResults.fieldValue(row, fieldName);
            return fieldValue != null && ((Number) fieldValue).longValue() < value;
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmResults<E> findAll() {
        Group root = groups.peekLast();
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (root.test(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
