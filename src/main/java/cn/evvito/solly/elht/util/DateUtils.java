package cn.evvito.solly.elht.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与版本号工具。
 */
public class DateUtils {

    /**
     * 门户发来的日期格式，长的在前。
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "MM-dd"};

    /**
     * 解析门户的日期；读不出的（含 null）按 1970-01-01 算，从不返回 null，排序时直接比较。
     */
    public static Date parseDate(String text) {
        if (text != null) {
            for (String pattern : PATTERNS) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
                } catch (ParseException e) {
                    // 换下一个格式
                }
            }
        }
        return new Date(0);
    }

    /**
     * 本应用的 versionCode，取自包信息。
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
