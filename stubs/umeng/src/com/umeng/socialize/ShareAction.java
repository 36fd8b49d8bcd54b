// Stand-in for the Umeng share SDK (com.umeng.socialize): written from this app's calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Takes what to share and the platforms to offer. No share service is built in: open() reports
 * that the share did not go out, as when the user closes the panel (onStart, then onCancel).
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open() {
        if (callback == null) {
            return;
        }
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        callback.onStart(platform);
        callback.onCancel(platform);
    }
}
