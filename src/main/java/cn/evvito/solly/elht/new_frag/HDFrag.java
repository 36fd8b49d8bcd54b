/*
 * Fetches a JSON feed with a GET request, parses it with Gson into SyBean, and builds one list
 * section per focus block inside a single LinearLayout container. onCreateView binds the views,
 * registers the pull-to-refresh listener and starts the first load. Each refresh empties the
 * container and loads again, so sections are always rebuilt from scratch and never updated in
 * place. A block's type string, and for normallist also its name, picks the layout, header,
 * adapter class and the activity its read-more footer opens. Row taps in every section open
 * NewsWebActivity with the tapped item's fields, and the progress bar and refresh indicator are
 * cleared on both success and error.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;
import cn.evvito.solly.elht.new_activity.JBFTListActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubLetterActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_adapter.HdAdapter;
import cn.evvito.solly.elht.new_adapter.JBFTAdapter;
import cn.evvito.solly.elht.new_adapter.NewsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only the state needed to rebuild sections; the container's children are the real UI state,
 * replaced on each load.
 */
public class HDFrag extends Fragment {
    /**
     * Each adapter field holds the one most recently built for its section kind; a later section
     * of the same kind overwrites it, while earlier sections keep their adapters through their own
     * RecyclerViews.
     */
    private NewsAdapter newsAdapter;
    private JBFTAdapter jbftAdapter;
    private HdAdapter hdAdapter;
    /**
     * Despite the id, the bound view is a LinearLayout, and addSection appends one child view per
     * section to it.
     */
    @BindView(R.id.news_rv)
    LinearLayout mSectionContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Cleared and refilled on every response, so index i matches the position of the same block in
     * firstList.
     */
    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> listBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy, container, false);
        // Binding must happen before initRefreshListener and loadData, because both use the bound
        // fields and would hit null fields otherwise.
        ButterKnife.bind(this, view);
        initViews();
        initRefreshListener();
        // The first load runs at view creation, and the progress bar stays visible until the
        // response or error arrives.
        loadData();
        return view;
    }

    private void initRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // addSection only appends, so without clearing first, every refresh would add a
                // second copy of each section below the old ones.
                mSectionContainer.removeAllViews();
                loadData();
            }
        });
    }

    private void loadData() {
        // A new request object is built for each load, and the body is read back as a plain
        // String.
        Request<String> request = NoHttp.createStringRequest("http://app.city.example/hdjl/", RequestMethod.GET);
        // The helper hands the result to onNext as an Object, so handleResponse casts it back to
        // Response<String>.
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                // The whole body is parsed in one step; the loop below walks its firstList in
                // order.
                SyBean syBean = new Gson().fromJson(response.get(), SyBean.class);
                focusList.clear();
                // For example, three blocks in firstList lead to addSection calls with i = 0, 1
                // and 2, each getting the entry just added to the cleared focusList.
                for (int i = 0; i < syBean.getFirstList().size(); i++) {
                    focusList.add(syBean.getFirstList().get(i).getFocusList());
                    addSection(focusList.get(i), i);
                }
                // Hidden only after every section is built; the error path below hides it too.
                mProgressBar.setVisibility(View.GONE);
                // Ends the pull-to-refresh animation started by a refresh gesture.
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable t) {
                // The base handling runs first; then the UI is cleared the same way as on success,
                // so neither spinner stays on screen after a failure.
                super.onError(t);
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("err", String.valueOf(t.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    // Builds the section view for one focus block and appends it to the container
    private void addSection(final SyBean.FirstListBean.FocusListBean headerBean, int i) {
        // Dispatches on the block type; a type matching none of the three branches adds no section
        // at all.
        if (headerBean.getType().equals("normallist")) {
            // Inside normallist, only the two fixed names are handled; a normallist block with any
            // other name adds nothing.
            if (headerBean.getName().equals("书记信箱")) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_pub);
                // An empty item list skips the whole section, so nothing is added to the container
                // for this block.
                if (!headerBean.getList().isEmpty()) {
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> data = new ArrayList<>();
                    // The bound runs to size() - 1, so every item but the last is copied. A list
                    // of 5 gives rows 0 to 3; a list of 1 gives no rows, but the header and footer
                    // are still shown.
                    for (int j = 0; j < headerBean.getList().size() - 1; j++) {
                        data.add(headerBean.getList().get(j));
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // Turning off nested scrolling keeps this RecyclerView from taking part in
                    // nested scrolling with its parent.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setBackgroundColor(Color.WHITE);
                    // Overwrites the shared hdAdapter field; the RecyclerView keeps its own
                    // reference to this instance.
                    hdAdapter = new HdAdapter(R.layout.item_hd, data);
                    recyclerView.setAdapter(hdAdapter);
                    hdAdapter.notifyDataSetChanged();
                    // The RecyclerView is passed only to supply layout params; the header is
                    // attached later through addHeaderView.
                    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hd, recyclerView, false);
                    LinearLayout ll_sjxx = (LinearLayout) headerView.findViewById(R.id.ll_sjxx);
                    ll_sjxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("postid", "http://203.0.113.10:8018/apply/sqgk/sj_mailbox_notice_phone.html");
                            bundle.putString("title", "给书记写信");
                            bundle.putString("DOC_ID", "sjxx");
                            bundle.putString("imgshare", "");
                            bundle.putString("source", "给书记写信");
                            // The date sent is the current two-digit month and day at the moment
                            // of the tap, not a value from the feed.
                            bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                    View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, recyclerView, false);
                    TextView tv_read_more = (TextView) footerView.findViewById(R.id.tv_read_more);
                    tv_read_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The footer sends the block's own channel link and name, so the list
                            // screen opens on this block's channel.
                            bundle.putString("url", headerBean.getChannelink());
                            bundle.putString("title", headerBean.getName());
                            bundle.putString("from", "qyzc");
                            startActivity(new Intent(getContext(), PubLetterActivity.class).putExtras(bundle));
                        }
                    });
                    recyclerView.setAdapter(hdAdapter);
                    // Header and footer are added after the adapter is attached, and the notify
                    // call below redraws the list with them in place.
                    hdAdapter.addHeaderView(headerView);
                    hdAdapter.addFooterView(footerView);
                    hdAdapter.notifyDataSetChanged();
                    // position is used directly as an index into data, the same list the adapter
                    // was built from.
                    hdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                            Bundle bundle = new Bundle();
                            // The item URL goes under the "postid" key, the key the header link
                            // also uses for its fixed page.
                            bundle.putString("postid", data.get(position).getUrl());
                            bundle.putString("title", data.get(position).getTitle());
                            bundle.putString("DOC_ID", data.get(position).getNewsid());
                            bundle.putString("imgshare", data.get(position).getImg());
                            bundle.putString("source", data.get(position).getSource());
                            bundle.putString("date", data.get(position).getDate());
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                    mSectionContainer.addView(view);
                }
            } else if (headerBean.getName().equals("市长信箱")) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_pub);
                if (!headerBean.getList().isEmpty()) {
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> data = new ArrayList<>();
                    for (int j = 0; j < headerBean.getList().size() - 1; j++) {
                        data.add(headerBean.getList().get(j));
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setBackgroundColor(Color.WHITE);
                    hdAdapter = new HdAdapter(R.layout.item_hd, data);
                    recyclerView.setAdapter(hdAdapter);
                    hdAdapter.notifyDataSetChanged();
                    // Inflates header_szxx, whose ll_szxx view carries the click handler below.
                    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_szxx, recyclerView, false);
                    LinearLayout ll_szxx = (LinearLayout) headerView.findViewById(R.id.ll_szxx);
                    ll_szxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("postid", "http://203.0.113.10:8018/apply/sqgk/sz_mailbox_notice_phone.html");
                            bundle.putString("title", "给市长写信");
                            bundle.putString("DOC_ID", "szxx");
                            bundle.putString("imgshare", "");
                            bundle.putString("source", "给市长写信");
                            bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date()));
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                    View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, recyclerView, false);
                    TextView tv_read_more = (TextView) footerView.findViewById(R.id.tv_read_more);
                    tv_read_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", headerBean.getChannelink());
                            bundle.putString("title", headerBean.getName());
                            bundle.putString("from", "qyzc");
                            startActivity(new Intent(getContext(), PubLetterActivity.class).putExtras(bundle));
                        }
                    });
                    recyclerView.setAdapter(hdAdapter);
                    hdAdapter.addHeaderView(headerView);
                    hdAdapter.addFooterView(footerView);
                    hdAdapter.notifyDataSetChanged();
                    hdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("postid", data.get(position).getUrl());
                            bundle.putString("title", data.get(position).getTitle());
                            bundle.putString("DOC_ID", data.get(position).getNewsid());
                            bundle.putString("imgshare", data.get(position).getImg());
                            bundle.putString("source", data.get(position).getSource());
                            bundle.putString("date", data.get(position).getDate());
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                    mSectionContainer.addView(view);
                }
            }
        } else if (headerBean.getType().equals("myzjlist")) {
            // myzjlist uses NewsAdapter and sets no background color, unlike the normallist
            // sections.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_pub);
            if (!headerBean.getList().isEmpty()) {
                String headerName = headerBean.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> data = new ArrayList<>();
                // Same all-but-last copy as the other sections: a list of 3 yields 2 rows.
                for (int j = 0; j < headerBean.getList().size() - 1; j++) {
                    data.add(headerBean.getList().get(j));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(layoutManager);
                // Unlike the other two adapters, NewsAdapter is built from data alone, with no
                // item layout id passed in.
                newsAdapter = new NewsAdapter(data);
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_myzj, recyclerView, false);
                View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, recyclerView, false);
                TextView tv_read_more = (TextView) footerView.findViewById(R.id.tv_read_more);
                tv_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", headerBean.getChannelink());
                        bundle.putString("title", headerBean.getName());
                        bundle.putString("from", "qyzc");
                        // The footer here opens PubListActivity instead of PubLetterActivity.
                        startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                    }
                });
                recyclerView.setAdapter(newsAdapter);
                newsAdapter.addHeaderView(headerView);
                newsAdapter.addFooterView(footerView);
                newsAdapter.notifyDataSetChanged();
                newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", data.get(position).getUrl());
                        bundle.putString("title", data.get(position).getTitle());
                        bundle.putString("DOC_ID", data.get(position).getNewsid());
                        bundle.putString("imgshare", data.get(position).getImg());
                        bundle.putString("source", data.get(position).getSource());
                        bundle.putString("date", data.get(position).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
            }
            // Unlike normallist, the section is added even when the item list is empty, leaving an
            // empty RecyclerView with no header or footer.
            mSectionContainer.addView(view);
        } else if (headerBean.getType().equals("ztList")) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_pub);
            if (!headerBean.getList().isEmpty()) {
                String headerName = headerBean.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> data = new ArrayList<>();
                for (int j = 0; j < headerBean.getList().size() - 1; j++) {
                    data.add(headerBean.getList().get(j));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(layoutManager);
                // ztList blocks use JBFTAdapter with the item_jbft row layout and the header_jbft
                // header.
                jbftAdapter = new JBFTAdapter(R.layout.item_jbft, data);
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_jbft, recyclerView, false);
                View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, recyclerView, false);
                TextView tv_read_more = (TextView) footerView.findViewById(R.id.tv_read_more);
                tv_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", headerBean.getChannelink());
                        bundle.putString("title", headerBean.getName());
                        bundle.putString("from", "qyzc");
                        // The footer here opens JBFTListActivity.
                        startActivity(new Intent(getContext(), JBFTListActivity.class).putExtras(bundle));
                    }
                });
                recyclerView.setAdapter(jbftAdapter);
                jbftAdapter.addHeaderView(headerView);
                jbftAdapter.addFooterView(footerView);
                jbftAdapter.notifyDataSetChanged();
                jbftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", data.get(position).getUrl());
                        bundle.putString("title", data.get(position).getTitle());
                        bundle.putString("DOC_ID", data.get(position).getNewsid());
                        bundle.putString("imgshare", data.get(position).getImg());
                        bundle.putString("source", data.get(position).getSource());
                        bundle.putString("date", data.get(position).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
            }
            // As with myzjlist, the section is added whether or not the item list was empty.
            mSectionContainer.addView(view);
        }
    }

    private void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
