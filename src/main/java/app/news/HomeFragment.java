/*
 * Home screen with a tab strip over a pager whose tabs come from the columns table of a local
 * database. loadColumns reads each row's name and url into columns, and initViews then builds the
 * pager adapter over that list and binds the tab strip to it. Tab 0 shows HeadlineFragment, and
 * every other tab shows an ArticleListFragment for its row's url. The button in the header opens
 * DingyueActivity and finishes the host activity.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.DingyueActivity;
import cn.evvito.solly.elht.activity.HomeActivity;
import cn.evvito.solly.elht.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ui.transform.ScalePageTransformer;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private ViewPager pager;
    private HomePagerAdapter adapter;
    private PagerSlidingTabStrip tabs;

    private TextView dingyueButton;
    /**
     * Set in onAttach to the host HomeActivity. loadColumns needs it to open the database, and
     * onAttach runs before onCreateView.
     */
    private Context activity;
    private View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Bundle savedInstanceState;
    /**
     * Holds one map per database row, keyed "name" and "url". Its order gives the tab order and
     * its size gives the tab count.
     */
    private ArrayList<Map<String, Object>> columns = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, null);
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
        loadColumns();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeActivity) activity;
    }

    private class HomePagerAdapter extends FragmentStatePagerAdapter {


        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            String channelUrl;
            Fragment fragment;
            // Position 0 ignores its row's url, although that row's name still titles the tab.
            if (position == 0) {
                fragment = new HeadlineFragment();
            } else {
                // The row's url becomes the column path of the ArticleListFragment.
                channelUrl = columns.get(position).get("url").toString();
                fragment = ArticleListFragment.newInstance(channelUrl);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A table with no rows gives a pager with no tabs.
            return columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return columns.get(position).get("name").toString();
        }

    }

    private void loadColumns() {
        // Cleared first, so a second view creation does not add the rows twice.
        columns.clear();
        SQLiteDatabase db = activity.openOrCreateDatabase("elht.db", Context.MODE_PRIVATE, null);
        // The query has no ORDER BY, so the tab order is whatever order SQLite returns the rows
        // in.
        Cursor cr = db.rawQuery("select * from columns", null);
        if (cr != null) {
            while (cr.moveToNext()) {

                String name = cr.getString(cr.getColumnIndex("name"));
                String url = cr.getString(cr.getColumnIndex("url"));
                Map<String, Object> item = new HashMap<>();
                item.put("name", name);
                item.put("url", url);
                columns.add(item);
            }
            // The cursor and the database are closed before the pager is built, because columns
            // holds the values read from them.
            cr.close();
        }
        db.close();
    }

    private void initViews(View rootView) {

        dingyueButton = (TextView) rootView.findViewById(R.id.dingyue);
        dingyueButton.setOnClickListener(this);

        pager = (ViewPager) rootView.findViewById(R.id.content_pager);
        adapter = new HomePagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so neighbouring article lists keep their
        // loaded rows while swiping.
        pager.setOffscreenPageLimit(2);
        // Passing true draws the pages in reverse order, and ScalePageTransformer animates the
        // swipe.
        pager.setPageTransformer(true, new ScalePageTransformer());

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        //定制TAB效果
        tabs.setTextColorResource(R.color.light_gray_text);
        tabs.setDividerColorResource(R.color.common_list_divider);
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setSelectedTextColorResource(R.color.red);
        // Bound last, after the pager has its adapter, so the strip can read the page titles.
        tabs.setViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Starts DingyueActivity with a fade and then finishes the host activity, so the home
            // screen is not left below it.
            case R.id.dingyue: {
                Intent intent = new Intent(getActivity(), DingyueActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(com.ms.banner.R.anim.abc_fade_in,
                        com.ms.banner.R.anim.abc_fade_out);
                ((HomeActivity) activity).finish();
                break;
            }

            default:
                break;
        }

    }
}
