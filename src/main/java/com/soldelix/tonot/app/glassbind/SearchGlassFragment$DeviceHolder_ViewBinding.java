/*
 * Fills the two view fields of a device row holder from its row view and clears them again on
 * unbind; a missing view or a view of the wrong type makes the lookup throw.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class SearchGlassFragment$DeviceHolder_ViewBinding implements Unbinder {
  private SearchGlassFragment.DeviceHolder target;

  @UiThread
  public SearchGlassFragment$DeviceHolder_ViewBinding(SearchGlassFragment.DeviceHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'tvTitle'", TextView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.button_connect, "field 'btnConnect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGlassFragment.DeviceHolder target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnConnect = null;
  }
}
