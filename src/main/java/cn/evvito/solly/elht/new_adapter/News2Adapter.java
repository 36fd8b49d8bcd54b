/*
 * Shows PubNewsModel news in two row layouts, one without a picture and one with a photo. The
 * layout for each row follows the item's own type. bindMultiNews fills title, source and date in
 * both layouts and loads the photo only where the layout has one.
 */
package cn.evvito.solly.elht.new_adapter;

import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class News2Adapter extends BaseMultiItemQuickAdapter<PubNewsModel.NewsListBean, BaseViewHolder> {
    public News2Adapter(List<PubNewsModel.NewsListBean> data) {
        super(data);
        // Type 0 maps to item_no_pic and type 1 to item_news. Both layouts must hold the title,
        // source and digest views, because both cases set them.
        addItemType(0, R.layout.item_no_pic);
        addItemType(1, R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        bindMultiNews( helper, item);
    }

    protected void bindMultiNews(BaseViewHolder helper, PubNewsModel.NewsListBean item) {
        // Runs before the switch, so rl_bg is made transparent in every row whatever its type.
        helper.setBackgroundColor(R.id.rl_bg, mContext.getResources().getColor(R.color.transparent));
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.news_summary_title_tv, item.getTitle())
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                break;
            case 1:
                helper.setText(R.id.news_summary_title_tv, item.getTitle())
                        .setText(R.id.source, item.getSource())
                        .setText(R.id.news_summary_digest_tv, item.getDate());
                // Only type 1 rows load an image. dontAnimate skips Glide's fade-in, and
                // centerCrop fills the photo view by cropping what overflows.
                Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.ic_place_holder).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.news_summary_photo_iv));
                break;
        }
    }
}
