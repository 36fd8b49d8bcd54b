/*
 * Writes ZfxxgkNoChildActivity's back icon and title text into its fields, throwing if either id
 * is missing or has the wrong type, and resets both to null on unbind.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class ZfxxgkNoChildActivity_ViewBinding implements Unbinder {
  private ZfxxgkNoChildActivity target;

  @UiThread
  public ZfxxgkNoChildActivity_ViewBinding(ZfxxgkNoChildActivity target) {
    // Using the decor view as the root searches the whole window, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZfxxgkNoChildActivity_ViewBinding(ZfxxgkNoChildActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZfxxgkNoChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
  }
}
