/*
 * Shows a paged list of letter entries fetched as JSON from the URL passed in the intent, under a
 * fixed header view, and opens NewsWebActivity for a tapped entry. initData reads the extras,
 * builds the first-page URL and a new adapter with the header, then starts requestData.
 * setListeners wires back, refresh, load-more and item-click handlers onto that adapter.
 * loadNextPage advances pageIndex and rewrites pageUrl, and the subscriber's parseResponse appends
 * to the shared newsList. Because setListeners uses the adapter that initData creates, initData
 * must run before it.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.new_adapter.PubLetterAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class PubLetterActivity extends BaseActivity {
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Entries from all pages loaded so far. The adapter wraps this list, and refresh empties it
     * before page 0 is loaded again.
     */
    private List<PubNewsModel.NewsListBean> newsList = new ArrayList<>();

    private boolean isInitialized;

    boolean hasError;

    boolean hasNoData;

    int listOffset = 0;

    private PubLetterAdapter adapter;
    private String baseUrl;
    private String pageTitle;
    private boolean isRefreshing;
    /**
     * Turns true after an empty later page or any failed request. While it is true, load-more is
     * skipped until a refresh clears it.
     */
    private boolean noMoreData;
    private String fromType;
    public static final int PAGE_SIZE = 20;
    boolean isLoading;
    /**
     * Zero-based page number. It chooses the URL pattern for later pages and whether an empty
     * result shows the empty view.
     */
    private int pageIndex;
    /**
     * The URL requestData fetches. The reload button reuses it, so it must be assigned before
     * either path runs.
     */
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_letter);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color),0);
        // Binding must come after setContentView and before initData, which reads tv_title and
        // mRecyclerView.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initData();
        initViews();
        setListeners();


    }

    private void setListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and the list, then reruns initData, which creates a new adapter
                // and header. setListeners follows because the new adapter starts without
                // handlers.
                noMoreData = false;
                isRefreshing = true;
                pageIndex = 0;
                newsList.clear();
                initData();
                setListeners();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks scroll-triggered loads after the end has been reached or after a failure.
                if (!noMoreData) {
                    loadNextPage();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on entries whose URL is null do nothing. Other entries pass their fields as
                // extras, without the type or publisher keys that the file list adds.
                if (newsList.get(position).getUrl() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", newsList.get(position).getUrl());
                    bundle.putString("title", newsList.get(position).getTitle());
                    bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                    bundle.putString("imgshare", newsList.get(position).getImg());
                    bundle.putString("source", newsList.get(position).getSource());
                    bundle.putString("date", newsList.get(position).getDate());
                    startActivity(new Intent(PubLetterActivity.this, NewsWebActivity.class).putExtras(bundle));
                }
            }
        });
    }

    private void loadNextPage() {
        // Example: with from "rsxx" and a base URL ending in list.html, page 3 requests
        // list_3.html. Other sources request the base URL followed by index_3.html.
        pageIndex++;
        if (pageIndex >= 1) {
            //下一页
            if (fromType.equals("rsxx")) {
                pageUrl = baseUrl.replace(".html", "_" + pageIndex + ".html");
            } else {
                pageUrl = baseUrl + "index_" + pageIndex + ".html";
            }
        }
        requestData();
    }

    private void requestData() {
        // Sends a GET for the current pageUrl. The response is delivered to onNext as a String
        // response.
        Request<String> stringRequest = NoHttp.createStringRequest(pageUrl, RequestMethod.GET);
        RxRequestHelper.executeRequest(this, stringRequest, new EmptySubscriber() {
            @Override
            public void onNext(Object response) {
                parseResponse((Response<String>) response);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("error", String.valueOf(t.getMessage()));
                // Failure on any page stops paging until a refresh. The load-more end is posted
                // after one second.
                noMoreData = true;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // On a first-page failure the empty layout appears with its reload handler.
                showEmptyView();
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Marks the load complete one second later, so the adapter can request another
                // page at the list's end.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreComplete();
                    }
                }, 1000);
            }

            public void parseResponse(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                // Bodies that do not contain the text newsList are skipped entirely.
                if (response.get().contains("newsList")) {
                    PubNewsModel data = gson.fromJson(response.get(), PubNewsModel.class);
                    // Copies all entries but the last. A response of 21 entries adds 20, and one
                    // of one or zero entries is treated as empty.
                    if (data.getNewsList().size()-1 > 0) {

                        for (int i = 0; i < data.getNewsList().size()-1; i++) {
                            newsList.add(data.getNewsList().get(i));
                        }
                        // The full accumulated list is handed over, so earlier pages stay visible.
                        adapter.setNewData(newsList);
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else if (pageIndex == 0) {

                        // Only page 0 shows the empty view. An empty later page ends paging.
                        showEmptyView();
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        // An empty page after the first means there are no more pages.
                        noMoreData = true;
                        adapter.loadMoreEnd(true);
                    }

                }
            }
        });
    }

    private void showEmptyView() {
        // Limited to the first page, so a failure later on keeps the loaded rows in view.
        if (pageIndex == 0) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button button = (Button) view.findViewById(R.id.reload);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries the current pageUrl, which is the first page, since this view only
                    // appears at page 0.
                    requestData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        }
    }

    private void initViews() {

    }

    private void initData() {
        // The intent needs "url" and "from". A null "from" throws a NullPointerException at the
        // equals check below.
        baseUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        fromType = getIntent().getStringExtra("from");
        pageIndex = 0;
        // Page 0 uses the base URL as-is for rsxx sources, and the base URL plus index.html for
        // all others.
        if (pageIndex == 0) {
            //第一页
            if (fromType.equals("rsxx")) {
                pageUrl = baseUrl;
            } else {
                pageUrl = baseUrl + "index.html";
            }
        }
        tv_title.setText(pageTitle);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter is rebuilt on each call, which is why a refresh must attach its listeners
        // again.
        adapter = new PubLetterAdapter(newsList);
        // The header has to be added to the new adapter before it is set on the list.
        addHeader();//添加头部
        // Load-more triggers when scrolling comes within three items of the end.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        requestData();
    }

    private void addHeader() {
        // Inflating with the RecyclerView as parent but without attaching keeps the header's
        // layout params. The adapter then owns the view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_letter, mRecyclerView, false);
        adapter.addHeaderView(headerView);
    }


}
