/*
 * Binds each entry's title into the view with id tv. convert forwards every item to bindListItem,
 * so overriding that method changes what each grid cell shows.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.XXgkModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Grid cell for one channel entry, created by BMXXGKAdapter, and each cell shows only the entry
 * title.
 */
public class BMXXGKGridAdapter extends BaseQuickAdapter<XXgkModel.ChannelListBean.ListBean, BaseViewHolder> {

    public BMXXGKGridAdapter(int layoutResId, @Nullable List<XXgkModel.ChannelListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XXgkModel.ChannelListBean.ListBean item) {
        bindListItem(helper, item);
    }

    protected void bindListItem(BaseViewHolder helper, XXgkModel.ChannelListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle());
    }
}
