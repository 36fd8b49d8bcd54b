package ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换效果：离开中间位置的页面随偏移缩小。
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f; // 最小缩放

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
