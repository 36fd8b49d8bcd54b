package cn.evvito.solly.elht.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and version helpers.
 */
public class DateUtils {

    /**
     * The portal's date formats, longest first.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "MM-dd"};

    /**
     * Parses a portal date; unreadable ones (and null) count as 1970-01-01, never null, so sorting compares directly.
     */
    public static Date parseDate(String text) {
        if (text != null) {
            for (String pattern : PATTERNS) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
                } catch (ParseException e) {
                    // try the next format
                }
            }
        }
        return new Date(0);
    }

    /**
     * This app's versionCode, from the package info.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
