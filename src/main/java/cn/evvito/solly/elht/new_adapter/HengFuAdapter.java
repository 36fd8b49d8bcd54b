/*
 * Shows image-only rows. Each focus entry's img value is loaded by Glide into iv, and the item's
 * title and date are not used. bindBanner does the binding for convert and sets no placeholder.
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

public class HengFuAdapter extends BaseQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {
    public HengFuAdapter(int layoutResId, @Nullable List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        bindBanner(helper, item);
    }

    protected void bindBanner(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv);
        Glide.with(mContext).load(item.getImg()).into(iv);
    }
}
