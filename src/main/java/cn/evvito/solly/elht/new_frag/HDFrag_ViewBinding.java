/*
 * Fills HDFrag's three view fields from an inflated layout and clears them again on unbind. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails if the view is
 * missing or of the wrong type and names the quoted field in its message.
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

public class HDFrag_ViewBinding implements Unbinder {
  private HDFrag target;

  @UiThread
  public HDFrag_ViewBinding(HDFrag target, View source) {
    this.target = target;

    target.mSectionContainer = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'mSectionContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDFrag target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionContainer = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
