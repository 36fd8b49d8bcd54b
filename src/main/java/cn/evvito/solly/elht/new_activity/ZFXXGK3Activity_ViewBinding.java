/*
 * Binds ZFXXGK3Activity's back icon and title text from the layout into its fields, and sets them
 * to null again on unbind. The one-argument constructor searches the whole window, so it only
 * works after the activity has set its content view.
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

public class ZFXXGK3Activity_ViewBinding implements Unbinder {
  private ZFXXGK3Activity target;

  @UiThread
  public ZFXXGK3Activity_ViewBinding(ZFXXGK3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZFXXGK3Activity_ViewBinding(ZFXXGK3Activity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZFXXGK3Activity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
  }
}
