/*
 * Fills each row of a list of SXModel.ProOrgsBean items with that item's ORG_NAME, written into
 * the view with id tv in the row layout passed to the constructor. convert hands every item to
 * bindProOrg, which is protected and can be overridden to bind more fields.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BMBSAdapter extends BaseQuickAdapter<SXModel.ProOrgsBean, BaseViewHolder> {

    public BMBSAdapter(int layoutResId, @Nullable List<SXModel.ProOrgsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SXModel.ProOrgsBean item) {
        bindProOrg(helper,item);
    }

    /**
     * 分别按部门名称绑定相应数据
     */
    protected void bindProOrg(BaseViewHolder helper, SXModel.ProOrgsBean item) {
        helper.setText(R.id.tv, item.getORG_NAME());
    }
}
