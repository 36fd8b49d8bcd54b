/*
 * Shows six news columns as swipeable tabs. onCreateView inflates the layout, and initViews
 * connects a ViewPager, its adapter and a tab strip that takes its labels from the adapter. The
 * adapter builds each page only when it is needed. Position 0 gets a NewsListFragment. Every other
 * position gets an ArticleListFragment for a column path under "zwgk/". titles and columnPaths are
 * parallel arrays, so a new tab needs an entry in both at the same index.
 */
package app.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.widget.PagerSlidingTabStrip;

import ui.transform.ScalePageTransformer;

/**
 * 政务资讯Fragment
 *
 */
public class GovernmentInfoFragment extends Fragment {

    private ViewPager pager;
    private GovernmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_elzx, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.content_pager);
        // Pages are held by this fragment's child manager, so they go away with this fragment.
        pagerAdapter = new GovernmentPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so swiping to a near tab does not
        // rebuild its list.
        pager.setOffscreenPageLimit(2);
        // With true, pages are drawn in reverse order while ScalePageTransformer scales them
        // during a swipe.
        pager.setPageTransformer(true, new ScalePageTransformer());

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.light_gray_text);
        tabStrip.setDividerColorResource(R.color.common_list_divider);
        tabStrip.setIndicatorColorResource(R.color.red);
        tabStrip.setSelectedTextColorResource(R.color.red);
        tabStrip.setViewPager(pager);
    }

    /**
     * 政务资讯 PageAdapter
     *
     */
    private class GovernmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The length of this array sets the tab count, and each index must line up with
         * columnPaths in getItem.
         */
        private String[] titles = {
                "领导之窗",
                "通知公告",
                "政府文件",
                "政府办文件",
                "政策法规",
                "社会公益"
        };

        public GovernmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For position 2 the requested path is "zwgk/zfwj_4237/zfwj_4241/", and for position 5
            // it is "zwgk/shgy_4257/".
            String[] columnPaths = {
                    "ldzc_4203/",
                    "tzgg_4205/",
                    "zfwj_4237/zfwj_4241/",
                    "zfwj_4237/zfbwj_4239/",
                    "zcfg_4229/dfgfxwj_4235/",
                    "shgy_4257/"
            };
            // The first tab uses a different list fragment from the other five.
            if (position == 0) return new NewsListFragment();
            return ArticleListFragment.newInstance("zwgk/" + columnPaths[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
