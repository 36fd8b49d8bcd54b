/*
 * Binds SyBean focus-list entries as rows with a title and a picture. The title goes into tv, and
 * Glide loads the item's img value into iv_img with no placeholder set. convert forwards each item
 * to bindFocusItem.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class FwAdapter extends BaseQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {
    public FwAdapter(int layoutResId, @Nullable List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        bindFocusItem(helper, item);
    }

    protected void bindFocusItem(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        helper.setText(R.id.tv, item.getTitle());
        // getView is generic, so the type here is inferred as ImageView, and a different view type
        // under iv_img fails with a cast error.
        ImageView iv = helper.getView(R.id.iv_img);
        Glide.with(mContext).load(item.getImg()).into(iv);
    }
}
