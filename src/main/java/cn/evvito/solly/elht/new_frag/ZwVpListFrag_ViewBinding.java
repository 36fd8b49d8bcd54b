/*
 * Links ZwVpListFrag's list field to the view with id rv_pub in the given root view, and clears it
 * on unbind, which throws if it is called a second time.
 */
package cn.evvito.solly.elht.new_frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class ZwVpListFrag_ViewBinding implements Unbinder {
  private ZwVpListFrag target;

  @UiThread
  public ZwVpListFrag_ViewBinding(ZwVpListFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pub, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZwVpListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
