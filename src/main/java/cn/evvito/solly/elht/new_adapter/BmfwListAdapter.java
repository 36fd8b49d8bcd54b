/*
 * Shows a list of service channels, each a title above a four-column grid of its entries drawn by
 * BmfwItemAdapter. Tapping a cell opens NewsWebActivity for that entry. bindChannel runs for each
 * bound row and makes a new inner adapter every time.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.BmFwListModel;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BmfwListAdapter extends BaseQuickAdapter<BmFwListModel.ChannelListBean, BaseViewHolder> {
    /**
     * Points only at the inner adapter built by the latest bindChannel call.
     */
    private BmfwItemAdapter itemAdapter;

    public BmfwListAdapter(int layoutResId, @Nullable List<BmFwListModel.ChannelListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmFwListModel.ChannelListBean item) {
        bindChannel(helper, item);
    }

    protected void bindChannel(BaseViewHolder helper, BmFwListModel.ChannelListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        final List<BmFwListModel.ChannelListBean.ListBean> items = new ArrayList<>();
        // Copies every entry but the last, so 9 entries become 8 cells and an empty list leaves
        // the grid empty.
        for (int i = 0; i < item.getList().size() - 1; i++) {
            items.add(item.getList().get(i));
        }
        RecyclerView rv = helper.getView(R.id.rv_pub);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        itemAdapter = new BmfwItemAdapter(R.layout.grid_bmfw, items);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The entry's url is sent under both postid and DOC_ID. The title, image, source
                // and date go with it for the opened page.
                bundle.putString("postid", items.get(position).getUrl());
                bundle.putString("title", items.get(position).getTitle());
                bundle.putString("DOC_ID", items.get(position).getUrl());
                bundle.putString("imgshare", items.get(position).getImg());
                bundle.putString("source", items.get(position).getSource());
                bundle.putString("date", items.get(position).getDate());
                mContext.startActivity(new Intent(mContext, NewsWebActivity.class)
                        .putExtras(bundle));
            }
        });
        rv.setAdapter(itemAdapter);
    }
}
