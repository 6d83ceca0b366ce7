// Stand-in for the kronos download library (not served here): downloads a URL into the app's files with OkHttp
// in the background and keeps one record per URL for this process.
package com.kronos.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, DownloadModel> records = new ConcurrentHashMap<>();
    private static final Map<String, Call> calls = new ConcurrentHashMap<>();

    public static DownloadModel find(String url) {
        return url == null ? null : records.get(url);
    }

    /** Starts downloading url unless it is already recorded; the file goes under the app's files dir. The title is
     * what a notification would show; this stand-in shows none. */
    public static void download(String url, Context context, String title) {
        if (url == null || records.containsKey(url)) {
            return;
        }
        File dir = new File(context.getApplicationContext().getFilesDir(), "downloads");
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        final DownloadModel model = new DownloadModel(url, file);
        records.put(url, model);
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                model.setState(DownloadModel.STATE_FAILED);
                calls.remove(model.url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    model.file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(model.file)) {
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            total += n;
                            model.setLength(total);
                        }
                    }
                    model.setState(DownloadModel.STATE_FINISHED);
                } catch (IOException e) {
                    model.setState(DownloadModel.STATE_FAILED);
                } finally {
                    calls.remove(model.url);
                }
            }
        });
    }

    /** Cancels the download of url, deletes its file and forgets it. */
    public static void remove(String url) {
        if (url == null) {
            return;
        }
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
        DownloadModel model = records.remove(url);
        if (model != null) {
            model.file.delete();
        }
    }
}
