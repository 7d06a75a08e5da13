/*
 * Binds SuggestionFragment's two EditText fields and routes back and commit clicks to onClickBack
 * and onClickCommit. The clickable views are kept here so that unbind, which may run only once,
 * can remove their listeners and null the fragment's fields.
 */
package com.soldelix.tonot.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class SuggestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses it to reject a second call.
   */
  private SuggestionFragment target;

  /**
   * Held only so unbind can detach the back click listener.
   */
  private View backView;

  private View commitView;

  @UiThread
  public SuggestionFragment_ViewBinding(final SuggestionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if either input id is missing from the layout or is not an EditText.
    target.mEdtSuggestion = Utils.findRequiredViewAsType(source, R.id.edt_suggestion, "field 'mEdtSuggestion'", EditText.class);
    target.mEdtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'mEdtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The view variable is reused for the commit button after the back listener is set.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClickCommit'");
    commitView = view;
    // The debouncing listener ignores rapid repeat taps on commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFragment target = this.target;
    // Calling unbind twice throws instead of failing on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSuggestion = null;
    target.mEdtContact = null;

    // Listeners are removed so the views stop referencing the fragment.
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
