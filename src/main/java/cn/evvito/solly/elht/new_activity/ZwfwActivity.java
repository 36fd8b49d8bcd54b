/*
 * Shows a paged, expandable list of service items fetched over HTTP, with a keyword search box, a
 * right-hand filter drawer and a two-page tab pager built from a separately fetched filter model.
 * onCreate binds the views first. initRecyclerView then resets the query fields, installs the
 * adapter and starts both the first page load and the filter load, and setListeners wires search,
 * back, load-more and pull-to-refresh. Search, bus filter events, refresh and load-more all end in
 * loadItems, using the shared fields type, title, org, ggSign, keyWord and pageNo. loadItems
 * appends parsed rows to the shared items list that the adapter shows, and loadFinished stops
 * further load-more requests once a short, last or failed page arrives.
 */
package cn.evvito.solly.elht.new_activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;
import cn.evvito.solly.elht.bean.ZWFWModel;
import cn.evvito.solly.elht.new_adapter.ZwfwAdapter;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.new_frag.FWSXFrag;
import cn.evvito.solly.elht.new_frag.GGFWSXFrag;
import cn.evvito.solly.elht.util.RxBus;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import app.model.ServiceFilterEvent;
import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ZwfwActivity extends BaseActivity {

    @BindView(R.id.tv_zwfw)
    TextView tv_zwfw;
    @BindView(R.id.tv_ggfw)
    TextView tv_ggfw;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.ll_sx)
    LinearLayout ll_sx;
    @BindView(R.id.et)
    EditText mEditText;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_rv)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView over the same items list, so appending to items and then calling
     * setNewData(items) shows every page loaded so far.
     */
    private ZwfwAdapter adapter;

    /**
     * Accumulates rows across pages; every query reset (filter event, search, refresh) clears it
     * before page 1 is requested.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * 1-based page number sent as parameter p; loadNextPage increments it before requesting, so
     * the first load-more asks for "2".
     */
    private int pageNo = 1;
    /**
     * Bus subscription made in subscribeEvents and released in onDestroy.
     */
    private Subscription subscription;

    /**
     * Becomes true when a page is flagged last, has fewer than 10 rows or fails; the load-more
     * listener then skips loadNextPage until a reset sets it back to false.
     */
    private boolean loadFinished;

    /**
     * Current query fields, kept so loadNextPage can repeat the same query for the next page;
     * initRecyclerView sets all of them to empty strings, and search keeps only keyWord.
     */
    private String type;
    private String title;
    private String org;
    private String ggSign;
    private String keyWord;

    @BindView(R.id.ll_ggfw)
    LinearLayout ll_ggfw;
    @BindView(R.id.ll_zwfw)
    LinearLayout ll_zwfw;
    @BindView(R.id.iv_zwfw)
    ImageView iv_zwfw;
    @BindView(R.id.iv_ggfw)
    ImageView iv_ggfw;

    private TabFragmentAdapter pagerAdapter;
    /**
     * Pages for the tab pager; setupTabs clears and refills it, so it holds exactly two fragments
     * after each filter load.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private GGFWSXFrag ggfwFrag;
    private FWSXFrag zwfwFrag;

    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.tv_sx)
    TextView tv_sx;

    /**
     * ButterKnife.bind must run before the init calls because they all touch bound views, and
     * initRecyclerView must precede setListeners because setListeners registers on the adapter
     * that initRecyclerView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawlayout_zwfw);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        initViews();
        initRecyclerView();
        setListeners();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Filter picks from the drawer arrive as ServiceFilterEvents on the bus.
        subscription = RxBus.getInstance().toObservable(ServiceFilterEvent.class).subscribe(new Action1<ServiceFilterEvent>() {
            @Override
            public void call(ServiceFilterEvent filter) {
                // Clearing the box makes the event's fields the whole query, with the event's
                // keyWord replacing any typed text.
                mEditText.setText("");
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                // Resets paging: false re-enables load-more, and the cleared items list lets page
                // 1 replace old rows instead of appending to them.
                loadFinished = false;
                adapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.VISIBLE);
                items.clear();
                type = filter.getType();
                title = filter.getTitle();
                org = filter.getOrg();
                ggSign = filter.getGgSign();
                keyWord = filter.getKeyWord();
                pageNo = 1;
                loadItems(type, title, org, ggSign, keyWord, "" + pageNo);

            }
        });
    }

    private void setListeners() {
        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Returning false leaves the action unconsumed, so the default IME handling still runs
        // after the search starts.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEditText.getText().toString());
                }
                return false;
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(mEditText.getText().toString());
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!loadFinished) {
                    loadNextPage();
                }
            }
        });

        // Rebuilds from scratch: initRecyclerView empties the query fields, creates a new adapter
        // over the cleared list and requests page 1 and the filters again; setListeners then
        // registers on that new adapter. The spinner is stopped by loadItems' callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                items.clear();
                pageNo = 1;
                loadFinished = false;
                initViews();
                initRecyclerView();
                setListeners();
            }
        });
    }

    /**
     * Checks the box's own text rather than the argument; when it is empty, a toast appears and
     * the current list and query stay untouched. Otherwise it drops every filter field so the
     * query is keyword-only, and restarts at page 1.
     */
    private void search(String keyword) {
        if (mEditText.getText().toString().isEmpty()) {
            Toast.makeText(ZwfwActivity.this, "您没有输入内容", Toast.LENGTH_SHORT).show();
        } else {
            loadFinished = false;
            adapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.VISIBLE);
            items.clear();
            type = "";
            title = "";
            org = "";
            ggSign = "";
            keyWord = keyword;
            pageNo = 1;
            loadItems(type, title, org, ggSign, keyWord, "" + pageNo);

            hideKeyboard(ZwfwActivity.this);
        }
    }

    //隐藏键盘
    public void hideKeyboard(Activity activity) {
        // Each check exits quietly: no activity, no decor view yet (peekDecorView does not create
        // one), or no window token because the window is not attached.
        if (activity != null) {
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
    }

    private void loadNextPage() {
        pageNo++;
        loadItems(type, title, org, ggSign, keyWord, "" + pageNo);
    }

    private void initViews() {

    }

    /**
     * Also run on refresh, so it both resets the query fields and replaces the adapter; it does
     * not touch pageNo, so callers set that first.
     */
    private void initRecyclerView() {
        type = "";
        title = "";
        org = "";
        ggSign = "";
        keyWord = "";
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ZwfwActivity.this, OrientationHelper.VERTICAL, false));
        adapter = new ZwfwAdapter(items);
        // Asks for the next page when three items remain below the visible area, before the user
        // reaches the bottom.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);

        loadItems(type, title, org, ggSign, keyWord, "" + pageNo);

        loadFilters();
    }

    /**
     * Fetches the filter model with con=0 and hands it to setupTabs; a failure is only logged,
     * leaving the pager without an adapter.
     */
    private void loadFilters() {
        Request<String> request = NoHttp.createStringRequest("http://www.gov-portal.example/zwfw/api/item/appItemCons", RequestMethod.GET);
        request.add("con", "0");
        RxRequestHelper.executeRequest(this, request, new EmptySubscriber() {

            @Override
            public void onNext(Object o) {
                Response<String> response = (Response<String>) o;
                Log.e("str", response.get());
                SXModel sxModel = new Gson().fromJson(response.get(), SXModel.class);
                setupTabs(sxModel);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("e", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Both pages receive the same parsed model under "sxmodel", told apart by "tag"; page 0 is the
     * FWSXFrag and page 1 the GGFWSXFrag, which match the ll_zwfw and ll_ggfw header clicks.
     * Clearing fragments and page listeners first keeps a repeat call from stacking duplicates.
     */
    private void setupTabs(SXModel sxModel) {
        fragments.clear();
        zwfwFrag = new FWSXFrag();
        Bundle zwfwBundle = new Bundle();
        zwfwBundle.putParcelable("sxmodel", sxModel);
        zwfwBundle.putString("tag", "zwfw");
        zwfwFrag.setArguments(zwfwBundle);
        fragments.add(zwfwFrag);

        ggfwFrag = new GGFWSXFrag();
        Bundle ggfwBundle = new Bundle();
        ggfwBundle.putParcelable("sxmodel", sxModel);
        ggfwBundle.putString("tag", "ggfw");
        ggfwFrag.setArguments(ggfwBundle);
        fragments.add(ggfwFrag);

        pagerAdapter=new TabFragmentAdapter(this.getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection is mirrored on each header container and its icon; updateTabColors
                // reads only the icon state.
                switch (position) {
                    case 0:
                        ll_zwfw.setSelected(true);
                        iv_zwfw.setSelected(true);
                        ll_ggfw.setSelected(false);
                        iv_ggfw.setSelected(false);
                        updateTabColors();
                        break;
                    case 1:
                        ll_ggfw.setSelected(true);
                        iv_ggfw.setSelected(true);
                        ll_zwfw.setSelected(false);
                        iv_zwfw.setSelected(false);
                        updateTabColors();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ll_zwfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        ll_ggfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });

        // Page 0 is marked by hand because setting the adapter does not deliver onPageSelected for
        // the starting page.
        ll_zwfw.setSelected(true);
        iv_zwfw.setSelected(true);
        updateTabColors();

    }
    /**
     * White marks the selected header and gray the other, driven by each icon's selected flag.
     */
    private void updateTabColors() {

        if (iv_zwfw.isSelected()) {
            tv_zwfw.setTextColor(Color.WHITE);
        } else {
            tv_zwfw.setTextColor(Color.GRAY);
        }

        if (iv_ggfw.isSelected()) {
            tv_ggfw.setTextColor(Color.WHITE);
        } else {
            tv_ggfw.setTextColor(Color.GRAY);
        }
    }

    /**
     * Sends all six values as query parameters, empty strings included, with the page as p. On
     * success, each entry gets its sonProjects added as expandable sub-items before being appended
     * to items. Example: page 2 returning 7 rows adds 7 entries, and since 7 < 10 paging ends.
     */
    private void loadItems(String type, String title, String org, String ggSign, String keyWord, String pageNo) {
        Request<String> request = NoHttp.createStringRequest("http://www.gov-portal.example/zwfw/api/item/appItems", RequestMethod.GET);
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("title", title);
        map.put("org", org);
        map.put("ggSign", ggSign);
        map.put("keyWord", keyWord);
        map.put("p", pageNo);
        request.add(map);
        RxRequestHelper.executeRequest(this, request, new EmptySubscriber() {

            @Override
            public void onNext(Object o) {
                Response<String> response = (Response<String>) o;
                Log.e("str", response.get());
                ZWFWModel zwfwModel = new Gson().fromJson(response.get(), ZWFWModel.class);
                for (int i = 0; i < zwfwModel.getResult().getList().size(); i++) {
                    ZWFWModel.ResultBean.ListBean listbean = zwfwModel.getResult().getList().get(i);
                    for (int j = 0; j < listbean.getSonProjects().size(); j++) {
                        listbean.addSubItem(listbean.getSonProjects().get(j));
                    }
                    items.add(listbean);
                }
                // An empty result shows the empty view only on page 1; later empty pages just end
                // paging through the size check below.
                if (zwfwModel.getResult().getList().size() <= 0) {
                    showEmptyView();
                }
                adapter.setNewData(items);
                // A page counts as final when the server flags it last or it has fewer than 10
                // rows; the end-of-list calls are posted to the RecyclerView's queue rather than
                // run inline.
                if (zwfwModel.getResult().isLastPage() || zwfwModel.getResult().getList().size() < 10) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFinished = true;
                            adapter.loadMoreComplete();
                            // false keeps the end-of-list footer shown, whereas the error path
                            // passes true to hide it.
                            adapter.loadMoreEnd(false);
                        }
                    });
                }
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("err", String.valueOf(t.getMessage()));
                // A failed page ends paging, as the last page does, until a refresh or a new query.
                loadFinished = true;
                adapter.loadMoreEnd(true);
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching this activity's views after it is
        // destroyed.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    //加载空视图
    private void showEmptyView() {
        // Only the first page swaps in the empty layout, with its reload button hidden; the
        // adapter shows it while items stays empty.
        if(pageNo==1){
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            Button reload = (Button) emptyView.findViewById(R.id.reload);
            TextView tv = (TextView) emptyView.findViewById(R.id.tv);
            tv.setText("无相关数据");
            reload.setVisibility(View.GONE);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mProgressBar.setVisibility(View.GONE);
            adapter.setEmptyView(emptyView);
        }
    }



}
