/*
 * Lists stored search texts from SearchHistroyModel rows, one per row, each row with a delete
 * icon.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SearchHistroyModel) item);
    }

    public SearchHistoryAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, SearchHistroyModel data){
        // addOnClickListener registers the delete icon as a child view, so its taps reach the
        // adapter's item child click listener with the row's position instead of the item click
        // listener.
        helper.setText(R.id.tv_item_search_his,data.searchText)
                .addOnClickListener(R.id.iv_delete);
    }
}
