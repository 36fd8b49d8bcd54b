/*
 * Binds the five views BmfwListActivity reads by looking each one up by id under a root view and
 * storing it in the activity's fields; unbind sets them back to null and works once per instance.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class BmfwListActivity_ViewBinding implements Unbinder {
  private BmfwListActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * the lookups find nothing.
   */
  @UiThread
  public BmfwListActivity_ViewBinding(BmfwListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BmfwListActivity_ViewBinding(BmfwListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmfwListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the guard above and throw.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
