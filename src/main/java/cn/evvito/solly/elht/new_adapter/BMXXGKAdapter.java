/*
 * Shows a list of channels, each row holding the channel name and a nested two-column grid of its
 * entries. Tapping a grid cell opens XxgkActivity for that entry. convert passes each channel to
 * bindChannel, which sets up the inner RecyclerView and builds a new BMXXGKGridAdapter every time
 * a row is bound.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.XXgkModel;
import cn.evvito.solly.elht.new_activity.XxgkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BMXXGKAdapter extends BaseQuickAdapter<XXgkModel.ChannelListBean, BaseViewHolder> {
    /**
     * Refers only to the grid adapter made by the most recent bindChannel call, because each bind
     * replaces it.
     */
    private BMXXGKGridAdapter gridAdapter;

    public BMXXGKAdapter(int layoutResId, @Nullable List<XXgkModel.ChannelListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XXgkModel.ChannelListBean item) {
        bindChannel(helper, item);
    }

    protected void bindChannel(BaseViewHolder helper, XXgkModel.ChannelListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv = helper.getView(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSmoothScrollbarEnabled(false);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setFocusableInTouchMode(false);
        rv.requestFocus();
        final List<XXgkModel.ChannelListBean.ListBean> items = new ArrayList<>();
        // The loop stops one short of the end, so every entry but the last is copied: 5 entries
        // give 4 cells, and 1 or 0 entries give an empty grid.
        for (int i = 0; i < item.getList().size() - 1; i++) {
            items.add(item.getList().get(i));
        }
        gridAdapter = new BMXXGKGridAdapter(R.layout.item_grid_bmxxgk, items);
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same copied list that backs the grid, so it always names
                // the tapped entry; the activity gets its url, title, newsid as id, and a fixed
                // from value.
                bundle.putString("url", items.get(position).getUrl());
                bundle.putString("title", items.get(position).getTitle());
                bundle.putString("id", items.get(position).getNewsid());
                bundle.putString("from", "rsxx");
                mContext.startActivity(new Intent(mContext, XxgkActivity.class).putExtras(bundle));
            }
        });
        rv.setAdapter(gridAdapter);
    }
}
