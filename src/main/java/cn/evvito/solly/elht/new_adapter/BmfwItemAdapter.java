/*
 * Binds one service entry per grid cell: its title goes into tv, and its img value is loaded by
 * Glide into iv. convert forwards every item to bindBmfwItem.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.BmFwListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class BmfwItemAdapter extends BaseQuickAdapter<BmFwListModel.ChannelListBean.ListBean, BaseViewHolder> {
    public BmfwItemAdapter(int layoutResId, @Nullable List<BmFwListModel.ChannelListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmFwListModel.ChannelListBean.ListBean item) {
        bindBmfwItem(helper, item);
    }

    protected void bindBmfwItem(BaseViewHolder helper, BmFwListModel.ChannelListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle());
        // The placeholder drawable is shown in iv until Glide finishes loading, and the cast needs
        // iv to be an ImageView in the grid_bmfw layout.
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).into((ImageView) helper.getView(R.id.iv));
    }
}
