/*
 * Fills each row with the NAME of a SXModel.PersonTitlesBean, written into the view with id tv.
 * The row layout comes from the constructor, and bindPerson does the binding for convert.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GRBSAdapter extends BaseQuickAdapter<SXModel.PersonTitlesBean, BaseViewHolder> {

    public GRBSAdapter(int layoutResId, @Nullable List<SXModel.PersonTitlesBean> data) {
        super(layoutResId, data);
    }

    /**
     * 个人办事
     */
    @Override
    protected void convert(BaseViewHolder helper, SXModel.PersonTitlesBean item) {
        bindPerson(helper, item);
    }

    protected void bindPerson(BaseViewHolder helper, SXModel.PersonTitlesBean item) {
        helper.setText(R.id.tv, item.getNAME());
    }
}
