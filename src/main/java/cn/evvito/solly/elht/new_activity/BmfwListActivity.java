/*
 * Shows a pull-to-refresh list of channel entries loaded from a fixed JSON address. onCreate binds
 * the views and calls initView, which reads the title extra, installs a new adapter over the
 * shared channelList and starts loadData. A swipe clears channelList and runs initView again, so
 * each refresh builds a fresh adapter over the same list. loadData parses the response body as a
 * JSON array of BmFwListModel objects, appends channel entries taken from them to channelList and
 * hands that list to the adapter. On failure the adapter shows an empty layout whose reload button
 * calls loadData again.
 */
package cn.evvito.solly.elht.new_activity;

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
import cn.evvito.solly.elht.bean.BmFwListModel;
import cn.evvito.solly.elht.new_adapter.BmfwListAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class BmfwListActivity extends BaseActivity {

    private String url;
    private String title;
    private String from;
    private String type;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private BmfwListAdapter adapter;
    /**
     * Shared by every adapter that initView creates. It is cleared only on swipe refresh, so
     * loadData appends to whatever it already holds.
     */
    private List<BmFwListModel.ChannelListBean> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmfw_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // Must come after setContentView and before initView, which reads tv_title and
        // mRecyclerView; until binding those fields are null.
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initView();
        initExtra();
        initListeners();
    }

    private void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before initView stops the reload from adding a second copy of the
                // entries to the list the new adapter shows.
                channelList.clear();
                initView();
                initListeners();
            }
        });
    }

    private void loadData() {
        Request<String> stringRequest = NoHttp.createStringRequest("http://www.portal" +
                ".example/zwfws/bmfw/index_1176.json", RequestMethod.GET);
        RxRequestHelper.executeRequest(this, stringRequest, new EmptySubscriber() {

            @Override
            public void onNext(Object o) {
                // The cast requires the helper to deliver the NoHttp Response for this string
                // request.
                handleResponse((Response<String>) o);
            }
            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                // The body must be a top-level JSON array; malformed text or a JSON object makes
                // Gson's parse or getAsJsonArray throw here.
                JsonArray jsonArray = jsonParser.parse(response.get()).getAsJsonArray();
                List<BmFwListModel> models = new ArrayList<BmFwListModel>();
                for(int i=0; i<jsonArray.size();i++){
                    JsonElement element = jsonArray.get(i);
                    // Each array element maps to one BmFwListModel.
                    BmFwListModel model = gson.fromJson(element, BmFwListModel.class);
                    models.add(model);
                }
                for (int i=0;i<models.size()-1;i++){
                    // Each model used contributes the single ChannelListBean from getChannelList,
                    // appended after any entries already in the list.
                    channelList.add(models.get(i).getChannelList());
                }
                // channelList is the same list the adapter was built with; setNewData hands it
                // over again to refresh the rows.
                adapter.setNewData(channelList);
                mProgressBar.setVisibility(View.GONE);
                // Stops the spinner whether the load came from a swipe or from initView.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The delayed call reads the adapter field when it runs, so after a refresh it
                // reaches the newest adapter.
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
                // On failure the empty layout and its reload button replace the list entries.
                showEmptyView();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        Button reload = (Button) view.findViewById(R.id.reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading appends to channelList without clearing it first.
                loadData();
            }
        });
        // Hidden here too because handleResponse, which otherwise hides it, is not reached on
        // error.
        mProgressBar.setVisibility(View.GONE);
        adapter.setEmptyView(view);
    }

    private void initExtra() {
    }

    private void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        tv_title.setText(title);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BmfwListAdapter(R.layout.item_bmfw_list, channelList);
        mRecyclerView.setAdapter(adapter);
        // Loading starts only after the adapter exists, because handleResponse and onCompleted
        // call it.
        loadData();
    }
}
