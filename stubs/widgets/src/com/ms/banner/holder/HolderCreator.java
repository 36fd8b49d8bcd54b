// Stand-in for the com.ms.banner banner library: written from this app's calls.
package com.ms.banner.holder;

/** Gives the Banner a new holder for each page it builds. */
public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
