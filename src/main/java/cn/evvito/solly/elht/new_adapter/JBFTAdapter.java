/*
 * Binds SyBean focus entries as rows with a title, a labelled date and a Glide image with a
 * placeholder. It matches JBFT2Adapter except for the item type. convert forwards to
 * bindFocusNews.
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

public class JBFTAdapter extends BaseQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {
    public JBFTAdapter(int layoutResId, @Nullable List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        bindFocusNews(helper, item);
    }

    protected void bindFocusNews(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        // A date d appears as 访谈时间:d, and a null date shows the label followed by the word null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, "访谈时间:" + item.getDate());
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).into((ImageView) helper.getView(R.id.iv));
    }
}
