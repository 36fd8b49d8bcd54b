/*
 * Builds a service page under a pull-to-refresh layout with two sections: a 3-column grid filled
 * from one JSON feed, and a vertical list of grouped items filled from another. On view creation
 * it binds views, creates both adapters over the fragment's two item lists, wires click handlers,
 * then starts both GET requests. Each reply is parsed with Gson into its list and handed to its
 * adapter. The order matters: adapters must exist before listeners are attached to them and before
 * any reply arrives. A pull to refresh clears both lists and replays that same sequence, and each
 * load, on success or failure, hides the spinner and ends the refresh.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import cn.evvito.solly.elht.bean.BmfwGridModel;
import cn.evvito.solly.elht.bean.ZWFWModel;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.ZwfwActivity;
import cn.evvito.solly.elht.new_adapter.GridBmfwAdapter;
import cn.evvito.solly.elht.new_adapter.PubAdapter;
import cn.evvito.solly.elht.new_adapter.ZwfwAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.RxRequestHelper;
import app.network.EmptySubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FWFrag extends Fragment {


    /**
     * Bound to the news_rv id; its only use is as the parent passed when inflating the footer, so
     * the footer gets layout params without being attached to it.
     */
    @BindView(R.id.news_rv)
    LinearLayout mSectionContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.rv)
    RecyclerView grid_bmfw;
    @BindView(R.id.rv_zwfw)
    RecyclerView rv_zwfw;
    @BindView(R.id.tv_zwfw_more)
    TextView tv_zwfw_more;

    private GridBmfwAdapter gridBmfwAdapter;
    /**
     * The grid adapter is built over this same list, and the item click handler indexes it by
     * position, so its order must match what the grid shows.
     */
    private List<BmfwGridModel.BianminBean> bmfwItems = new ArrayList<>();
    private ZwfwAdapter zwfwAdapter;
    /**
     * Holds only top-level group beans, each carrying its son projects as sub items; it is shared
     * with ZwfwAdapter the same way bmfwItems is shared with the grid.
     */
    private ArrayList<MultiItemEntity> zwfwItems = new ArrayList<>();
    private PubAdapter pubAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_fw, container, false);
        ButterKnife.bind(this, view);
        // Must run before bindListeners, which sets the item click listener on the gridBmfwAdapter
        // created here, and before the loads, whose callbacks call setNewData on both adapters.
        initRecyclerViews();
        bindListeners();
        loadBmfwGrid();
        loadZwfwData();
        return view;
    }

    private void loadZwfwData() {
        // All filter parameters in the query are sent empty; the reply is handled in onNext below.
        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/zwfw/api/item/appItems?type=0&title=&org=&ggSign=&keyWord=&p=", RequestMethod.GET);
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber() {
            @Override
            public void onNext(Object value) {
                // The page may be gone (the user left it) before the reply comes; then there is
                // nothing to show it in.
                if (!isAdded()) {
                    return;
                }
                // The helper hands back the NoHttp response, and its get() is the body text that
                // is logged and parsed below.
                Response<String> response = (Response<String>) value;
                Log.e("str", response.get());
                ZWFWModel model = new Gson().fromJson(response.get(), ZWFWModel.class);
                // Each top-level bean gets its son projects attached as sub items. Only the bean
                // itself is then added to zwfwItems, emptied first in case the view was created
                // again for this same fragment.
                zwfwItems.clear();
                // For example, two beans with three and zero son projects give zwfwItems of size
                // 2, the first with three sub items and the second with none.
                for (int i = 0; i < model.getResult().getList().size(); i++) {
                    ZWFWModel.ResultBean.ListBean bean = model.getResult().getList().get(i);
                    for (int j = 0; j < bean.getSonProjects().size(); j++) {
                        bean.addSubItem(bean.getSonProjects().get(j));
                    }
                    zwfwItems.add(bean);
                }
                zwfwAdapter.setNewData(zwfwItems);
                // A footer is added on each successful load; a refresh builds a new ZwfwAdapter
                // before reloading, so footers do not pile up on one adapter across refreshes.
                addReadMoreFooter();
                // Whichever of the two loads ends first hides the progress bar.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable error) {
                // The failure path also hides the spinner and ends the refresh, so the pull
                // indicator is released even when no data comes back.
                super.onError(error);
                Log.e("err", String.valueOf(error.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the read-more row below the list; tapping it opens the same screen as tv_zwfw_more.
     */
    private void addReadMoreFooter() {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, mSectionContainer, false);
        footer.findViewById(R.id.tv_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZwfwActivity.class));
            }
        });
        zwfwAdapter.addFooterView(footer);
    }

    /**
     * Also called from the refresh handler after initRecyclerViews; there it re-sets the view
     * listeners and attaches the item listener to the newly built grid adapter, which would
     * otherwise have no item taps.
     */
    private void bindListeners() {
        tv_zwfw_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZwfwActivity.class));
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewsWebActivity reads these keys; here postid carries the full listing page link
                // and DOC_ID a fixed id, rather than values from one grid item.
                Bundle bundle = new Bundle();
                bundle.putString("postid", "http://app.portal.example/sy/bmfw/index_1204.html");
                bundle.putString("title", "便民服务");
                bundle.putString("DOC_ID", "bmfw");
                bundle.putString("imgshare", "");
                bundle.putString("source", "便民服务");
                // date is today's month and day, two digits each, formatted with the device's
                // default locale.
                bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis())));
                startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
            }
        });
        gridBmfwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position maps straight into bmfwItems because the grid adapter has no header and
                // shows this very list.
                bundle.putString("postid", bmfwItems.get(position).getUrl());
                bundle.putString("title", bmfwItems.get(position).getChnname());
                bundle.putString("DOC_ID", bmfwItems.get(position).getUrl());
                bundle.putString("imgshare", bmfwItems.get(position).getImg());
                bundle.putString("source", bmfwItems.get(position).getChnname());
                bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis())));
                startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
            }
        });
        // Clearing the lists first means the rebuilt adapters start empty until the replies
        // arrive; the refresh ends when the first of the two loads finishes, not when both have.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bmfwItems.clear();
                zwfwItems.clear();
                initRecyclerViews();
                bindListeners();
                loadBmfwGrid();
                loadZwfwData();
            }
        });
    }

    /**
     * Fills the grid from a JSON file whose bianmin array supplies the cells.
     */
    private void loadBmfwGrid() {
        Request<String> request = NoHttp.createStringRequest("http://www.portal.example/zwfws/bmfw/index_1186.json", RequestMethod.GET);
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber() {
            @Override
            public void onNext(Object value) {
                Response<String> response = (Response<String>) value;
                Log.e("str", response.get());
                BmfwGridModel model = new Gson().fromJson(response.get(), BmfwGridModel.class);
                // The bound is size() - 1, so the last entry is never added. An empty list gives a
                // bound of -1 and adds nothing. Emptied first, as zwfwItems above.
                bmfwItems.clear();
                for (int i = 0; i < model.getBianmin().size() - 1; i++) {
                    // With 7 entries, i runs from 0 to 5, so 6 cells fill exactly two rows of the
                    // 3-column grid.
                    bmfwItems.add(model.getBianmin().get(i));
                }
                gridBmfwAdapter.setNewData(bmfwItems);
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                Log.e("err", String.valueOf(error.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds fresh adapters on every call and drops the old ones, so any listener set on the
     * previous grid adapter is lost; callers must run bindListeners afterwards.
     */
    private void initRecyclerViews() {
        grid_bmfw.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gridBmfwAdapter = new GridBmfwAdapter(R.layout.item_grid_bmfw, bmfwItems);
        // Nested scrolling is off on both lists, so they do not pass nested scroll events up to
        // their parents.
        grid_bmfw.setNestedScrollingEnabled(false);
        grid_bmfw.setAdapter(gridBmfwAdapter);
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(false);
        rv_zwfw.setLayoutManager(manager);
        rv_zwfw.setNestedScrollingEnabled(false);
        zwfwAdapter = new ZwfwAdapter(zwfwItems);
        rv_zwfw.setAdapter(zwfwAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
