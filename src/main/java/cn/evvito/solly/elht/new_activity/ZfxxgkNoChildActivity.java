/*
 * Shows one list page in a ViewPager under a title taken from the launching intent. readIntentData
 * reads the "title" and "url" extras, sets the title text and creates the empty lists. setupPager
 * then creates one ZFFileListFrag per url and gives the fragments and titles to a
 * TabFragmentAdapter. onCreate has to call readIntentData before setupPager because setupPager
 * adds to the lists that readIntentData creates.
 */
package cn.evvito.solly.elht.new_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.ZfxxgkmlModel;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.new_frag.ZFFileListFrag;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class ZfxxgkNoChildActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private ArrayList<String> urls;
    private String title;
    private String url;

    private ZfxxgkmlModel.ThemeListBean theme;
    private ZFFileListFrag listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfxxgk_no_child);
        StatusBarUtil.setColor(ZfxxgkNoChildActivity.this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        readIntentData();
        setupPager();
        setBackClick();
    }
    private void setBackClick(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupPager() {

        // Only one title and one url are added, so the loop creates exactly one fragment. A
        // missing extra is added as null.
        titles.add(title);
        urls.add(url);
        fragments.clear();
        for (int index = 0; index < urls.size(); index++) {
            listFragment = new ZFFileListFrag();
            Bundle bundle = new Bundle();
            bundle.putString("url",urls.get(index));
            // Each fragment gets its url and the fixed value "rsxx" under "from" as its arguments.
            bundle.putString("from","rsxx");
            listFragment.setArguments(bundle);
            fragments.add(listFragment);
        }
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With one page and an offscreen limit of 1, the single fragment stays attached.
        viewPager.setOffscreenPageLimit(1);
    }

    private void readIntentData() {
        title = getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        // tv_title is already bound at this point because onCreate calls ButterKnife.bind first.
        tv_title.setText(title);
        titles = new ArrayList<>();
        urls=new ArrayList<>();
        fragments = new ArrayList<>();
    }
}
