// Stand-in for the com.ms.banner banner library: written from this app's calls.
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The page animations of Banner.setBannerAnimation. */
public abstract class Transformer implements ViewPager.PageTransformer {

    /** The pages beside the current one shrink and fade as they move away from the middle. */
    public static final Transformer Scale = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(1f, Math.abs(position));
            float scale = 1f - 0.15f * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * offset);
        }
    };
}
