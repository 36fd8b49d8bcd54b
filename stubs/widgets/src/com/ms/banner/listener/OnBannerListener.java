// Stand-in for the com.ms.banner banner library: written from this app's calls.
package com.ms.banner.listener;

/** A tap on a banner page; position indexes the list given to Banner.setPages. */
public interface OnBannerListener {
    void onBannerClick(int position);
}
