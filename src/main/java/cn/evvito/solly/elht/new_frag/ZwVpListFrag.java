/*
 * Builds one page from the parcel in its arguments. onCreateView inflates the layout, binds
 * mRecyclerView through ButterKnife, then calls loadArguments to fill newsList before the
 * NewsAdapter is created over that same list. A row tap copies that row's url, title, newsid,
 * image, source and date into extras for NewsWebActivity. The footer tap sends the section's
 * channel link and name, with from set to "rsxx". The binding has to come first, because every
 * later step uses mRecyclerView.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_adapter.NewsAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab page: lists the rows of the section passed under "list", with a read-more footer that
 * opens the whole channel in PubListActivity.
 */
public class ZwVpListFrag extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null until then.
     */
    @BindView(R.id.rv_pub)
    RecyclerView mRecyclerView;

    private SyBean.FirstListBean.FocusListBean focusBean;

    private NewsAdapter newsAdapter;

    /**
     * The click listener indexes this list by position, so it has to match the rows the adapter
     * shows.
     */
    private List<SyBean.FirstListBean.FocusListBean.ListBean> newsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, container, false);
        // Sets mRecyclerView; without this call, setLayoutManager below would hit null.
        ButterKnife.bind(this, rootView);
        // Must run before the adapter is created, since it fills newsList and sets focusBean,
        // which the footer click reads.
        loadArguments();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Built over newsList, which loadArguments has already filled, so the first layout already
        // has the rows.
        newsAdapter = new NewsAdapter(newsList);
        mRecyclerView.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Every extra comes from the tapped row in newsList; the footer is not a row and
                // answers through its own listener below.
                bundle.putString("postid", newsList.get(position).getUrl());
                bundle.putString("title", newsList.get(position).getTitle());
                bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                bundle.putString("imgshare", newsList.get(position).getImg());
                bundle.putString("source", newsList.get(position).getSource());
                bundle.putString("date", newsList.get(position).getDate());
                startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
            }
        });
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, mRecyclerView, false);
        footerView.findViewById(R.id.tv_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // focusBean was set in loadArguments before this footer was built, so a click
                // always sees the loaded section.
                bundle.putString("url", focusBean.getChannelink());
                bundle.putString("title", focusBean.getName());
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        // With nested scrolling off, the list does not pass scroll events to a nested-scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The footer is added after the adapter is attached and shows after the rows.
        newsAdapter.addFooterView(footerView);
        return rootView;
    }

    /**
     * Requires arguments holding a "list" parcel with a non-null getList(). The last entry is left
     * out, so 3 entries give 2 rows and 1 entry gives none.
     */
    private void loadArguments() {
        // Throws NullPointerException when there are no arguments or no "list" parcel, at the
        // latest when getList is called on the next line.
        focusBean = getArguments().getParcelable("list");
        // For an empty list the bound is -1, so the loop does not run.
        for (int i = 0; i < focusBean.getList().size() - 1; i++) {
            newsList.add(focusBean.getList().get(i));
        }
    }
}
