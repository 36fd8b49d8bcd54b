/*
 * Binds search results of two view types that set the same title, source and date fields, with
 * item_no_pic for type 0 and item_news for type 1.
 */
package cn.evvito.solly.elht.new_adapter;

import android.text.Html;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SearchModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchNewsAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SearchModel.NewListBean) item);
    }


    public SearchNewsAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_no_pic);
        addItemType(1, R.layout.item_news);
    }

    /**
     * The date goes into news_summary_digest_tv, and neither type sets an image.
     */
    protected void bindItem(BaseViewHolder helper, SearchModel.NewListBean data){
        switch (helper.getItemViewType()) {
            case 0:
                // Type 0 passes the title through Html.fromHtml, so markup in it renders as styled
                // text; type 1 sets the raw title, so any such tags show literally.
                helper.setText(R.id.news_summary_title_tv, Html.fromHtml(data.getTitle()))
                        .setText(R.id.source, data.getSource())
                        .setText(R.id.news_summary_digest_tv, data.getDate());
                break;
            case 1:
                helper.setText(R.id.news_summary_title_tv, data.getTitle())
                        .setText(R.id.source, data.getSource())
                        .setText(R.id.news_summary_digest_tv, data.getDate());
                break;
        }
    }
}
