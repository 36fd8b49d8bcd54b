/*
 * Fills each row with the NAME of a SXModel.CorporationTitlesBean, written into the view with id
 * tv. convert forwards every item to bindCorporation, the one place to change when more fields
 * must be shown.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FRBSAdapter extends BaseQuickAdapter<SXModel.CorporationTitlesBean, BaseViewHolder> {

    public FRBSAdapter(int layoutResId, @Nullable List<SXModel.CorporationTitlesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SXModel.CorporationTitlesBean item) {
        bindCorporation(helper, item);
    }

    /**
     * 法人办事
     */
    protected void bindCorporation(BaseViewHolder helper, SXModel.CorporationTitlesBean item) {
        helper.setText(R.id.tv, item.getNAME());
    }
}
