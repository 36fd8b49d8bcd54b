// Stand-in for the Umeng share SDK (com.umeng.socialize): written from this app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The share service's entry; with no platform apps behind it, it has no results to take back. */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Hands a platform's answer back to the share; none is ever waited for here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
