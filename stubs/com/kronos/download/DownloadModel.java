// Stand-in for the kronos download library (not served here): the record of one download, by URL.
package com.kronos.download;

import java.io.File;

public class DownloadModel {
    public static final int STATE_DOWNLOADING = 10;
    public static final int STATE_FAILED = 20;
    public static final int STATE_FINISHED = 30;

    final String url;
    final File file;
    private volatile int state = STATE_DOWNLOADING;
    private volatile long length;

    DownloadModel(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    /** Bytes written so far; the whole file once the state is STATE_FINISHED. */
    public long getLength() {
        return length;
    }

    void setLength(long length) {
        this.length = length;
    }
}
