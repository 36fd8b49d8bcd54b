package cn.evvito.solly.elht.util;

import android.content.Context;

/**
 * 保存应用的 Context，供不持有 Context 的代码使用。
 */
public class ContextUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
