/*
 * Measures and empties the app's cache directories. getTotalCacheSize adds getFolderSize of the
 * internal cache dir to that of the external one while storage is mounted, then turns the byte
 * total into text with formatSize. clearAllCache runs deleteContents over the same directories.
 */
package cn.evvito.solly.elht.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Cache size: the internal cache dir plus the external one (when storage is mounted); clearing
 * empties the same dirs.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external dir counts only while the storage state is MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null dir, or one whose listFiles returns null, is skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are removed first, because a directory is deleted only once it is
                // empty; the top dir itself is kept.
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * E.g. 512 → "512B", 1536 → "1.50KB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 3 × 1024³ bytes gives
        // "3.00GB", and 2048 GB stays "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Formats with a fixed locale, so the decimal mark does not depend on the device's
        // language.
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }
}
