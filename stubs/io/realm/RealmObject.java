// Stand-in for Realm (io.realm, not served here: its runtime is native code): the base of stored model classes.
package io.realm;

public abstract class RealmObject {

    /** Removes this row from the store it was saved to; a row that was never saved is left alone. */
    public final void deleteFromRealm() {
        // Unlike Realm, which throws for an object it does not manage, this stub does nothing for
        // such an object.
        Realm.STORE.remove(this);
    }
}
