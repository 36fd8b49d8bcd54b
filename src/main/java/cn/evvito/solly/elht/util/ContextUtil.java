package cn.evvito.solly.elht.util;

import android.content.Context;

/**
 * Keeps the app Context for code that holds none.
 */
public class ContextUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
