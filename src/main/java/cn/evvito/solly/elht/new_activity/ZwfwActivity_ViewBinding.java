/*
 * Finds each @BindView field of ZwfwActivity by id under a root view, checking its type, and
 * clears them all on unbind. The one-argument constructor uses the window's decor view as root, so
 * it only finds views after setContentView. The two-argument constructor does the lookups. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class ZwfwActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private ZwfwActivity target;

  @UiThread
  public ZwfwActivity_ViewBinding(ZwfwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZwfwActivity_ViewBinding(ZwfwActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted field name is used in that error message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.ll_sx = Utils.findRequiredViewAsType(source, R.id.ll_sx, "field 'll_sx'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEditText'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.ll_ggfw = Utils.findRequiredViewAsType(source, R.id.ll_ggfw, "field 'll_ggfw'", LinearLayout.class);
    target.ll_zwfw = Utils.findRequiredViewAsType(source, R.id.ll_zwfw, "field 'll_zwfw'", LinearLayout.class);
    target.iv_zwfw = Utils.findRequiredViewAsType(source, R.id.iv_zwfw, "field 'iv_zwfw'", ImageView.class);
    target.iv_ggfw = Utils.findRequiredViewAsType(source, R.id.iv_ggfw, "field 'iv_ggfw'", ImageView.class);
    target.tv_zwfw = Utils.findRequiredViewAsType(source, R.id.tv_zwfw, "field 'tv_zwfw'", TextView.class);
    target.tv_ggfw = Utils.findRequiredViewAsType(source, R.id.tv_ggfw, "field 'tv_ggfw'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.tv_sx = Utils.findRequiredViewAsType(source, R.id.tv_sx, "field 'tv_sx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZwfwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree after unbinding.
    target.mDrawerLayout = null;
    target.ll_sx = null;
    target.mEditText = null;
    target.tv_search = null;
    target.iv_back = null;
    target.tv_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.ll_ggfw = null;
    target.ll_zwfw = null;
    target.iv_zwfw = null;
    target.iv_ggfw = null;
    target.tv_zwfw = null;
    target.tv_ggfw = null;
    target.mViewPager = null;
    target.tv_sx = null;
  }
}
