/*
 * Fetches remote images to files named by the MD5 of their URL, then decodes and shows them. The
 * view-based load sets the placeholder and `view.url` on the calling thread. It then runs the
 * fetch and the decode through `VolleyQueue`'s `execute` and posts the bitmap back only if
 * `view.url` still matches. The callback-based load hands over the file itself. `appContext` must
 * be set, by `init` or lazily by a view load, before any cache path can be built; the other
 * overloads all lead into `load` or `loadResource`.
 */
package com.qualeno.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.qualeno.rpc.VolleyQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images into WscnImageViews: the placeholder at once, then the image, downloaded in the background
 * into the app's cache folder (once per URL) and decoded with BitmapFactory, shown on the main thread.
 */
public class ImageLoader {
    /**
     * This is the application context, taken from whatever context `init` is given. It is null
     * until `init` or the first view-based load.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void load(String url, WscnImageView view, int placeholder) {
        load(url, view, placeholder, (ControllerListener<ImageInfo>) null);
    }

    /** The last argument is the caller's display option; the image is drawn as it is. */
    public static void load(String url, WscnImageView view, int placeholder, int option) {
        load(url, view, placeholder);
    }

    public static void loadImage(String url, WscnImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void displayImage(String url, WscnImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadImage(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    public static void displayDrawable(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    /** Shows the drawable resource (the placeholder when resId is 0). */
    public static void loadResource(int resId, WscnImageView view, int placeholder) {
        if (view == null) {
            return;
        }
        // Clearing `url` makes any image still downloading for this view drop its result, because
        // the posted step sets the bitmap only while `url` matches.
        view.url = null;
        int shown = resId != 0 ? resId : placeholder;
        if (shown != 0) {
            view.setImageResource(shown);
        } else {
            view.setImageDrawable(null);
        }
    }

    public static void showPlaceholder(int resId, WscnImageView view, int placeholder) {
        loadResource(resId, view, placeholder);
    }

    public static boolean isCached(String url) {
        // `appContext` is checked first because `cacheFile` reads its cache folder. Only the
        // finished file counts, so a download still running is reported as not cached.
        return !TextUtils.isEmpty(url) && appContext != null && cacheFile(url).exists();
    }

    /** Downloads the image (unless cached) and hands over its file on the main thread. */
    public static void load(String url, ImageLoadCallback<File> callback) {
        // Without a URL or before `init`, nothing is queued and the callback is never called. A
        // failed download only prints its stack trace, so the callback hears only successes.
        if (TextUtils.isEmpty(url) || appContext == null) {
            return;
        }
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            try {
                File file = fetch(url);
                queue.post(() -> callback.onComplete(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void load(String url, WscnImageView view, int placeholder, ControllerListener<ImageInfo> listener) {
        if (view == null) {
            return;
        }
        if (appContext == null) {
            // This lazy set-up lets views load before `init` was called; `fetch` and `cacheFile`
            // need `appContext`.
            init(view.getContext());
        }
        // `url` is set before any background work, so the posted step can tell whether the view
        // has since been given another URL or resource.
        view.url = url;
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        // `onSubmit` always comes first, even for an empty URL, so a listener sees submit and then
        // failure.
        if (listener != null) {
            listener.onSubmit(url, null);
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(url, new IOException("no image url"));
            }
            return;
        }
        VolleyQueue queue = VolleyQueue.getInstance();
        queue.execute(() -> {
            try {
                File file = fetch(url);
                // Decoding runs on the background thread, so the posted step only sets the bitmap.
                // A file that is not an image decodes to null and becomes an `IOException`, which
                // reaches `onFailure` like a failed download.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                queue.post(() -> {
                    // a view reused for another URL in the meantime keeps that one
                    if (!url.equals(view.url)) {
                        return;
                    }
                    view.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onFinalImageSet(url, new Size(bitmap.getWidth(), bitmap.getHeight()), null);
                    }
                });
            } catch (IOException e) {
                // Failures are posted too, so `onFailure` runs on the same thread as
                // `onFinalImageSet`. Unlike success, it is reported even when the view has moved
                // on to another URL.
                queue.post(() -> {
                    if (listener != null) {
                        listener.onFailure(url, e);
                    }
                });
            }
        });
    }

    /** The cached file of the URL, downloaded first when missing. */
    private static File fetch(String url) throws IOException {
        File file = cacheFile(url);
        // An existing file is complete, because downloads write to a `.part` file and rename it
        // only at the end.
        if (file.exists()) {
            return file;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = VolleyQueue.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File parent = file.getParentFile();
            // The images folder is made on the first download.
            if (!parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // Writing to a sibling `.part` file keeps a half-written download from being taken for
            // a cached image if copying stops midway; `renameTo` then moves the whole file into
            // place.
            File part = new File(parent, file.getName() + ".part");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } catch (IllegalArgumentException e) {
            throw new IOException("bad image url: " + url, e);
        }
        return file;
    }

    private static File cacheFile(String url) {
        try {
            // The MD5 of the UTF-8 URL gives each URL a fixed-length hex name with no path
            // characters. `BigInteger(1, …)` reads the digest as positive, so no minus sign
            // appears. `%032x` pads with zeros, so a digest starting with byte 0x0a still yields
            // 32 digits instead of 31.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(new File(appContext.getCacheDir(), "images"), String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Carries the decoded bitmap's width and height to `onFinalImageSet` as an `ImageInfo`.
     */
    private static class Size implements ImageInfo {
        private final int width;
        private final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
