/*
 * Runs a paged keyword search against a remote search interface and lists the hits. onCreate binds
 * the views. initSearchParams then picks the endpoint and filter from the "from" intent extra and
 * creates the result adapter, and setListeners attaches handlers to the views and to that adapter.
 * The search button resets pageNo to 1 and calls search, which sends a GET request through
 * RxRequestHelper and appends the parsed items to resultList. The adapter's load-more callback
 * increments pageNo and searches again with the same keyword. Tapping a hit opens NewsWebActivity
 * with that item's fields.
 */
package cn.evvito.solly.elht.new_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SearchZFWJModel;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel_Table;
import cn.evvito.solly.elht.new_adapter.SearchHistoryAdapter;
import cn.evvito.solly.elht.new_adapter.SearchZFWJAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.RxRequestHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZFXXGKSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;

    List<SearchHistroyModel> historyList;
    /**
     * resultList is the same list object given to resultAdapter in initSearchParams, so items
     * added here show up once the adapter is notified.
     */
    private List<SearchZFWJModel.NewListBean> resultList;
    private View historyHeader;
    private View clearAllFooter;
    private SearchZFWJAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;

    SearchHistroyModel currentHistory;
    /**
     * Holds the page being requested. search and its response callbacks test this field, not their
     * own parameter, to decide whether results replace or extend the list.
     */
    private int pageNo=1;
    /**
     * findType is sent only to the sorted-search endpoint and departmentId only to the department
     * endpoint. searchUrl stays null if the from extra is missing or matches none of the three
     * handled values.
     */
    private String findType;
    private String searchUrl;
    private String departmentId;
    /**
     * Keeps the last submitted text so that loadNextPage can ask for further pages after the input
     * field has been cleared.
     */
    private String keyword;
    private String fromType;
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfxxgksearch);
        StatusBarUtil.setColor(ZFXXGKSearchActivity.this,getResources().getColor(R.color.theme_color),0);
        // Binding must come before initViews, which uses mRecyclerView.
        ButterKnife.bind(this);
        initViews();
        // initSearchParams creates resultAdapter, and setListeners registers callbacks on it, so
        // these two calls cannot swap places without a NullPointerException.
        initSearchParams();
        setListeners();
    }
    private void initViews(){
        initRecyclerView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }



    private void setListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.requestFocus();
                // Tapping the search bar focuses the field and toggles the soft keyboard, so a
                // second tap hides it again.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks test the same condition. Text made only of spaces passes and is
                // searched.
                if (et.getText().toString().isEmpty() || "".equals(et.getText().toString())){
                    //如果输入框里的内容为空
                    Toast.makeText(ZFXXGKSearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;

                }else {
                    keyword = et.getText().toString();
                    // Resetting pageNo to 1 makes search clear the old hits, and makes the
                    // response handler attach the adapter again.
                    pageNo=1;
                    search(keyword,pageNo);
                    // The field is cleared after the request starts, and keyword still holds the
                    // text for later pages.
                    et.setText("");
                    et.clearFocus();

                }
            }
        });




        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到内容界面
                Bundle bundle = new Bundle();
                // position is used directly as an index into resultList. The item's url is passed
                // as postid, its newsid as DOC_ID, and imgshare is always empty.
                bundle.putString("postid", resultList.get(position).getUrl());
                bundle.putString("title", resultList.get(position).getTitle());
                bundle.putString("DOC_ID", resultList.get(position).getNewsid());
                bundle.putString("imgshare", "");
                bundle.putString("source", resultList.get(position).getSource());
                bundle.putString("date", resultList.get(position).getDate());

                startActivity(new Intent(ZFXXGKSearchActivity.this, NewsWebActivity.class).putExtras(bundle));

            }
        });


        // BaseQuickAdapter calls this near the end of the list. Paging stops once an empty page
        // triggers loadMoreEnd in the response handler.
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });
    }


    private void loadNextPage() {
        pageNo += 1;
        search(keyword, pageNo);
    }

    /**
     * Removes every stored history row whose searchText equals name.
     */
    private void deleteHistory(String name) {
        SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(name)).query();
    }
    //保存搜索历史
    private void saveHistory(final String text) {
        // Runs on an io thread via subscribeOn. It deletes rows whose searchText equals the
        // keyword field, then saves a new row holding text.
        Observable<HistroyDBModel> observable = Observable.create(new Observable.OnSubscribe<HistroyDBModel>() {
            @Override
            public void call(Subscriber<? super HistroyDBModel> subscriber) {
                currentHistory = new SearchHistroyModel();

                SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(keyword)).query();
                currentHistory.searchText=text;
                currentHistory.save();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((HistroyDBModel) o);
                    }

                    private void handleResult(HistroyDBModel o) {

                    }
                });
    }

    /**
     * "zfxxgk" and "bmxxgk" both use the sorted-search interface but with different findType
     * codes. "bm_item" uses the department interface, with the "id" extra as departmentId.
     */
    private void initSearchParams(){
        fromType= getIntent().getStringExtra("from");
        if (fromType!=null) {
            if (fromType.equals("zfxxgk")) {
                findType = "5527";
                searchUrl="http://www.portal.example/NewCloudSearch/interface/interfaceSorts.do";
            } else if (fromType.equals("bmxxgk")){
                findType="5200";
                searchUrl="http://www.portal.example/NewCloudSearch/interface/interfaceSorts.do";
            } else if (fromType.equals("bm_item")){
                departmentId=getIntent().getStringExtra("id");
                searchUrl="http://www.portal.example/NewCloudSearch/interface/interfaceDepartment.do";
            }
        }
        // The lists and the adapter are created whatever the from value is, so setListeners can
        // attach to the adapter even when no endpoint was chosen.
        historyList = new ArrayList<>();
        resultList = new ArrayList<>();
        resultAdapter=new SearchZFWJAdapter(R.layout.item_xxgk,resultList);
    }

    /**
     * Builds a header and a clear-all footer for the history list. The footer's ll_clear button
     * empties historyList, removes both decorations, refreshes the adapter and deletes all stored
     * history.
     */
    private void initHeaderFooter(){
        LayoutInflater inflater = LayoutInflater.from(this);
        historyHeader=inflater.inflate(R.layout.header_search_histroy,mRecyclerView,false);
        clearAllFooter=inflater.inflate(R.layout.search_clear_all,mRecyclerView,false);
        LinearLayout clearAll= (LinearLayout) clearAllFooter.findViewById(R.id.ll_clear);
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyList.clear();
                historyAdapter.removeAllHeaderView();
                historyAdapter.removeAllFooterView();
                historyAdapter.notifyDataSetChanged();
                clearHistory();

                Toast.makeText(ZFXXGKSearchActivity.this, "清除搜索历史记录成功！", Toast.LENGTH_SHORT).show();
            }
        });
        historyAdapter.addHeaderView(historyHeader);
        historyAdapter.addFooterView(clearAllFooter);
    }


    private void clearHistory(){
        // Deletes every SearchHistroyModel row, with no condition.
        SQLite.delete().from(SearchHistroyModel.class).query();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event, both down and up, is consumed here. The keyboard is hidden if the
        // input method is active, and the event never reaches the EditText, so Enter neither
        // inserts a newline nor starts a search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void search(String word, int pageNo) {
        // On a first-page request the previous hits are cleared and the adapter notified before
        // sending, so old results vanish at once.
        if (this.pageNo==1){
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
        }
        Request<String> mRequest = NoHttp.createStringRequest(searchUrl, RequestMethod.GET);
        // The department endpoint is recognised by comparing searchUrl with its constant. It takes
        // channelId instead of findType, while keywords and pageNo go to both endpoints.
        if (searchUrl.equals("http://www.portal.example/NewCloudSearch/interface/interfaceDepartment.do")){
            mRequest.add("channelId",departmentId);
            mRequest.add("keywords", word);
            mRequest.add("pageNo", pageNo);
        }else {
            mRequest.add("findType",findType);
            mRequest.add("keywords", word);
            mRequest.add("pageNo", pageNo);
        }
        RxRequestHelper.executeRequest(this, mRequest, new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("err", String.valueOf(e.getMessage()));
                // A toast is shown only when a first-page request fails. A failed later page is
                // only logged.
                if (ZFXXGKSearchActivity.this.pageNo==1){
                    Toast.makeText(ZFXXGKSearchActivity.this, "获取不到检索结果!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                handleResponse(stringResponse);
            }

            private void handleResponse(Response<String> response) {
                // The raw body is parsed by Gson into SearchZFWJModel, and its getNewList items
                // are appended in order. For example, page 1 with 10 items followed by page 2 with
                // 10 leaves 20 entries.
                String str = response.get();
                Log.e("str",str);
                Gson gson = new Gson();
                SearchZFWJModel mSearchZFWJModel = gson.fromJson(str, SearchZFWJModel.class);
                for (int index = 0; index < mSearchZFWJModel.getNewList().size(); index++) {
                    resultList.add(mSearchZFWJModel.getNewList().get(index));
                }
                // A non-empty page sets the same list again as the adapter's data. An empty page
                // shows the empty view only on page 1, then tells the adapter there are no more
                // pages.
                if (mSearchZFWJModel.getNewList().size() > 0) {
                    resultAdapter.setNewData(resultList);
                } else {
                    if (ZFXXGKSearchActivity.this.pageNo==1){
                        showEmptyView();
                    }
                    resultAdapter.loadMoreComplete();
                    resultAdapter.loadMoreEnd();
                }

                // On page 1 the adapter is attached to the RecyclerView here, so the list only
                // appears after the first response arrives.
                if (ZFXXGKSearchActivity.this.pageNo == 1) {
                    mRecyclerView.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    private void showEmptyView(){
        // The view is inflated without a parent and handed to the adapter, which shows it while
        // resultList is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view_no_data, null);
        resultAdapter.setEmptyView(view);
    }


    //隐藏键盘
    public void hideKeyboard(Activity act) {
        if (act != null) {
            // peekDecorView returns null if the window's decor has not been created yet. In that
            // case, or when there is no window token, nothing is hidden.
            View v = act.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
