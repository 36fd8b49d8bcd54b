/*
 * setViewPager builds one tab per adapter page and registers a PageListener. From then on,
 * onPageScrolled stores the page and scroll fraction, scrolls the strip and redraws.
 * onPageSelected recolours the tab texts. onDraw paints the indicator, moving it between the
 * current and the next tab, and draws thin dividers. setViewPager needs a pager that already has
 * its adapter. The colour setters take effect at once.
 */
package cn.evvito.solly.elht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab bar above a ViewPager: each tab shows a page title, a tap opens that page;
 * the indicator and the selected text colour follow the page scroll.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsContainer; // tab container
    private ViewPager pager;
    private Paint paint = new Paint();
    private int textColor = 0xFF666666; // tab text colour
    private int selectedTextColor = 0xFFFF0000; // selected tab text colour
    private int indicatorColor = 0xFFFF0000; // indicator colour
    private int dividerColor = 0x1A000000; // divider colour
    private int currentPosition = 0; // page under the indicator
    private float currentOffset = 0f; // scroll fraction toward the next page
    private int selectedPosition = 0; // selected page
    private int indicatorHeight;
    private int dividerPadding;
    private int tabPadding;
    private int scrollOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // so their weights spread the spare room.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator and dividers
        // be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Sizes are dp times density: at density 2 the indicator is 6px, the paddings 24px and
        // scrollOffset 104px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (12 * density);
        scrollOffset = (int) (52 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more listener; listeners from earlier calls stay on the pager.
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Both positions start at the pager's current page, so the first draw puts the indicator
        // and the colour there.
        selectedPosition = currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Weight 1 gives every tab an equal share of the spare width.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    // selected tab in the selected colour, others in the normal one
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // offset is the scroll in pixels: half of a 200px tab whose left edge is at 400 gives 500,
        // before scrollOffset is subtracted.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest scrolls to 0 exactly; in every other case scrollOffset keeps
        // the active tab clear of the left edge.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs, getChildAt would return null, so there is nothing to draw.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // indicator: moves from the current tab to the next by the scroll fraction
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Example: tab 0 spans 0–100 and tab 1 spans 100–250; at offset 0.5 the indicator runs
        // from 50 to 175.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + (next.getLeft() - left) * currentOffset;
            right = right + (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        // dividers between tabs
        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Each divider is 1px wide at a tab's right edge and inset dividerPadding from top and
            // bottom; the last tab gets none.
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            // Turns the fraction into pixels of the current tab's width for scrollToChild.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator moves on every scroll step, but the text colour changes only when a
            // page becomes selected.
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void setTextColorResource(int resId) {
        // The resource is resolved once here, and every tab is recoloured straight away.
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * The indicator is painted only in onDraw, so invalidate is enough.
     */
    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }
}
