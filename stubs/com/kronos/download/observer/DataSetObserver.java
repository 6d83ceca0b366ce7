// Stand-in for the kronos download library (not served here): a callback told when a data source's data changes.
package com.kronos.download.observer;

public abstract class DataSetObserver {
    public void onChanged() {
    }
}
