/*
 * Builds a tabbed pager from one theme parcel received under the "list" extra, as XxgkActivity
 * sends it. initData reads the theme, shows its title and allocates the lists. initData must run
 * before setupTabs, which fills titles and urls in parallel from the children whose num is not "0"
 * and creates one ZFFileListFrag per URL. The back icon finishes the activity.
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
import cn.evvito.solly.elht.bean.ZfxxgkmlModel;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.new_frag.ZFFileListFrag;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed screen for one theme passed under "list". Each child whose num is not "0" gets one
 * ZFFileListFrag tab.
 */
public class ZFXXGK3Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<String> urls;
    private ArrayList<Fragment> fragments;
    private ZFFileListFrag fileListFragment;
    private TabFragmentAdapter pagerAdapter;
    private ZfxxgkmlModel.ThemeListBean theme;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfxxgk3);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initData();
        setupTabs();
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

    private void setupTabs() {
        List<ZfxxgkmlModel.ThemeListBean.ChildBean> children = new ArrayList<>();
        for (int i = 0; i < theme.getChild().size() - 1; i++) {
            children.add(theme.getChild().get(i));
        }
        this.urls.clear();
        for (int i = 0; i < children.size(); i++) {
            String title = children.get(i).getTitle();
            String url = children.get(i).getUrl();
            // Children with num "0" get no tab; titles and urls stay aligned because both are
            // added together.
            if (!children.get(i).getNum().equals("0")) {
                this.titles.add(title);
                this.urls.add(url);
            }
        }

        fragments.clear();
        for (int i = 0; i < this.urls.size(); i++) {
            fileListFragment = new ZFFileListFrag();
            Bundle bundle = new Bundle();
            // Each page receives its own URL and the fixed source tag "rsxx" as arguments.
            bundle.putString("url", this.urls.get(i));
            bundle.putString("from", "rsxx");
            fileListFragment.setArguments(bundle);
            fragments.add(fileListFragment);
        }

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Pages within four positions of the current one are kept alive.
        viewPager.setOffscreenPageLimit(4);
        // Must follow setAdapter, because the tab strip reads its tabs from the pager's adapter
        // and its titles.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        tabLayout.notifyDataSetChanged();
    }

    private void initData() {
        // Without the "list" extra, theme is null and the next line throws, so every launch must
        // supply it.
        theme = getIntent().getParcelableExtra("list");
        title = theme.getTitle();
        tv_title.setText(title);
        titles = new ArrayList<>();
        urls = new ArrayList<>();
        fragments = new ArrayList<>();
    }

}
