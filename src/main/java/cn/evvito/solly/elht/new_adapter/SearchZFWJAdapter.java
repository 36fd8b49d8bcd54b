/*
 * Binds government document search results with the same labels and fields as PubFileAdapter.
 * Unlike that adapter, the title goes through Html.fromHtml, so markup in it renders as styling.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SearchZFWJModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchZFWJAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a SearchZFWJModel.NewListBean, or the cast throws.
        bindItem(helper, (SearchZFWJModel.NewListBean) item);
    }

    public SearchZFWJAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, SearchZFWJModel.NewListBean data){
        helper.setText(R.id.tv_title, Html.fromHtml(data.getTitle()))
                .setText(R.id.tv_fwzh, "索引号:：" + data.getNewsid())
                .setText(R.id.tv_cwrq, "发文机关：" + data.getPulisher())
                .setText(R.id.tv_fbrq, "成文日期：" + data.getDate());
    }
}
