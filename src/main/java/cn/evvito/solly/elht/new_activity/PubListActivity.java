/*
 * Shows a paged list of news items fetched as JSON from a URL passed in the launching intent, with
 * pull-to-refresh, load-more paging and a tap-through to NewsWebActivity. onCreate binds the
 * views, then initData reads the intent extras, builds the first-page URL and the adapter, and
 * sends the first request; bindListeners then attaches listeners to that adapter. loadNextPage
 * derives each later page URL from baseUrl and pageNo, and loadData sends the request and appends
 * the parsed items to newsList, the list the adapter displays. pageNo and loadEnded are the shared
 * paging state.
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

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.new_adapter.News2Adapter;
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

public class PubListActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private News2Adapter newsAdapter;
    /**
     * Backing list handed to News2Adapter: onRefresh clears it, loadData appends to it, and item
     * clicks index into it by adapter position.
     */
    private List<PubNewsModel.NewsListBean> newsList = new ArrayList<>();
    /**
     * Number of the last page requested; 0 is the first page, whose URL carries no page suffix.
     */
    private int pageNo;
    private boolean noMoreData;
    /**
     * Set when a later page comes back empty or any request fails; the load-more listener then
     * ignores requests until a refresh resets it.
     */
    private boolean loadEnded;
    /**
     * baseUrl is the "url" extra that every page URL is built from; requestUrl is the URL the next
     * loadData call sends.
     */
    private String baseUrl, requestUrl;
    /**
     * The "from" extra; the value "rsxx" selects the other page-URL scheme in initData and
     * loadNextPage.
     */
    private String sourceType;
    private String title;

    boolean reloading;
    boolean hasMore;
    boolean loading;
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // Binding must come before initData, which writes to tv_title and mRecyclerView;
        // bindListeners must follow initData because it attaches to the newsAdapter that initData
        // creates.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initData();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the first page is fetched again. initData builds a new adapter
                // and re-sends the first request, so bindListeners has to re-attach the listeners
                // to that new adapter.
                loadEnded = false;
                refreshing = true;
                pageNo = 0;
                newsList.clear();
                initData();
                bindListeners();
            }
        });
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once paging has ended, the adapter's load-more requests are dropped here.
                if (!loadEnded) {
                    loadNextPage();
                }
            }
        });
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a URL do nothing when tapped.
                if (newsList.get(position).getUrl() != null) {
                    // The item's fields go to NewsWebActivity as string extras, with the URL under
                    // "postid" and the news id under "DOC_ID".
                    Bundle b = new Bundle();
                    b.putString("postid", newsList.get(position).getUrl());
                    b.putString("title", newsList.get(position).getTitle());
                    b.putString("DOC_ID", newsList.get(position).getNewsid());
                    b.putString("imgshare", newsList.get(position).getImg());
                    b.putString("source", newsList.get(position).getSource());
                    b.putString("date", newsList.get(position).getDate());
                    startActivity(new Intent(PubListActivity.this, NewsWebActivity.class).putExtras(b));
                }
            }
        });
    }


    /**
     * Advances pageNo and builds that page's URL. For example, with an rsxx baseUrl of
     * "list.html", page 2 becomes "list_2.html"; with any other baseUrl such as "news/", page 2
     * becomes "news/index_2.html".
     */
    private void loadNextPage() {
        pageNo++;
        if (pageNo >= 1) {
            // "rsxx" pages are numbered as name_N.html, the others as index_N.html
            if (sourceType.equals("rsxx")) {
                requestUrl = baseUrl.replace(".html", "_" + pageNo + ".html");
            } else {
                requestUrl = baseUrl + "index_" + pageNo + ".html";
            }
        }
        loadData();
    }

    /**
     * Sends a GET for requestUrl. It changes neither requestUrl nor pageNo, so the empty view's
     * reload button can call it again to retry the same page.
     */
    private void loadData() {
        RxRequestHelper.executeRequest(this, NoHttp.createStringRequest(requestUrl, RequestMethod.GET), new EmptySubscriber() {
            @Override
            public void onNext(Object response) {
                handleResponse((Response<String>) response);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                // Only bodies containing "newsList" are parsed; any other body leaves the list and
                // views as they were.
                if (response.get().contains("newsList")) {
                    PubNewsModel pubNewsModel = gson.fromJson(response.get(), PubNewsModel.class);
                    // A page takes this branch only when it holds at least two items; a page with
                    // one item goes to the empty branch.
                    if (pubNewsModel.getNewsList().size() - 1 > 0) {
                        for (int i = 0; i < pubNewsModel.getNewsList().size() - 1; i++) {
                            newsList.add(pubNewsModel.getNewsList().get(i));
                        }
                        // Handing the same newsList back to the adapter redraws it with the
                        // appended items; the progress bar and refresh spinner are then hidden.
                        newsAdapter.setNewData(newsList);
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        // An empty page after the first leaves the list unchanged and ends paging.
                        if (pageNo == 0) {
                            showEmptyView();
                            // On an empty first page the refresh spinner stops one second later
                            // rather than at once.
                            mSwipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            // Paging is marked finished on the activity's side (loadEnded) and on
                            // the adapter's.
                            loadEnded = true;
                            newsAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // After each finished request, the adapter's load-more state is reset one second
                // later so that it can ask for the next page.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsAdapter.loadMoreComplete();
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", String.valueOf(e.getMessage()));
                // Any failure ends paging until the next pull-to-refresh.
                loadEnded = true;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsAdapter.loadMoreEnd(true);
                    }
                }, 1000);
                // A failure on the first page shows the empty view with its reload button.
                showEmptyView();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Does nothing past the first page. The inflated layout becomes the adapter's empty view, and
     * its reload button re-runs loadData with the current requestUrl.
     */
    private void showEmptyView() {
        if (pageNo == 0) {
            View v = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button reload = (Button) v.findViewById(R.id.reload);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            newsAdapter.setEmptyView(v);
        }
    }

    private void initViews() {

    }

    /**
     * The intent must carry a non-null "from" extra, because equals is called on it. pageNo is
     * reset to 0, so the first request always targets the first page.
     */
    private void initData() {
        baseUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        sourceType = getIntent().getStringExtra("from");
        pageNo = 0;
        if (pageNo == 0) {
            if (sourceType.equals("rsxx")) {
                // The first page of an rsxx list is baseUrl itself; any other source appends
                // "index.html".
                requestUrl = baseUrl;
            } else {
                requestUrl = baseUrl + "index.html";
            }
        }
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newsAdapter = new News2Adapter(newsList);
        // The adapter asks for the next page while three items still remain before the end of the
        // list.
        newsAdapter.setPreLoadNumber(3);
        newsAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(newsAdapter);
        loadData();
    }

    int initialPage = 0;
}
