/*
 * Shows TabDBModel channels by name in a draggable list; unlike TabAdapter it touches no delete
 * icon and sets only title_tv.
 */
package cn.evvito.solly.elht.new_adapter;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnTabAdapter extends BaseItemDraggableAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TabDBModel) item);
    }

    public UnTabAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, TabDBModel data){
        helper.setText(R.id.title_tv, data.newsChannelName);
    }
}
