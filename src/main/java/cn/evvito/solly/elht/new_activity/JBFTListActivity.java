/*
 * Loads a paged news list from URLs built from the starting intent's extras. Each response body is
 * parsed as JSON into PubNewsModel and fed to a BaseQuickAdapter that has pull-to-refresh and
 * load-more. initData reads the url, title and from extras, builds the first-page URL and calls
 * fetchPage; load-more raises page and builds the next URL before fetching. fetchPage appends the
 * page's items or, when a page is empty or fails, chooses between the empty view and ending
 * load-more. page, pageUrl, noMoreData and newsList carry state between these steps, and pageUrl
 * must be set before each fetchPage call.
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

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.new_adapter.JBFT2Adapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class JBFTListActivity extends BaseActivity{
    private List<PubNewsModel.NewsListBean> newsList = new ArrayList<>();
    private JBFT2Adapter adapter;
    int listPosition = 0;
    public static final int PAGE_SIZE = 20;
    /**
     * Zero-based page number: 0 for the first request, raised by one before each next-page
     * request.
     */
    private int page;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private boolean loadPending;
    /**
     * Set once a page adds no items or a request fails; it blocks load-more until a refresh clears
     * it.
     */
    private boolean noMoreData;
    private boolean refreshing;
    /**
     * URL of the next request. initData sets it for page 0 and loadNextPage sets it per page; the
     * empty view's reload button reuses it.
     */
    private String pageUrl;
    private String baseUrl;
    private String pageTitle;
    /**
     * Value of the from extra; "rsxx" selects a different URL pattern.
     */
    private String sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbftlist);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initData();
        initViews();
        setListeners();
    }

    private void setListeners(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Refresh resets paging, empties the list and reruns initData, which builds a new adapter
        // over newsList and fetches page 0 again. setListeners must follow, or the new adapter
        // would have no load-more or click listeners.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                refreshing = true;
                page = 0;
                newsList.clear();
                initData();
                setListeners();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the end is reached, load-more requests are ignored until a refresh.
                if (!noMoreData) {
                    loadNextPage();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a url are not opened.
                if(newsList.get(position).getUrl()!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", newsList.get(position).getUrl());
                    bundle.putString("title", newsList.get(position).getTitle());
                    bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                    bundle.putString("imgshare", newsList.get(position).getImg());
                    bundle.putString("source", newsList.get(position).getSource());
                    bundle.putString("date", newsList.get(position).getDate());
                    startActivity(new Intent(JBFTListActivity.this, NewsWebActivity.class).putExtras(bundle));
                }
            }
        });
    }

    /**
     * Builds the URL of the next page. For "rsxx", baseUrl ".../list.html" at page 2 becomes
     * ".../list_2.html"; otherwise ".../news/" at page 2 becomes ".../news/index_2.html".
     */
    private void loadNextPage(){
        page++;
        if (page >= 1) {
            if (sourceType.equals("rsxx")) {
                pageUrl = baseUrl.replace(".html", "_" + page + ".html");
            } else {
                pageUrl = baseUrl + "index_" + page + ".html";
            }
        }
        fetchPage();
    }

    private void fetchPage(){
        // Sends a GET string request for pageUrl through RxRequestHelper; onNext hands the result
        // on as Response<String>.
        RxRequestHelper.executeRequest(this, NoHttp.
                createStringRequest(pageUrl, RequestMethod.GET), new EmptySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                // Bodies that do not contain "newsList" are skipped entirely: the list is
                // unchanged and no empty view is shown.
                if (response.get().contains("newsList")) {
                    PubNewsModel jbftModel = gson.fromJson(response.get(), PubNewsModel.class);
                    // The last entry of each page is never added; 20 entries add 19. A page with 0
                    // or 1 entries counts as empty: page 0 then shows the empty view, a later page
                    // ends paging.
                    if(jbftModel.getNewsList().size()-1>0) {
                        for (int i = 0; i < jbftModel.getNewsList().size() - 1; i++) {
                            newsList.add(jbftModel.getNewsList().get(i));
                        }
                        // Hands the adapter the whole accumulated list, not only the new page.
                        adapter.setNewData(newsList);
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else if(page==0){
                        showEmptyView();
                        // The refresh spinner is stopped one second later.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        noMoreData = true;
                        // Passing true ends load-more and hides the end footer.
                        adapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // After every finished request the load-more state is reset one second later, so
                // the footer can trigger the next page.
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
                // A failed request stops paging until a refresh resets noMoreData.
                noMoreData = true;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                // A first-page error shows the empty layout with its reload handler.
                showEmptyView();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Acts only on page 0. It installs the empty layout, whose reload button calls fetchPage again
     * with the current pageUrl, and hides the progress bar.
     */
    private void showEmptyView(){
        if(page==0) {
            View empty_view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button button = (Button) empty_view.findViewById(R.id.reload);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchPage();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(empty_view);
        }
    }

    private void initViews(){}

    /**
     * The url and from extras must be present, since the URL is built from baseUrl and
     * sourceType.equals is called on from. For "rsxx" page 0 uses baseUrl as is; otherwise
     * ".../news/" becomes ".../news/index.html".
     */
    private void initData(){
        baseUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        sourceType = getIntent().getStringExtra("from");
        page = 0;
        if (page == 0) {
            if (sourceType.equals("rsxx")) {
                pageUrl = baseUrl;
            } else {
                pageUrl = baseUrl + "index.html";
            }
        }
        tv_title.setText(pageTitle);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JBFT2Adapter(R.layout.item_jbft, newsList);
        // Load-more fires when the list is scrolled to within 3 items of its end.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(adapter);
        fetchPage();
    }
}
