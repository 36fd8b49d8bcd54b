/*
 * Shows SyBean focus entries in two row layouts, one with a picture and one without, chosen by
 * each item's type. bindMultiFocus removes escaped br markup from titles and then fills title,
 * source and date. It loads the photo only for type 1.
 */
package cn.evvito.solly.elht.new_adapter;

import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class NewsAdapter extends BaseMultiItemQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {
    public NewsAdapter(List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_no_pic);//无图片
        addItemType(1, R.layout.item_news);//有图片
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        bindMultiFocus( helper, item);
    }

    /**
     * 首页内容绑定数据
     */
    protected void bindMultiFocus(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        // Any type other than 0 or 1 matches no case, so none of the row's fields are set.
        switch (helper.getItemViewType()) {
            case 0:
                // Escaped line breaks are removed from the title, so "A&lt;br&gt;B" shows as "AB",
                // and a null title throws here.
                helper.setText(R.id.news_summary_title_tv, item.getTitle().replace("&lt;br&gt;", ""))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                break;
            case 1:
                // Same text binding as case 0, including the br removal, so a null title throws
                // here as well.
                helper.setText(R.id.news_summary_title_tv, item.getTitle().replace("&lt;br&gt;", ""))
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                // The placeholder shows until the image loads. dontAnimate and centerCrop work as
                // in News2Adapter, so the two lists render photos the same way.
                Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.news_summary_photo_iv));
                break;
        }
    }
}
