/*
 * Connects MainActivity's seventeen @BindView fields to views looked up by id, and clears them
 * again on unbind. If a view is missing or has the wrong type, the lookup throws with a message
 * naming the field.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is what the unbind guard checks.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type. A layout that changes a view's class or
    // removes its id fails here during binding, not later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRecyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'search'", ImageView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'iv_setting'", ImageView.class);
    target.sy = Utils.findRequiredViewAsType(source, R.id.tab_sy, "field 'sy'", LinearLayout.class);
    target.sy_iv = Utils.findRequiredViewAsType(source, R.id.tab_sy_iv, "field 'sy_iv'", ImageView.class);
    target.sy_tv = Utils.findRequiredViewAsType(source, R.id.tab_sy_text, "field 'sy_tv'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'pic'", LinearLayout.class);
    target.pic_iv = Utils.findRequiredViewAsType(source, R.id.tab_pic_iv, "field 'pic_iv'", ImageView.class);
    target.pic_tv = Utils.findRequiredViewAsType(source, R.id.tab_pic_text, "field 'pic_tv'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'video'", LinearLayout.class);
    target.video_iv = Utils.findRequiredViewAsType(source, R.id.tab_video_iv, "field 'video_iv'", ImageView.class);
    target.video_tv = Utils.findRequiredViewAsType(source, R.id.tab_video_text, "field 'video_tv'", TextView.class);
    target.zq = Utils.findRequiredViewAsType(source, R.id.tab_zq, "field 'zq'", LinearLayout.class);
    target.zq_iv = Utils.findRequiredViewAsType(source, R.id.tab_tab_zq_iv, "field 'zq_iv'", ImageView.class);
    target.zq_tv = Utils.findRequiredViewAsType(source, R.id.tab_tab_zq_text, "field 'zq_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on its views. Any code in MainActivity that
    // uses these fields after unbind gets a NullPointerException.
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.search = null;
    target.iv_setting = null;
    target.sy = null;
    target.sy_iv = null;
    target.sy_tv = null;
    target.pic = null;
    target.pic_iv = null;
    target.pic_tv = null;
    target.video = null;
    target.video_iv = null;
    target.video_tv = null;
    target.zq = null;
    target.zq_iv = null;
    target.zq_tv = null;
  }
}
