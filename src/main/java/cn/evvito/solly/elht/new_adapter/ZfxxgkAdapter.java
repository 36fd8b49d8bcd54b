/*
 * Shows ZfxxgkmlModel.ThemeListBean rows, one title per row, in the layout passed to the
 * constructor.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.ZfxxgkmlModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZfxxgkAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ZfxxgkmlModel.ThemeListBean) item);
    }

    public ZfxxgkAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, ZfxxgkmlModel.ThemeListBean data){
        // Only the title is set; the cast in convert throws for any other item type.
        helper.setText(R.id.tv, data.getTitle());
    }
}
