/*
 * Binds a list row's title text and connect button into a DeviceHolder; the lookup throws if
 * either id is missing under source. unbind nulls both fields.
 */
package com.soldelix.tonot.app.glassmanage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class GlassListFragment$DeviceHolder_ViewBinding implements Unbinder {
    private GlassListFragment.DeviceHolder target;

    public GlassListFragment$DeviceHolder_ViewBinding(GlassListFragment.DeviceHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'tvTitle'", TextView.class);
        target.btnConnect = Utils.findRequiredViewAsType(source, R.id.button_connect, "field 'btnConnect'", Button.class);
    }

    @Override
    public void unbind() {
        GlassListFragment.DeviceHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.btnConnect = null;
    }
}
