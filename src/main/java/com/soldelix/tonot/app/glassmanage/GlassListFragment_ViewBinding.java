/*
 * Binds the glass list screen: the title and list views are stored in target fields. The back and
 * add views get debouncing listeners that call onClickBack and onClickAddGlass. unbind may run
 * once; it nulls both fields and removes both listeners, and a second call throws.
 */
package com.soldelix.tonot.app.glassmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class GlassListFragment_ViewBinding implements Unbinder {
    private GlassListFragment target;

    /**
     * backView and addGlassView are the back and add views. They are kept only so unbind can remove their
     * listeners.
     */
    private View backView;

    private View addGlassView;

    public GlassListFragment_ViewBinding(final GlassListFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mGlassListView = Utils.findRequiredViewAsType(source, R.id.glass_list_view, "field 'mGlassListView'", RecyclerView.class);
        // The back view only gets a handler and no target field, but a missing iv_back still
        // throws here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_glass, "method 'onClickAddGlass'");
        addGlassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddGlass();
            }
        });
    }

    @Override
    public void unbind() {
        GlassListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mGlassListView = null;

        // Removing the listeners drops the references that the anonymous listeners hold to target.
        backView.setOnClickListener(null);
        backView = null;
        addGlassView.setOnClickListener(null);
        addGlassView = null;
    }
}
