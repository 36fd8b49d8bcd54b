// Stand-in for the Umeng share SDK (com.umeng.socialize): written from this app's calls.
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE
}
