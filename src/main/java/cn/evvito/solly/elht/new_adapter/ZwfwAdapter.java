/*
 * Drives a two-level expandable list through BaseMultiItemQuickAdapter: each entity's item type
 * selects the parent or child layout registered in the constructor, and bindEntity fills the row
 * by that type. Parent rows show a name and expand or collapse their children on click. Child rows
 * show a name and, on click, open NewsWebActivity with a bundle describing the entry.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.ZWFWModel;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 利用父子列表数据
 */
public class ZwfwAdapter extends BaseMultiItemQuickAdapter {

    /**
     * 父类型
     */
    public static final int TYPE_PARENT = 1;
    public static final int TYPE_CHILD = 2;

    /**
     * Items are used as MultiItemEntity values, so each one must implement that interface and
     * report TYPE_PARENT or TYPE_CHILD.
     */
    public ZwfwAdapter(List data) {
        super(data);
        //父
        addItemType(TYPE_PARENT, R.layout.item_zwfw_parent);
        addItemType(TYPE_CHILD, R.layout.item_zwfw_child);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MultiItemEntity) item);
    }

    /**
     * 显示数据
     */
    protected void bindEntity(BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case TYPE_PARENT:
                // Parent-typed entities must be ListBean instances, otherwise this cast throws.
                final ZWFWModel.ResultBean.ListBean listBean = (ZWFWModel.ResultBean.ListBean) entity;
                holder.setText(R.id.tv, listBean.getNAME());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time because expanding or collapsing other
                        // groups shifts rows after this one was bound.
                        int position = holder.getAdapterPosition();
                        // The entity's own expanded flag decides the direction, so the same row
                        // alternates between expand and collapse.
                        if (listBean.isExpanded()) {
                            collapse(position, true);
                        } else {
                            expand(position, true);
                        }

                    }
                });
                break;
            case TYPE_CHILD:
                final ZWFWModel.ResultBean.ListBean.SonProjectsBean bean =
                        (ZWFWModel.ResultBean.ListBean.SonProjectsBean) entity;
                holder.setText(R.id.tv, bean.getNAME());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The page address is a fixed base followed by the child's URL value.
                        bundle.putString("postid", "http://www.news-portal.example/zwfw"+bean.getURL());
                        bundle.putString("title", bean.getNAME());
                        bundle.putString("DOC_ID", bean.getCODE());
                        bundle.putString("imgshare", "");
                        bundle.putString("source", bean.getORG_NAME());
                        // Formats the current time as a two-digit month and a two-digit day
                        // separated by a hyphen, in the default locale and time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                        bundle.putString("date", sdf.format(new Date(System.currentTimeMillis())));
                        mContext.startActivity(new Intent(mContext, NewsWebActivity.class).putExtras(bundle));

                    }
                });
                break;
        }
    }
}
