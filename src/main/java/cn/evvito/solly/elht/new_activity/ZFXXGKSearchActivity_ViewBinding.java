/*
 * Looks up the five views that ZFXXGKSearchActivity uses by resource id and writes them into its
 * fields: back icon, input field, search button, search bar row and result list. unbind sets them
 * to null again. ButterKnife.bind in the activity's onCreate creates this object after
 * setContentView.
 */
package cn.evvito.solly.elht.new_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvito.solly.elht.R;

public class ZFXXGKSearchActivity_ViewBinding implements Unbinder {
  private ZFXXGKSearchActivity target;

  @UiThread
  public ZFXXGKSearchActivity_ViewBinding(ZFXXGKSearchActivity target) {
    // The decor view is the root of the whole window, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZFXXGKSearchActivity_ViewBinding(ZFXXGKSearchActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The field name differs from the id rv_search. The quoted text names the field, so a missing
    // view or a wrong type reports which field failed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZFXXGKSearchActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et = null;
    target.tv_search = null;
    target.mRecyclerView = null;
    target.ll_search = null;
  }
}
