/*
 * Connects six XxgkActivity fields to views by id (back and search icons, title, refresh layout,
 * list and progress bar), and nulls them on unbind. The one-argument constructor searches from the
 * window's decor view, so setContentView has to run first. A binding can be released only once.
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

public class XxgkActivity_ViewBinding implements Unbinder {
  private XxgkActivity target;

  @UiThread
  public XxgkActivity_ViewBinding(XxgkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XxgkActivity_ViewBinding(XxgkActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing or the view is of
    // another type, so the layout must contain all six views.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XxgkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes a second unbind fail at the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.iv_search = null;
  }
}
