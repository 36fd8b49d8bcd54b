/*
 * Shows a paged news list for one channel inside a pull-to-refresh layout, and opens the tapped
 * story in NewsWebActivity. The fragment arguments supply newsid, fragment and channel; initData
 * builds the first-page URL, creates the adapter over the shared mNewsData list and calls
 * requestNews. Each successful response appends items to mNewsData, the adapter's load-more
 * callback advances pageIndex and fetches the next page, and pull-to-refresh clears everything and
 * reruns the whole setup. A failed first page swaps in an empty view whose button retries the same
 * URL.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_adapter.News2Adapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.RxRequestHelper;
import app.network.EmptySubscriber;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends Fragment {

    /**
     * 设置数据（新闻列表）
     */
    private RecyclerView mNewsRv;
    /**
     * Created anew on every initData call, so a refresh replaces it and bindListeners must run
     * again to attach callbacks to the new instance.
     */
    private News2Adapter mNewsAdapter;
    private Bundle bundle;
    private String url;
    private String newsid;
    /**
     * 0 selects the first-page URL; loadNextPage raises it by one before each later request.
     */
    private int pageIndex;
    private String frag_type;
    private String channel;
    SmartRefreshLayout mRefreshLayout;
    /**
     * The adapter is built over this list and responses append to it, so it holds every page
     * loaded since the last refresh.
     */
    private List<PubNewsModel.NewsListBean> mNewsData = new ArrayList<>();
    ProgressBar progressBar;

    private boolean isVisible;
    private boolean isPrepared;
    private boolean isFirst;
    private boolean isFinish;
    private boolean isRefresh;
    private boolean isLoadFail;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pub_news, null);
        mNewsRv=(RecyclerView)view.findViewById(R.id.news_rv);
        progressBar = view.findViewById(R.id.progress_bar);
        mRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        // The views must be looked up first because initData sets the layout manager and adapter
        // on mNewsRv; bindListeners comes after initData because it registers on the adapter
        // created there.
        initHeader();
        initData();
        resetState();
        bindListeners();
        return view;
    }

    private void bindListeners() {

        mRefreshLayout.setOnRefreshListener(new SimpleMultiListener(){


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh starts over at page 0 with an empty list; initData builds a fresh
                // adapter and sends the first-page request, then bindListeners re-attaches the
                // refresh, load-more and click callbacks.
                isLoadFail = false;
                isRefresh = true;
                pageIndex = 0;
                mNewsData.clear();
                initHeader();
                initData();
                resetState();
                bindListeners();

            }
        });

        // The adapter fires this when the list scrolls within the preload distance (3 items) of
        // its end.
        mNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a URL do nothing; position indexes mNewsData directly because the
                // adapter shows that same list.
                if(mNewsData.get(position).getUrl()!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", mNewsData.get(position).getUrl());
                    bundle.putString("title", mNewsData.get(position).getTitle());
                    bundle.putString("DOC_ID", mNewsData.get(position).getNewsid());
                    bundle.putString("imgshare", mNewsData.get(position).getImg());
                    bundle.putString("source", mNewsData.get(position).getSource());
                    bundle.putString("date", mNewsData.get(position).getDate());
                    bundle.putString("channel", channel);
                    bundle.putString("type", "news");
                    startActivity(new Intent(getContext(), NewsWebActivity.class).putExtras(bundle));
                }

            }
        });


    }

    private void loadNextPage() {
        pageIndex = pageIndex + 1;
        // Later pages insert "index_" plus the page number after newsid, so page 2 ends in
        // "index_2.html".
        if (pageIndex>=1) url="http://app.citynews.example/sy/tjzx/"+newsid+"index_"+pageIndex+".html";
        requestNews();
    }

    private void resetState() {

    }

    private void initData() {
        bundle = getArguments();
        //新闻id
        newsid = bundle.getString("newsid");
        frag_type = bundle.getString("fragment");
        channel = bundle.getString("channel");
        pageIndex = 0;
        // The first page ends in plain "index.html" after newsid, without a page number.
        if (pageIndex == 0) url = "http://app.citynews.example/sy/tjzx/" + newsid + "index.html";
        mNewsRv.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mNewsAdapter=new News2Adapter(mNewsData);
        // Asks the adapter to request more when 3 items remain below the visible area.
        mNewsAdapter.setPreLoadNumber(3);
        mNewsRv.setAdapter(mNewsAdapter);
        requestNews();
    }


    private void requestNews() {

        // Always a GET for whatever url holds, so the caller must set url before calling.
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);

        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber(){

            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response){

                // The response body is parsed as JSON; getNewsList must return a list here, since
                // its size is read straight away.
                PubNewsModel model = new Gson().fromJson(response.get(), PubNewsModel.class);
                // Every entry except the last one is appended: a list of 5 adds 4, and a list of 1
                // or 0 adds nothing.
                if(model.getNewsList().size()-1>0){
                    for(int i=0;i<model.getNewsList().size()-1;i++){
                        mNewsData.add(model.getNewsList().get(i));
                    }
                }

                // Passes the same list the adapter already wraps, so the rows redraw with all
                // pages loaded so far.
                mNewsAdapter.setNewData(mNewsData);
                progressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both branches end the load-more state after a one-second delay, whatever the
                // fragment type.
                if ("ldzc".equals(frag_type)) {
                    mNewsRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNewsAdapter.loadMoreComplete();
                        }
                    }, 1000);
                }else{
                    mNewsRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNewsAdapter.loadMoreComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", String.valueOf(e.getMessage()));
                isLoadFail = true;
                // Marks load-more as finished for good after one second, so the adapter stops
                // asking for further pages.
                mNewsRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNewsAdapter.loadMoreEnd(true);
                    }
                },1000);
                // Only a failure on the first page shows the reload view and closes the refresh
                // spinner; later-page failures just end load-more.
                if (pageIndex == 0){
                    showEmptyView();
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh();
                        }
                    },1000);
                }
            }



        });

    }
    /**
     * 首页加载失败时显示可重新加载的空视图
     *
     */
    private void showEmptyView() {
        // Checked again here because the reload button keeps the page-0 URL, and pressing it calls
        // requestNews with that same URL.
        if (pageIndex == 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
            Button btn = emptyView.findViewById(R.id.reload);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestNews();
                }
            });
            progressBar.setVisibility(View.GONE);
            mNewsAdapter.setEmptyView(emptyView);
        }
    }
    private void initHeader() {
    }
}
