/*
 * Binds FWSXFrag's three flow layouts by id when constructed, failing if any is missing or of
 * another type. unbind nulls them again and throws if called a second time.
 */
package cn.evvito.solly.elht.new_frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

import com.example.library.AutoFlowLayout;

public class FWSXFrag_ViewBinding implements Unbinder {
  private FWSXFrag target;

  @UiThread
  public FWSXFrag_ViewBinding(FWSXFrag target, View source) {
    this.target = target;

    target.rv_grbs = Utils.findRequiredViewAsType(source, R.id.rv_grbs, "field 'rv_grbs'", AutoFlowLayout.class);
    target.rv_frbs = Utils.findRequiredViewAsType(source, R.id.rv_frbs, "field 'rv_frbs'", AutoFlowLayout.class);
    target.rv_bm = Utils.findRequiredViewAsType(source, R.id.rv_bm, "field 'rv_bm'", AutoFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FWSXFrag target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_grbs = null;
    target.rv_frbs = null;
    target.rv_bm = null;
  }
}
