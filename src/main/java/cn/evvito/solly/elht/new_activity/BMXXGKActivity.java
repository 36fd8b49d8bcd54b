/*
 * Shows a screen of department groups fetched from the intent's URL. loadData parses the JSON
 * response into XXgkModel and refills the shared channels list, which BMXXGKAdapter displays.
 * Pull-to-refresh and the error view's reload button both call loadData again. A failed request
 * hides the indicators and shows an error view. The search icon opens ZFXXGKSearchActivity with
 * "from" set to "bmxxgk".
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.XXgkModel;
import cn.evvito.solly.elht.new_adapter.BMXXGKAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Department disclosure: reads the department groups from url, one two-column grid each; a department opens XxgkActivity.
 */
public class BMXXGKActivity extends BaseActivity {

    /**
     * Read once in onCreate and reused by every reload.
     */
    private String url;
    private BMXXGKAdapter adapter;
    /**
     * Owned by the activity and handed to the adapter. loadData clears and refills this same list.
     */
    private List<XXgkModel.ChannelListBean> channels = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmxxgk);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // The intent is expected to carry the "url" and "title" extras.
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.news_rv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty channels list, so nothing is shown until the first
        // response arrives.
        adapter = new BMXXGKAdapter(R.layout.item_bmxxgk, channels);
        mRecyclerView.setAdapter(adapter);
        setListeners();
        loadData();
    }

    private void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "from" extra tells the search screen which section it was opened from.
                startActivity(new Intent(BMXXGKActivity.this, ZFXXGKSearchActivity.class)
                        .putExtra("from", "bmxxgk"));
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses loadData. Both callbacks stop the swipe indicator.
                loadData();
            }
        });
    }

    private void loadData() {
        // Sends a GET request for the whole list at once, with no paging.
        RxRequestHelper.executeRequest(this, NoHttp.createStringRequest(url, RequestMethod.GET), new EmptySubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> result) {
                // A new Gson instance parses the body each time.
                XXgkModel model = new Gson().fromJson(result.get(), XXgkModel.class);
                // Clearing first makes a refresh replace the groups instead of appending to them.
                channels.clear();
                // As in other lists, the last item is the portal's empty filler, not shown
                for (int i = 0; i < model.getChannelList().size() - 1; i++) {
                    channels.add(model.getChannelList().get(i));
                }
                // With 5 groups in the response, 4 are shown. With 1 or 0 groups the loop does not
                // run and the list stays empty.
                adapter.setNewData(channels);
                // The centre progress bar is only needed for the first load. Later refreshes use
                // the swipe indicator.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // Inflated with no parent and handed to the adapter as its empty view.
                View errorView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
                errorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress bar was hidden by the failure, so it is shown again while
                        // the retry runs.
                        mProgressBar.setVisibility(View.VISIBLE);
                        loadData();
                    }
                });
                // The adapter shows this view while its list has no items, which is the state
                // after a failed first load.
                adapter.setEmptyView(errorView);
            }
        });
    }
}
