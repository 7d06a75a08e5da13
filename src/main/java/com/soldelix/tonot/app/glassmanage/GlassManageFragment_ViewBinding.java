/*
 * Binds the glass manage screen's title into mTvTitle and gives the back and usage-tips views
 * debouncing listeners that call onClickBack and onClickUsage. Every lookup throws if its id is
 * missing under source. unbind may run only once: it clears target, nulls mTvTitle and removes
 * both listeners.
 */
package com.soldelix.tonot.app.glassmanage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class GlassManageFragment_ViewBinding implements Unbinder {
    private GlassManageFragment target;

    /**
     * backView and usageView are kept only so unbind can detach their listeners.
     */
    private View backView;

    private View usageView;

    public GlassManageFragment_ViewBinding(final GlassManageFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_tips, "method 'onClickUsage'");
        usageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUsage();
            }
        });
    }

    @Override
    public void unbind() {
        GlassManageFragment target = this.target;
        // A null target means unbind has already run, so a second call throws before touching the
        // nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;

        // Removing the listeners releases the target that each anonymous listener holds, so the
        // views no longer keep the fragment reachable.
        backView.setOnClickListener(null);
        backView = null;
        usageView.setOnClickListener(null);
        usageView = null;
    }
}
