/*
 * Lists themes fetched as JSON from the URL passed in the intent, keeping those whose num is not
 * "0". The screen has pull-to-refresh, a search icon and an error view that offers a reload.
 * initView reads the extras, installs a fresh adapter over the shared themes list and starts
 * loadData; on success loadData fills that list, and on failure it shows the empty view. Tapping a
 * theme opens ZFXXGK3Activity when the theme has children, otherwise ZfxxgkNoChildActivity with
 * its title and URL. Refresh empties the list, then reruns initView and setListeners in that
 * order.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.ZfxxgkmlModel;
import cn.evvito.solly.elht.new_adapter.ZfxxgkAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 政府信息公开
 */
public class XxgkActivity extends BaseActivity {

    private String url;
    private String title;
    private String from;
    private String id;
    private ZfxxgkAdapter adapter;
    /**
     * This list is shared with the adapter, which is built over it and handed it again by
     * setNewData; clearing it empties the screen's data.
     */
    private List<ZfxxgkmlModel.ThemeListBean> themes = new ArrayList<>();
    private String extraText;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxgk);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initView();
        initEmptyStep();
        setListeners();


    }

    private void setListeners() {
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null id from the intent is passed on to the search screen with from set to
                // "bm_item"; without an id, from is "zfxxgk".
                if (id != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "bm_item");
                    bundle.putString("id", id);
                    startActivity(new Intent(XxgkActivity.this, ZFXXGKSearchActivity.class)
                            .putExtras(bundle));
                } else {
                    //直接用intent传参
                    startActivity(new Intent(XxgkActivity.this, ZFXXGKSearchActivity.class)
                            .putExtra("from", "zfxxgk"));
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing first keeps the new load from appending to the old rows. setListeners
                // must run again afterwards because initView replaces the adapter, and the
                // item-click listener was set on the old one.
                themes.clear();
                initView();
                setListeners();


            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A theme with children is passed whole as a Parcelable under "list", the key
                // ZFXXGK3Activity reads to build its tabs.
                if (themes.get(position).getChild().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("list", themes.get(position));
                    startActivity(new Intent(XxgkActivity.this, ZFXXGK3Activity.class)
                            .putExtras(bundle));
                } else {
                    // A leaf theme with num "0" only gets a toast; any other leaf opens a page
                    // built from its title and URL.
                    if (themes.get(position).getNum().equals("0")) {
                        Toast.makeText(XxgkActivity.this, "无相关数据", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", themes.get(position).getTitle());
                        bundle.putString("url", themes.get(position).getUrl());
                        startActivity(new Intent(XxgkActivity.this, ZfxxgkNoChildActivity.class)
                                .putExtras(bundle));
                    }
                }
            }
        });

    }

    private void loadData() {
        // This is a plain GET; the body arrives as a string and is parsed with Gson into
        // ZfxxgkmlModel.
        RxRequestHelper.executeRequest(this, NoHttp.createStringRequest(url, RequestMethod.GET), new EmptySubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> result) {
                Log.e("str", result.get());
                Gson gson = new Gson();
                ZfxxgkmlModel model = gson.fromJson(result.get(), ZfxxgkmlModel.class);
                for (int i = 0; i < model.getThemeList().size() - 1; i++) {
                    if (!model.getThemeList().get(i).getNum().equals("0")) {
                        themes.add(model.getThemeList().get(i));
                    }

                }
                // The progress bar is hidden and the refresh spinner stopped, as on a failure.
                adapter.setNewData(themes);
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // onCompleted follows onNext, so the adapter already holds the new rows when
                // load-more is marked complete a second later.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreComplete();
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", String.valueOf(e.getMessage()));
                // On failure the empty layout and its reload button take the place of rows.
                showEmptyView();
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    private void showEmptyView() {
        // A new view is inflated on each failure, and its button reruns loadData with the same
        // URL.
        View errorView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        Button btn_reload = (Button) errorView.findViewById(R.id.reload);
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();

            }
        });
        mProgressBar.setVisibility(View.GONE);
        adapter.setEmptyView(errorView);
    }

    private void initEmptyStep() {

    }

    private void initView() {
        // The extras are read again on each refresh, so url, title, from and id always match the
        // launching intent.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built before loadData, whose callbacks write into it.
        adapter = new ZfxxgkAdapter(R.layout.item_zfxxgk, themes);
        mRecyclerView.setAdapter(adapter);
        loadData();

    }

}
