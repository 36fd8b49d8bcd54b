/*
 * Shows the notice entries that PubAdapter's type 1 rows pass in, each with its title and date, in
 * the layout given to the constructor (item_tzgg there).
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TzggHomeAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be the same ListBean type PubAdapter copies from its rows.
        bindItem(helper, (SyBean.FirstListBean.FocusListBean.ListBean) item);
    }

    public TzggHomeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean data){
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_date, data.getDate());
    }
}
