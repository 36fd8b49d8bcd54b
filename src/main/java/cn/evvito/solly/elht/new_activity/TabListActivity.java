/*
 * Shows a tabbed news screen. The title comes from the launching intent, and the tabs come from
 * the stored channel rows whose newsChannelSelect flag is true, sorted by newsindex. onCreate
 * binds the views and allocates the lists in initData. loadTabs then builds one NewsListFragment
 * per channel and joins the pager to the sliding tab strip. initData must run before loadTabs,
 * because loadTabs fills the lists that initData creates. The back icon only finishes the
 * activity.
 */
package cn.evvito.solly.elht.new_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.new_frag.NewsListFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class TabListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * titles, newsIds and fragments run in parallel: entry i of each belongs to the same tab, and
     * TabFragmentAdapter receives fragments and titles together.
     */
    private ArrayList<String> titles;
    private ArrayList<String> newsIds;
    private ArrayList<Fragment> fragments;
    private NewsListFragment homeFragment;
    private TabFragmentAdapter pagerAdapter;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // Binding must come before initData, which writes the intent title into tv_title.
        ButterKnife.bind(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initData();
        loadTabs();
        setupBackClick();

    }

    private void setupBackClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadTabs() {
        // orderBy with true sorts ascending, so the tabs follow newsindex as WelActivity assigns
        // it: 0, 1, 2 for the first entries of the tab-name array.
        List<TabDBModel> tabDBModelList = SQLite.select()
                .from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(TabDBModel_Table.newsindex, true)
                .queryList();
        newsIds.clear();
        for (int i = 0; i < tabDBModelList.size(); i++) {
            String channelName = tabDBModelList.get(i).newsChannelName;
            String newsId = tabDBModelList.get(i).newsChannelId;
            titles.add(channelName);
            newsIds.add(newsId);
        }

        fragments.clear();
        for (int i = 0; i < newsIds.size(); i++) {
            homeFragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            // Each page learns its channel only through these arguments: the channel id under
            // "newsid" and the fixed marker "homefragment" under "fragment".
            bundle.putString("newsid", newsIds.get(i));
            bundle.putString("fragment", "homefragment");
            homeFragment.setArguments(bundle);
            fragments.add(homeFragment);
        }
        // With up to three tabs they share the strip width equally; from four on, for example four
        // selected channels, each tab is sized on its own.
        if (newsIds.size() > 3) {
            tabLayout.setTabSpaceEqual(false);
        } else {
            tabLayout.setTabSpaceEqual(true);
        }
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Pages up to four positions away from the current one are kept alive rather than
        // recreated when the user swipes.
        viewPager.setOffscreenPageLimit(4);
        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter and
        // its titles.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        tabLayout.notifyDataSetChanged();
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        titles = new ArrayList<>();
        newsIds = new ArrayList<>();
        fragments = new ArrayList<>();
    }

}
