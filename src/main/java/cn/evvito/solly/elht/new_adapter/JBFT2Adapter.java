/*
 * Binds PubNewsModel news items as rows with a title, a labelled date and an image loaded by
 * Glide. convert forwards every item to bindNews.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class JBFT2Adapter extends BaseQuickAdapter<PubNewsModel.NewsListBean, BaseViewHolder> {
    public JBFT2Adapter(int layoutResId, @Nullable List<PubNewsModel.NewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        bindNews(helper, item);
    }

    protected void bindNews(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        // The date gets a fixed label in front, so a date d shows as 访谈时间:d. A null date shows the
        // label followed by null, because string concatenation writes null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, "访谈时间:" + item.getDate());
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).into((ImageView) helper.getView(R.id.iv));
    }
}
