/*
 * Wipes the default Realm in one transaction, so either all rows go or none do. It then closes the
 * instance it opened.
 */
package com.qualeno.data.Realm;

import android.content.Context;

import io.realm.Realm;

/**
 * Housekeeping of the app's local Realm data.
 */
public class RealmManager {

    /**
     * Deletes every row of every table.
     */
    public static void clear(Context context) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }
}
