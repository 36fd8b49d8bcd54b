/*
 * Binds NewsWebActivity's view fields by looking up each id under a root view, failing if a view
 * is missing or has the wrong type, and clears the fields in unbind. Each instance can unbind only
 * once; a second call throws IllegalStateException.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

public class NewsWebActivity_ViewBinding implements Unbinder {
  private NewsWebActivity target;

  @UiThread
  public NewsWebActivity_ViewBinding(NewsWebActivity target) {
    // Uses the window's decor view as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWebActivity_ViewBinding(NewsWebActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view fails the cast.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ObservableWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'share'", ImageView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'collect'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.home, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.iv_back = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.share = null;
    target.collect = null;
    target.mFrameLayout = null;
  }
}
