/*
 * Copies a download's URL and content type into a new record, then writes it to the default Realm
 * in a single transaction.
 */
package com.qualeno.news.download.util;

import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.model.DownloadTempEntity;

import io.realm.Realm;

/**
 * The audio and video download list: adding a file records it (by URL and media type) in the local store.
 */
public class DownloadQueue {

    public static void add(DownloadTempEntity entity) {
        DownloadFileRealmEntity file = new DownloadFileRealmEntity();
        file.setDownloadUrl(entity.downloadUrl);
        file.setContent_type(entity.contentType);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealm(file));
        // Realm instances are reference counted per thread, so each getDefaultInstance call needs
        // its close once the write is done.
        realm.close();
    }
}
