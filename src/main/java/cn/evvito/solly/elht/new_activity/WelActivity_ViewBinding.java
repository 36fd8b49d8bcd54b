/*
 * Connects WelActivity's splash image, guide container, pager and circle indicator fields to their
 * views by id, and releases them on unbind. The one-argument constructor looks up views under the
 * window's decor view, so the content view must already be set. unbind can succeed once per
 * binding.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import me.relex.circleindicator.CircleIndicator;

public class WelActivity_ViewBinding implements Unbinder {
  private WelActivity target;

  @UiThread
  public WelActivity_ViewBinding(WelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelActivity_ViewBinding(WelActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing from the layout or the
    // view has another type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mFrameLayout'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.iv_img = null;
    target.mFrameLayout = null;
    target.mViewPager = null;
    target.mCircleIndicator = null;
  }
}
