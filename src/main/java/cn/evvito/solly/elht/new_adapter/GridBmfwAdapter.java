/*
 * Binds each BmfwGridModel.BianminBean to a grid cell: its chnname text goes into tv, and its img
 * value goes into iv through Glide. convert forwards every item to bindBianmin.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.BmfwGridModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class GridBmfwAdapter extends BaseQuickAdapter<BmfwGridModel.BianminBean, BaseViewHolder> {

    public GridBmfwAdapter(int layoutResId, @Nullable List<BmfwGridModel.BianminBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmfwGridModel.BianminBean item) {
        bindBianmin(helper, item);
    }

    protected void bindBianmin(BaseViewHolder helper, BmfwGridModel.BianminBean item) {
        helper.setText(R.id.tv, item.getChnname());
        // The placeholder stays in iv while Glide loads, and the cast needs iv to be an ImageView.
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).into((ImageView) helper.getView(R.id.iv));
    }
}
