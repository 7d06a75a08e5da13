/*
 * Binds the fragment's three view fields to views found by id under the given root, and routes
 * clicks on the back icon to onBack. unbind reverses this: it clears the fields and the listener,
 * and a second call throws because the target is already null.
 */
package com.soldelix.tonot.app.glassmanage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.soldelix.tonot.lqplayer.VideoView;
import com.soldelix.tonotweishi.R;

public final class LiveDisplayFragment_ViewBinding implements Unbinder {
    private LiveDisplayFragment target;

    private View backButtonView;

    public LiveDisplayFragment_ViewBinding(final LiveDisplayFragment target, View source) {
        this.target = target;
        target.mVideoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_video_view, "field 'mVideoView'", VideoView.class);
        target.mMaskLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mMaskLayout'", FrameLayout.class);
        target.mLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoading'", LinearLayout.class);

        backButtonView = butterknife.internal.Utils.findRequiredView(source, R.id.icon_back, "method 'onBack'");
        // Butter Knife's debouncing listener suppresses rapid repeat clicks before calling onBack.
        backButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        LiveDisplayFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;
        target.mVideoView = null;
        target.mMaskLayout = null;
        target.mLoading = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
