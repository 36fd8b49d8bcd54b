/*
 * Binds rows of FileListModel.NewsListBean to one layout: the title, then the newsid, publisher
 * and date, each after its fixed Chinese label.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.annotation.Nullable;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.FileListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PubFileAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a FileListModel.NewsListBean, or the cast throws ClassCastException.
        bindItem(helper, (FileListModel.NewsListBean) item);
    }

    public PubFileAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, FileListModel.NewsListBean data){
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_fwzh, "索引号:：" + data.getNewsid())
                .setText(R.id.tv_cwrq, "发文机关：" + data.getPulisher())
                .setText(R.id.tv_fbrq, "成文日期：" + data.getDate());
    }
}
