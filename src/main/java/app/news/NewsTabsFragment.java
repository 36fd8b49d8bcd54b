/*
 * Pager of six news tabs whose column paths share one base, each tab an ArticleListFragment.
 * NewsPagerAdapter pairs titles with column paths by index and prefixes each path with the base.
 * initViews binds the adapter, the page transformer and the styled tab strip to the pager.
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

public class NewsTabsFragment extends Fragment {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private NewsPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_elzx, null);
        initViews(rootView);
        return rootView;
    }

    private class NewsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Each title pairs with the entry at the same index in columnPaths, so entries must be added
         * to or removed from both arrays together.
         */
        private String[] titles = new String[]{"市政要闻", "外事活动", "口岸动态", "它山之石", "重要新闻", "图片新闻"};

        public NewsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }


        @Override
        public Fragment getItem(int position)
        {
            // For example, position 1 gives "zhxw_4117/wshd_4121/". The last tab gives
            // "zhxw_4117/tpxw_4131/", which is one of ArticleListFragment's picture columns, so
            // that tab shows images.
            String base = "zhxw_4117/";
            String[] columnPaths = new String[]{"szyw_4119/", "wshd_4121/", "kadt_4123/kadt_4125/", "kadt_4123/tszs_4127/", "zyxw_4129/", "tpxw_4131/"};
            // The path array is rebuilt on each call, and getCount comes from titles, so position
            // stays below six while both arrays keep the same length.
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
        adapter = new NewsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeps up to two tabs on each side alive, so adjacent tabs keep their loaded lists.
        pager.setOffscreenPageLimit(2);
        pager.setPageTransformer(true, new ScalePageTransformer());

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        //定制TAB效果
        tabs.setTextColorResource(R.color.light_gray_text);
        tabs.setDividerColorResource(R.color.common_list_divider);
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setSelectedTextColorResource(R.color.red);
        // Bound after the adapter is set, so the strip can read the page titles.
        tabs.setViewPager(pager);
    }
}
