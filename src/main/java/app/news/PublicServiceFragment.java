/*
 * Pager of two service tabs, each an ArticleListFragment for a path under one base. It inflates
 * the same layout and applies the same tab styling as NewsTabsFragment. PublicServicePagerAdapter
 * pairs titles with column paths by index.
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

public class PublicServiceFragment extends Fragment {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private PublicServicePagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_elzx, null);
        initViews(rootView);
        return rootView;
    }

    private class PublicServicePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Tab order must match the columnPaths array in getItem, since index i of both arrays
         * describes the same tab. getCount is taken from this array.
         */
        private String[] titles = new String[]{"便民公告", "便民查询"};

        public PublicServicePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }


        @Override
        public Fragment getItem(int position)
        {
            // Position 0 gives "bmfw_4139/bmgg_4141/" and position 1 gives "bmfw_4139/bmcx_4143/".
            // Neither is a picture column, so both tabs show text rows only.
            String base = "bmfw_4139/";
            String[] columnPaths = new String[]{"bmgg_4141/", "bmcx_4143/"};
            return ArticleListFragment.newInstance(base + columnPaths[position]);
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {

            return titles[position];
        }


    }

    private void initViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.content_pager);
        adapter = new PublicServicePagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // With only two tabs, a limit of 2 keeps both pages alive at all times.
        pager.setOffscreenPageLimit(2);
        pager.setPageTransformer(true, new ScalePageTransformer());

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        //定制TAB效果
        tabs.setTextColorResource(R.color.light_gray_text);
        tabs.setDividerColorResource(R.color.common_list_divider);
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setSelectedTextColorResource(R.color.red);
        // Bound last, after the adapter is set, so the strip can read both titles.
        tabs.setViewPager(pager);
    }
}
