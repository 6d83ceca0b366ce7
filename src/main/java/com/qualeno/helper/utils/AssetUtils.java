/*
 * Reads a whole asset into a string, opening it through the context that ActivityLifecycleTracker
 * currently returns.
 */
package com.qualeno.helper.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files bundled in the app's assets.
 */
public class AssetUtils {

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAsset(String name) {
        // try-with-resources closes the stream on both the normal and the error path.
        try (InputStream in = ActivityLifecycleTracker.getInstance().getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4 KB chunks until read returns -1, so an asset of any length is collected.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset or a read error gives "" instead of an exception.
            return "";
        }
    }
}
