// Stand-in for Realm (io.realm, not served here: its runtime is native code): the sort orders of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
