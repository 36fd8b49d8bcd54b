/*
 * Finds GGFWSXFrag's single flow layout by id on construction, failing if it is absent or of
 * another type. unbind clears it again and may run only once.
 */
package cn.evvito.solly.elht.new_frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import com.example.library.AutoFlowLayout;

public class GGFWSXFrag_ViewBinding implements Unbinder {
  private GGFWSXFrag target;

  @UiThread
  public GGFWSXFrag_ViewBinding(GGFWSXFrag target, View source) {
    this.target = target;

    target.rv_grbs = Utils.findRequiredViewAsType(source, R.id.rv_grbs, "field 'rv_grbs'", AutoFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GGFWSXFrag target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_grbs = null;
  }
}
