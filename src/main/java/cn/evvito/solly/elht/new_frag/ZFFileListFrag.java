/*
 * Shows a paged list of file entries, fetched as JSON by HTTP GET, in a RecyclerView with
 * pull-to-refresh and load-more. The fragment arguments supply a base URL and a source type.
 * initRecyclerView builds the first page URL, creates the adapter over the shared items list and
 * starts requestData, while loadNextPage builds later page URLs from pageIndex. The request
 * callbacks append parsed entries to items, set loadEnd when a response lacks a news list or
 * fails, and show an empty view when page 0 yields nothing. Pull-to-refresh resets this state and
 * rebuilds the adapter, so the listeners are attached again after each rebuild.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.FileListModel;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_adapter.PubFileAdapter;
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

public class ZFFileListFrag extends Fragment {
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private String baseUrl;

    private PubFileAdapter adapter;

    private boolean refreshRequested;// 标识是否请求刷新加载数据
    private String requestUrl;
    /**
     * Zero for the first page; loadNextPage raises it before building the URL, and the callbacks
     * only show empty views while it is 0.
     */
    private int pageIndex;
    public static final int PAGE_SIZE = 20;
    private boolean busy;
    /**
     * Set when a response has no news list or a request fails; the load-more listener stops asking
     * for pages until a refresh clears it.
     */
    private boolean loadEnd;
    boolean dataLoaded;
    boolean loaded;
    boolean refreshing;
    private String sourceType;
    /**
     * Backing list shared with the adapter, which is built on it and handed it again by
     * setNewData; a refresh clears it before a new adapter is made.
     */
    private List<FileListModel.NewsListBean> items = new ArrayList<>();

    private String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_file_list, null);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Must run before initListeners, which attaches to the adapter created here; it also
        // starts the first request.
        initRecyclerView();
        initPlaceholder();
        initListeners();
        return view;
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEnd = false;
                refreshRequested = true;
                pageIndex = 0;
                items.clear();
                // A new adapter is created, so its listeners are lost and initListeners runs
                // again; the refresh listener set there replaces this one on the same layout.
                initRecyclerView();
                initListeners();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once loadEnd is set, load-more requests are ignored until a refresh clears it.
                if (!loadEnd) {
                    loadNextPage();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with a URL open the detail screen, which receives that entry's
                // fields plus type "file".
                if (items.get(position).getUrl() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", items.get(position).getUrl());
                    bundle.putString("title", items.get(position).getTitle());
                    bundle.putString("DOC_ID", items.get(position).getNewsid());
                    bundle.putString("imgshare", items.get(position).getImg());
                    bundle.putString("source", items.get(position).getSource());
                    bundle.putString("date", items.get(position).getDate());
                    bundle.putString("type", "file");
                    bundle.putString("publisher", items.get(position).getPulisher());
                    startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                }
            }
        });
    }

    private void loadNextPage() {
        pageIndex++;
        if (pageIndex >= 1) {
            // For rsxx, every ".html" in baseUrl becomes "_N.html", so a/list.html at page 2 gives
            // a/list_2.html; otherwise baseUrl is used as a directory, so a/ at page 1 gives
            // a/index_1.html.
            if (sourceType.equals("rsxx")) {
                requestUrl = baseUrl.replace(".html", "_" + pageIndex + ".html");

            } else {
                requestUrl = baseUrl + "index_" + pageIndex + ".html";
            }
        }
        requestData();
    }

    private void requestData() {
        // Uses whatever requestUrl currently holds, so the reload buttons repeat the last page
        // requested.
        Request request = NoHttp.createStringRequest(requestUrl, RequestMethod.GET);
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber() {
            @Override
            public void onNext(Object response) {
                handleResponse((Response) response);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();

                // A body without the text newsList is not parsed and counts as the end of the
                // data.
                if (response.get().contains("newsList")) {
                    FileListModel model = gson.fromJson(response.get(), FileListModel.class);
                    // At least two entries are needed because one is dropped: 21 entries add 20,
                    // while a single entry adds nothing and is handled like an empty page.
                    if (model.getNewsList().size() - 1 > 0) {
                        // the last entry of each page is not added
                        for (int i = 0; i < model.getNewsList().size() - 1; i++) {
                            items.add(model.getNewsList().get(i));
                        }
                        adapter.setNewData(items);
                        mProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        // For later pages this branch changes nothing and leaves loadEnd false, so
                        // load-more can request the next page again.
                        if (pageIndex == 0) {
                            showEmptyView();
                            // The refresh spinner is stopped one second after the empty view is
                            // shown.
                            mSwipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                } else {
                    loadEnd = true;
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreEnd(true);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Marks the current load-more round as finished one second later, so the adapter
                // can trigger the next page.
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
                // Any failure stops further paging. Only a failure on the first page replaces the
                // list with the empty view, whose reload button asks for that page again.
                loadEnd = true;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreEnd(true);
                    }
                }, 1000);
                if (pageIndex == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
                    view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                    adapter.setEmptyView(view);
                }
            }
        });
    }

    /**
     * Only replaces the list on page 0; its reload button is hidden, so the no-data message is
     * shown without a retry.
     */
    private void showEmptyView() {
        if (pageIndex == 0) {
            View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button button = (Button) view.findViewById(R.id.reload);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setText("无相关数据");
            button.setVisibility(View.GONE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(view);
        }
    }

    private void initPlaceholder() {

    }

    private void initRecyclerView() {
        // The arguments must carry the keys url and from, because sourceType is dereferenced right
        // away.
        baseUrl = getArguments().getString("url");
        sourceType = getArguments().getString("from");
        pageIndex = 0;
        if (pageIndex == 0) {
            // The first page of rsxx uses baseUrl unchanged; other sources append index.html to
            // it.
            if (sourceType.equals("rsxx")) {
                requestUrl = baseUrl;

            } else {
                requestUrl = baseUrl + "index.html";
            }
        }
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PubFileAdapter(R.layout.item_xxgk, items);
        // Load-more fires when the list is scrolled to within 3 items of its end.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(adapter);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    int counter = 0;

}
