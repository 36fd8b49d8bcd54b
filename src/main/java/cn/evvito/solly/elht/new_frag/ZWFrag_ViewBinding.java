/*
 * Links ZWFrag's three bound view fields to views looked up by id in the given root view, and sets
 * them back to null on unbind, which may be called only once.
 */
package cn.evvito.solly.elht.new_frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZWFrag_ViewBinding implements Unbinder {
  private ZWFrag target;

  @UiThread
  public ZWFrag_ViewBinding(ZWFrag target, View source) {
    this.target = target;

    // Throws if no view has this id or it is of another type; the text names the field in that
    // message.
    target.mSectionContainer = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mSectionContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWFrag target = this.target;
    // A second unbind fails, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionContainer = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
