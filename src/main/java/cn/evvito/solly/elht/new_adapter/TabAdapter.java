/*
 * Shows the user's channel tabs by name in a draggable list, with a delete icon on every row
 * except position 0.
 */
package cn.evvito.solly.elht.new_adapter;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseItemDraggableAdapter{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TabDBModel) item);
    }

    public TabAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, TabDBModel data){
        helper.setText(R.id.news_channel_tv, data.newsChannelName)
                .setVisible(R.id.iv_tab_delete, false);
        if (helper.getAdapterPosition() > 0) {
            helper.setVisible(R.id.iv_tab_delete, true);
        }
    }
}
