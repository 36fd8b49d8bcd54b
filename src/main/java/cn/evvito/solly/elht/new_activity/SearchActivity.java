/*
 * Searches news by keyword and keeps a local search history in a DBFlow table. One RecyclerView
 * first shows the history (historyAdapter, with a header and a clear-all footer); when the first
 * result page arrives, search swaps in the results (newsAdapter). A search starts from the search
 * button or from a history tap: both set keyword, reset page to 1, call search, then saveHistory.
 * Load-more raises page and calls search again. historyList and searchResults are the lists the
 * two adapters show, and the page field decides whether a response starts a new result list or
 * extends the current one.
 */
package cn.evvito.solly.elht.new_activity;

import android.app.Activity;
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
import cn.evvito.solly.elht.bean.SearchModel;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel_Table;
import cn.evvito.solly.elht.new_adapter.SearchHistoryAdapter;
import cn.evvito.solly.elht.new_adapter.SearchNewsAdapter;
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

public class SearchActivity extends BaseActivity {
    /**
     * History entries shown by historyAdapter, newest first as loaded; taps and deletes index into
     * this list by adapter position.
     */
    List<SearchHistroyModel> historyList;
    /**
     * Row written by the most recent saveHistory call.
     */
    SearchHistroyModel currentHistory;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;

    InputMethodManager inputMethodManager;
    @BindView(R.id.et)
    EditText et;
    /**
     * One-based page number of the latest search request. search reads this field, not its own
     * parameter, to tell whether a response is the first page.
     */
    private int page = 1;
    private String keyword;
    /**
     * Result rows shown by newsAdapter; cleared when page 1 is requested and extended by each
     * later page.
     */
    private List<SearchModel.NewListBean> searchResults;
    private SearchNewsAdapter newsAdapter;
    private View headerView;
    private View footerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private SearchHistoryAdapter historyAdapter;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // Binding must precede initInput and initData, which use mRecyclerView; initData must run
        // before bindListeners because it creates both adapters.
        ButterKnife.bind(this);
        initInput();
        initData();
        bindListeners();
    }

    private void initInput() {
        initRecyclerView();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void bindListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search bar focuses the input field and toggles the soft keyboard.
                et.requestFocus();
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a short toast and sends no request.
                if (et.getText().toString().isEmpty() || "".equals(et.getText().toString())) {
                    Toast.makeText(SearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // keyword is captured before the field is cleared, so search and saveHistory
                    // both get the typed text.
                    keyword = et.getText().toString();
                    page = 1;
                    search(keyword, page);
                    et.setText("");
                    et.clearFocus();
                    saveHistory(keyword);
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

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // deleteHistory removes every row with this text from the table. The size
                    // check below runs before the adapter removes the row, so a size of 1 means
                    // this is the last entry.
                    deleteHistory(historyList.get(position).searchText);
                    // Deleting the last remaining entry removes the header and footer.
                    if (historyList.size() == 1) {
                        historyAdapter.removeAllFooterView();
                        historyAdapter.removeAllHeaderView();
                    }
                    historyAdapter.remove(position);
                }
            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped history entry is searched again from page 1 and saved again.
                keyword = historyList.get(position).searchText;
                page = 1;
                search(keyword, page);
                et.setText("");
                et.clearFocus();
                saveHistory(keyword);
            }
        });

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                b.putString("postid", searchResults.get(position).getUrl());
                b.putString("title", searchResults.get(position).getTitle());
                b.putString("DOC_ID", searchResults.get(position).getNewsid());
                // Search results carry no image, so an empty share image is passed.
                b.putString("imgshare", "");
                b.putString("source", searchResults.get(position).getSource());
                b.putString("date", searchResults.get(position).getDate());
                startActivity(new Intent(SearchActivity.this, NewsWebActivity.class).putExtras(b));
            }
        });
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreResults();
            }
        });
    }

    /**
     * Fetches the next page for the current keyword; results are appended in search.
     */
    private void loadMoreResults() {
        page++;
        search(keyword, page);
    }

    private void deleteHistory(String text) {
        // Deletes every row whose searchText equals text; query() runs the statement.
        SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(text)).query();
    }

    /**
     * Runs the database write on an io thread. It deletes rows matching the keyword field rather
     * than text, which matches because both callers set keyword to the same text first; so each
     * text is left with one row.
     */
    private void saveHistory(final String text) {
        Observable
                .create(new Observable.OnSubscribe<HistroyDBModel>() {
                    @Override
                    public void call(Subscriber<? super HistroyDBModel> subscriber) {
                        currentHistory = new SearchHistroyModel();
                        SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(keyword)).query();
                        currentHistory.searchText = text;
                        currentHistory.save();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistroyDBModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HistroyDBModel histroyDBModel) {
                        handleResult(histroyDBModel);
                    }

                    private void handleResult(HistroyDBModel model) {

                    }
                });
    }


    /**
     * Builds both lists and both adapters, but only the history adapter is attached here. History
     * rows load in descending id order. The header and footer are added only when history exists.
     */
    private void initData() {
        historyList = new ArrayList<>();
        searchResults = new ArrayList<>();
        newsAdapter = new SearchNewsAdapter(searchResults);
        if (!SQLite.select().from(SearchHistroyModel.class).queryList().isEmpty()) {
            historyList.addAll(SQLite.select().from(SearchHistroyModel.class).orderBy(SearchHistroyModel_Table.id, false).queryList());
        }
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_histroy, historyList);
        mRecyclerView.setAdapter(historyAdapter);
        if (!historyList.isEmpty()) {
            addHistoryHeaderFooter();
        }
    }

    /**
     * Inflating with mRecyclerView as parent but without attaching gives the views the list's
     * layout params. The footer's clear-all empties historyList, removes the header and footer,
     * and deletes every history row.
     */
    private void addHistoryHeaderFooter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.header_search_histroy, mRecyclerView, false);
        footerView = inflater.inflate(R.layout.search_clear_all, mRecyclerView, false);
        LinearLayout ll_clear = (LinearLayout) footerView.findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyList.clear();
                historyAdapter.removeAllHeaderView();
                historyAdapter.removeAllFooterView();
                historyAdapter.notifyDataSetChanged();
                clearHistory();
                Toast.makeText(SearchActivity.this, "清除搜索历史记录成功！", Toast.LENGTH_SHORT).show();
            }
        });
        historyAdapter.addHeaderView(headerView);
        historyAdapter.addFooterView(footerView);
    }

    private void clearHistory() {
        SQLite.delete().from(SearchHistroyModel.class).query();
    }

    /**
     * Any Enter key event is consumed after the soft keyboard is hidden, so Enter never reaches
     * the input field or starts a search; all other keys take the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * On page 1 the previous results are cleared before the request, so a new keyword's results do
     * not mix with the old ones. The request carries the keyword and page number as query
     * parameters.
     */
    private void search(String keyword, int page) {
        if (this.page == 1) {
            searchResults.clear();
            newsAdapter.notifyDataSetChanged();
        }
        Request request = NoHttp.createStringRequest("http://www.elht.gov.cn/NewCloudSearch/interface/interfaceAll.do", RequestMethod.GET);
        request.add("keywords", keyword);
        request.add("pageNo", page);
        RxRequestHelper.executeRequest(this, request, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("err", String.valueOf(e.getMessage()));
                // A failure is reported only for the first page. A later page's failure ends
                // load-more.
                if (SearchActivity.this.page == 1) {
                    Toast.makeText(SearchActivity.this, "获取不到检索结果!", Toast.LENGTH_SHORT).show();
                }
                newsAdapter.loadMoreEnd();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                String jsonStr = response.get();
                Log.e("str", jsonStr);
                Gson gson = new Gson();
                SearchModel searchModel = gson.fromJson(jsonStr, SearchModel.class);
                // Each returned item is appended. An empty page shows the no-data view on page 1
                // and, on any page, ends load-more.
                for (int i = 0; i < searchModel.getNewList().size(); i++) {
                    searchResults.add(searchModel.getNewList().get(i));
                }
                if (searchModel.getNewList().size() > 0) {
                    newsAdapter.setNewData(searchResults);
                } else {
                    if (SearchActivity.this.page == 1) {
                        showEmptyView();
                    }
                    newsAdapter.loadMoreComplete();
                    newsAdapter.loadMoreEnd();
                }
                // On page 1 the results adapter replaces the history adapter in the RecyclerView;
                // later pages only refresh the results already shown.
                if (SearchActivity.this.page == 1) {
                    mRecyclerView.setAdapter(newsAdapter);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    newsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showEmptyView() {
        // The no-data layout becomes newsAdapter's empty view, shown while searchResults has no
        // items.
        View v = getLayoutInflater().inflate(R.layout.layout_empty_view_no_data, null);
        newsAdapter.setEmptyView(v);
    }

    /**
     * Does nothing when activity is null or its decor view has no window token yet.
     */
    public void hideKeyboard(Activity activity) {
        if (activity != null) {
            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
