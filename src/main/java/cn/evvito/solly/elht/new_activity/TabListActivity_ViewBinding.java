/*
 * Connects TabListActivity's back icon and title text to their fields by view id, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches a given root view.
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

public class TabListActivity_ViewBinding implements Unbinder {
  private TabListActivity target;

  @UiThread
  public TabListActivity_ViewBinding(TabListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabListActivity_ViewBinding(TabListActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
  }
}
