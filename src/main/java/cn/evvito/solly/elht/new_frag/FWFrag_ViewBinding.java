/*
 * ButterKnife binding for FWFrag. The constructor looks up each required view in the inflated
 * layout by id, checks its type and stores it in the fragment's matching field. unbind sets those
 * fields back to null and may run only once.
 */
package cn.evvito.solly.elht.new_frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FWFrag_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a second unbind is detected.
   */
  private FWFrag target;

  @UiThread
  public FWFrag_ViewBinding(FWFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from the layout or the view has another type.
    target.mSectionContainer = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mSectionContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // The grid field is bound to the plain rv id, not to an id matching its name.
    target.grid_bmfw = Utils.findRequiredViewAsType(source, R.id.rv, "field 'grid_bmfw'", RecyclerView.class);
    target.rv_zwfw = Utils.findRequiredViewAsType(source, R.id.rv_zwfw, "field 'rv_zwfw'", RecyclerView.class);
    target.tv_zwfw_more = Utils.findRequiredViewAsType(source, R.id.tv_zwfw_more, "field 'tv_zwfw_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FWFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionContainer = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.tv_more = null;
    target.grid_bmfw = null;
    target.rv_zwfw = null;
    target.tv_zwfw_more = null;
  }
}
