/*
 * Wires LiveConnectFragment to its inflated view. The constructor fills the URL field and gives
 * both buttons click listeners that call the fragment's start and stop handlers. unbind later
 * detaches those listeners and drops every reference, and it may run only once per binding.
 */
package com.soldelix.tonot.app.glassmanage;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class LiveConnectFragment_ViewBinding implements Unbinder {
    private LiveConnectFragment target;
    private View startLiveView;
    private View stopLiveView;

    public LiveConnectFragment_ViewBinding(final LiveConnectFragment object, View view) {
        this.target = object;
        // The required lookup fails with an exception naming the field if the layout lacks this
        // id.
        object.mLiveUrl = Utils.findRequiredViewAsType(view, R.id.et_live_url, "field 'mLiveUrl'", EditText.class);
        View clickView = Utils.findRequiredView(view, R.id.btn_start_live, "method 'onClickStart'");
        this.startLiveView = clickView;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not open two connect screens.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                object.onClickStart();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.btn_stop_live, "method 'onClickStop'");
        this.stopLiveView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                object.onClickStop();
            }
        });
    }

    @Override
    public void unbind() {
        LiveConnectFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLiveUrl = null;
            // Removing the listeners releases the anonymous classes that hold the fragment, so the
            // views no longer keep it alive.
            this.startLiveView.setOnClickListener(null);
            this.startLiveView = null;
            this.stopLiveView.setOnClickListener(null);
            this.stopLiveView = null;
        }
    }
}
