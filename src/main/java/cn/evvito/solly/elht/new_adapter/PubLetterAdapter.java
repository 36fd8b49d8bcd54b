/*
 * Shows PubNewsModel.NewsListBean rows with view type 0 as the only registered type, putting each
 * item's title and date into item_hd.
 */
package cn.evvito.solly.elht.new_adapter;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PubLetterAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be PubNewsModel.NewsListBean, the same model PubAdapter parses channel
        // replies into.
        bindItem(helper, (PubNewsModel.NewsListBean) item);
    }

    public PubLetterAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_hd);
    }

    protected void bindItem(BaseViewHolder helper, PubNewsModel.NewsListBean data) {
        // A row whose type is not 0 falls through the switch and is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.hd_title, data.getTitle()).setText(R.id.hd_date, data.getDate());
                break;
        }
    }
}
