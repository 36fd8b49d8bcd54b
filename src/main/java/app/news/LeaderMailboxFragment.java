/*
 * Shows two mailbox columns as swipeable tabs together with a write-message button. initViews
 * connects a ViewPager, its adapter and a tab strip that takes its labels from the adapter, then
 * registers the fragment as the button's click listener. Each tab is an ArticleListFragment for
 * "zmhdfw_4415/" plus the column path at the same index as its title. A click on the button opens
 * ShizhangActivity.
 */
package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.ShizhangActivity;
import cn.evvito.solly.elht.widget.PagerSlidingTabStrip;

import ui.transform.ScalePageTransformer;

/**
 * 领导信箱 Fragment
 *
 */
public class LeaderMailboxFragment extends Fragment implements
                                                    View.OnClickListener {

    private ViewPager pager;
    private MailboxPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout writeMessageLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xx, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.content_pager);
        // Pages are held by this fragment's child manager, so they go away with this fragment.
        pagerAdapter = new MailboxPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // With only two pages this limit keeps both alive, so switching tabs never rebuilds a
        // list.
        pager.setOffscreenPageLimit(2);
        pager.setPageTransformer(true, new ScalePageTransformer());

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.light_gray_text);
        tabStrip.setDividerColorResource(R.color.common_list_divider);
        tabStrip.setIndicatorColorResource(R.color.red);
        tabStrip.setSelectedTextColorResource(R.color.red);
        // Bound after setAdapter because the strip reads the page count and titles from the
        // pager's adapter.
        tabStrip.setViewPager(pager);

        writeMessageLayout = (LinearLayout) rootView.findViewById(R.id.write_message);
        // The fragment itself handles the click, and onClick tells the source view apart by its
        // id.
        writeMessageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_message:
                Intent writeMailboxIntent = new Intent(getActivity(), ShizhangActivity.class);
                // This extra carries the same value whichever tab is showing.
                writeMailboxIntent.putExtra("source", "shuji");
                startActivity(writeMailboxIntent);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    /**
     * 领导信箱 PagerAdapter
     *
     */
    private class MailboxPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The length of this array sets the tab count, and each index must line up with
         * columnPaths in getItem.
         */
        private String[] titles = {
                "书记信箱",
                "市长信箱"
        };

        public MailboxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String[] columnPaths = {
                    "mstd_4417/",
                    "szxx_4419/"
            };
            // Position 0 requests "zmhdfw_4415/mstd_4417/" and position 1 requests
            // "zmhdfw_4415/szxx_4419/".
            return ArticleListFragment.newInstance("zmhdfw_4415/" + columnPaths[position]);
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
