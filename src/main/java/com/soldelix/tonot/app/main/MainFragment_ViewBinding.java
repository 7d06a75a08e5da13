/*
 * Binds the six MainFragment view fields to their layout views by id when constructed, and clears
 * them again in unbind. Utils.findRequiredViewAsType throws if a view is missing or has another
 * type, so construction fails fast on a layout mismatch. After unbind, mFragment is null, which
 * marks the binding as cleared.
 */
package com.soldelix.tonot.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldelix.tonot.uibase.widget.CustomViewPager;
import com.soldelix.tonotweishi.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment mFragment;

    @UiThread
    public MainFragment_ViewBinding(MainFragment fragment, View source) {
        this.mFragment = fragment;
        fragment.mTabGallery = Utils.findRequiredViewAsType(source, R.id.tab_gallery, "field 'mTabGallery'", RelativeLayout.class);
        fragment.mTabGlass = Utils.findRequiredViewAsType(source, R.id.tab_glass, "field 'mTabGlass'", RelativeLayout.class);
        fragment.mTabSettings = Utils.findRequiredViewAsType(source, R.id.tab_settings, "field 'mTabSettings'", RelativeLayout.class);
        fragment.mIvNewRemind = Utils.findRequiredViewAsType(source, R.id.iv_new_media_remind, "field 'mIvNewRemind'", ImageView.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_three_pages, "field 'mViewPager'", CustomViewPager.class);
        fragment.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.fl_confirm_container, "field 'mConfirmLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment fragment = this.mFragment;
        // A second unbind finds mFragment already null and throws instead of clearing twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The back-reference is dropped first, then each bound field is nulled, which is why
            // MainFragment null-checks its views before touching them.
            this.mFragment = null;
            fragment.mTabGallery = null;
            fragment.mTabGlass = null;
            fragment.mTabSettings = null;
            fragment.mIvNewRemind = null;
            fragment.mViewPager = null;
            fragment.mConfirmLayout = null;
        }
    }
}
