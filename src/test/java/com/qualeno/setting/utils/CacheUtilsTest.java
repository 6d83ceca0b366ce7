/*
 * Robolectric test of CacheUtils: files in a nested internal cache dir and in the external cache
 * dir are summed into one megabyte figure, and clearing removes them while the cache dir itself
 * stays. The sizes chosen sum to exactly 2 MB.
 */
package com.qualeno.setting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void measuresAndClearsBothCacheDirs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any leftovers are removed first so that only the two files below are counted.
        CacheUtils.clearCache();
        File nested = new File(app.getCacheDir(), "image/disk");
        assertTrue(nested.mkdirs());
        // 1.5 MB nested plus 0.5 MB external gives exactly "2MB", which also shows that subfolders
        // are counted.
        write(new File(nested, "a.bin"), 1024 * 1024 + 512 * 1024);
        write(new File(app.getExternalCacheDir(), "b.bin"), 512 * 1024);

        assertEquals("2MB", CacheUtils.getCacheSize());

        CacheUtils.clearCache();
        assertEquals("0MB", CacheUtils.getCacheSize());
        assertFalse(new File(app.getCacheDir(), "image").exists());
        // Clearing empties the cache dir but leaves the dir itself in place.
        assertTrue(app.getCacheDir().isDirectory());
    }

    private static void write(File file, long length) throws Exception {
        // setLength gives the file its exact size without writing any bytes.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }
}
