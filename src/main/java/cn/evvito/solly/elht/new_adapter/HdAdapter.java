/*
 * Binds SyBean focus entries as text-only rows: the title goes into hd_title and the date into
 * hd_date. The two setText calls are chained because each returns the same helper.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HdAdapter extends BaseQuickAdapter<SyBean.FirstListBean.FocusListBean.ListBean, BaseViewHolder> {

    public HdAdapter(int layoutResId, @Nullable List<SyBean.FirstListBean.FocusListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        bindHdItem(helper, item);
    }

    protected void bindHdItem(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean.ListBean item) {
        helper.setText(R.id.hd_title, item.getTitle())
                .setText(R.id.hd_date, item.getDate());
    }
}
