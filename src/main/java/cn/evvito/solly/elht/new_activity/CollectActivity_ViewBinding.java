/*
 * Points CollectActivity's eight view fields at views found by id under a root view and nulls them
 * again on unbind.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null here marks the bindings as already cleared.
   */
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'mRecyclerView'", RecyclerView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'clear'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.clear_all = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'clear_all'", TextView.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'editor'", TextView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'empty_tv'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mRecyclerView = null;
    target.clear = null;
    target.tv_cancel = null;
    target.clear_all = null;
    target.editor = null;
    target.empty_tv = null;
    target.mButton = null;
  }
}
