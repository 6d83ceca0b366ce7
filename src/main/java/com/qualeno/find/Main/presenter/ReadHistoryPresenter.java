/*
 * Keeps a paged in-memory copy of the article read history stored in Realm and pushes it to a
 * NewsHistoryView. loadHistory runs the Realm query on the thread ObservableHelper emits on. It
 * then hands the page to onHistoryLoaded on the main thread, which either sets the first page or
 * appends to the list and asks for a range refresh. Deleting, clearing and moving-to-top change
 * historyList and notify the view. Deleting and clearing also remove rows from Realm inside a
 * transaction.
 */
package com.qualeno.find.Main.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.ArticleHistoryRealmEntity;
import com.qualeno.find.Main.widget.NewsHistoryView;
import com.qualeno.helper.utils.rx.ObservableHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages read history out of Realm 10 entries at a time. Each page starts after the oldest entry
 * already in historyList.
 */
public class ReadHistoryPresenter extends BasePresenter<NewsHistoryView> {

    private final int pageSize = 10;

    /**
     * Written by queryHistory and read by onHistoryLoaded; it becomes true once a query finds no
     * more than one page left.
     */
    private boolean listFinished;
    private List<NewsReadEntity> historyList = new ArrayList<>();

    public ReadHistoryPresenter() {

    }

    public void loadHistory(boolean isRefresh) {
        if (isRefresh) {
            historyList.clear();
        }
        ObservableHelper.create()
                .map(s -> loadLocalHistory(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onHistoryLoaded(list), Throwable::printStackTrace);
    }

    private List loadLocalHistory(String s) throws Exception {
        return queryHistory();
    }

    private void onHistoryLoaded(List list) throws Exception {
        getView().isListFinish(listFinished);
        // An empty list here means a refresh or the first load, so the view is given the whole
        // list; otherwise only a range change is notified for the appended rows.
        if (historyList.isEmpty()) {
            historyList.addAll(list);
            getView().setData(historyList, true);
        } else {
            historyList.addAll(list);
            getView().notifyDataRangeChange();
        }
    }

    private List<NewsReadEntity> queryHistory() {
        List<NewsReadEntity> readEntityList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ArticleHistoryRealmEntity> all = realm.where(ArticleHistoryRealmEntity.class).findAll()
                    .sort("timestamp", Sort.DESCENDING);
            String oldestId = "";
            if (historyList.size() > 0) {
                // The oldest loaded entry's id is looked up in Realm to get the timestamp where the
                // next page starts; moveToTop may have moved it away from the end.
                oldestId = Collections.min(historyList, (a, b) -> Long.compare(a.getHistoryTime(), b.getHistoryTime())).getId();
            }
            // Continue after the timestamp of the oldest loaded entry
            if (!TextUtils.isEmpty(oldestId)) {
                ArticleHistoryRealmEntity realmEntity = all.where().equalTo("id", oldestId).findFirst();
                // lessThan excludes the anchor entry itself, so it is not loaded a second time.
                all = all.where().lessThan("timestamp", realmEntity.getTimestamp()).findAll();
            }
            // Takes at most pageSize rows. For example, with 23 rows left, 10 are read and
            // listFinished is false; with exactly 10 or with 7 left, all of them are read and
            // listFinished becomes true.
            int historyCount = all.size() > pageSize ? pageSize : all.size();
            listFinished = all.size() <= pageSize;
            for (int i = 0; i < historyCount; i++) {
                ArticleHistoryRealmEntity entity = all.get(i);
                // Each Realm row stores the entry as JSON. The row's timestamp is copied onto the
                // parsed entry so the next page's oldest-entry search can compare history times.
                NewsReadEntity historyEntity = JSON.parseObject(entity.getJson(), NewsReadEntity.class);
                historyEntity.setHistoryTime(entity.getTimestamp());
                readEntityList.add(historyEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases this Realm instance even when parsing throws; whatever
            // rows were built before the failure are still returned.
            realm.close();
        }
        return readEntityList;
    }

    public void deleteHistoryItem(int position) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> deleteItemInRealm(position, r));
        } finally {
            realm.close();
        }
    }

    private void deleteItemInRealm(int position, Realm realm) {
        realm.where(ArticleHistoryRealmEntity.class)
                .equalTo("id", historyList.get(position).getId()).findFirst().deleteFromRealm();
        historyList.remove(position);
        getView().notifyDataRangeChange();
    }


    public void clearHistory() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> clearHistoryInRealm(r));
        } finally {
            realm.close();
        }
    }

    private void clearHistoryInRealm(Realm realm) {
        realm.where(ArticleHistoryRealmEntity.class).findAll().deleteAllFromRealm();
        historyList.clear();
        getView().notifyDataRangeChange();
    }

    public void moveToTop(int position) {
        NewsReadEntity entity = historyList.get(position);
        historyList.remove(entity);
        historyList.add(0, entity);
        // Only the in-memory order changes; the Realm row and its timestamp stay as they were.
        getView().notifyItemMoved(position, 0);
    }

}
