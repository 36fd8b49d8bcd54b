/*
 * Gives the banner library one page view per item. createView makes a centre-cropped ImageView and
 * keeps it in a field, and onBind loads the item's image into that kept view with Glide, showing a
 * placeholder until the picture arrives.
 */
package ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One banner page: shows the news item's image with Glide.
 */
public class BannerImageHolder implements BannerViewHolder<SyBean.FirstListBean.FocusListBean.ListBean> {
    private Context context;
    private ImageView imageView;

    public BannerImageHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, SyBean.FirstListBean.FocusListBean.ListBean data) {
        // Binds into the view kept by the last createView call, so createView must run first;
        // Glide is tied to the constructor's context, not the one passed in here.
        Glide.with(this.context).load(data.getImg()).placeholder(R.drawable.ic_place_holder).into(imageView);
    }
}
