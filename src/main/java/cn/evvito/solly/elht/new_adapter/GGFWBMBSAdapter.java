/*
 * Fills each row with the ORG_NAME of a SXModel.ProGGOrgsBean, written into the view with id tv.
 * convert forwards every item to bindProGGOrg, which can be overridden to bind more fields.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GGFWBMBSAdapter extends BaseQuickAdapter<SXModel.ProGGOrgsBean, BaseViewHolder> {

    public GGFWBMBSAdapter(int layoutResId, @Nullable List<SXModel.ProGGOrgsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SXModel.ProGGOrgsBean item) {
        bindProGGOrg(helper, item);
    }

    protected void bindProGGOrg(BaseViewHolder helper, SXModel.ProGGOrgsBean item) {
        helper.setText(R.id.tv, item.getORG_NAME());
    }
}
