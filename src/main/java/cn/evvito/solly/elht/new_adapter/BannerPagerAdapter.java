/*
 * Feeds a ViewPager one full-size ImageView per entry of imageUrls, each loaded through Glide.
 * instantiateItem creates the view, adds it to the container and returns it as the page key. That
 * is why isViewFromObject compares by identity and destroyItem removes that same object as a View.
 * Only the page at index 3 reacts to clicks.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.util.RxBus;

import app.model.CloseEvent;

import java.util.List;

import com.bumptech.glide.Glide;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Raw list of image sources; its size sets the page count and each element is handed to Glide
     * as is.
     */
    private List imageUrls;

    public BannerPagerAdapter(List imageUrls){
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the picture to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(container.getContext()).load(imageUrls.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the fourth page opens the main screen and closes the guide
                if (position == 3){
                    container.getContext().startActivity(new Intent(container.getContext(), MainActivity.class));
                    // The activity start is requested before the CloseEvent goes out on RxBus.
                    RxBus.getInstance().post(new CloseEvent());
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }
}
