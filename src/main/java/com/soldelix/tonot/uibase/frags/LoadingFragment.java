/*
 * A full-screen loading view with a transparent background, whose arguments replace the default
 * slide animations with fast fades.
 */
package com.soldelix.tonot.uibase.frags;

import android.os.Bundle;

import com.soldelix.tonotweishi.R;

public class LoadingFragment extends FullScreenFragment {
    public LoadingFragment() {
        setArguments(createArguments());
    }

    public static Bundle createArguments() {
        Bundle args = new Bundle();
        // Must be true: otherwise FullScreenFragment.setArguments overwrites all four fade entries
        // below with the slide animations.
        args.putBoolean("fragment_disable_default_transit_anim", true);
        args.putInt("fragment_transit_anim_enter", R.anim.fast_faded_in);
        args.putInt("fragment_transit_anim_exit", R.anim.fast_faded_out);


        args.putInt("fragment_transit_anim_pop_enter", R.anim.fast_faded_in);
        args.putInt("fragment_transit_anim_pop_exit", R.anim.fast_faded_out);
        return args;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_loading_content;
    }

    @Override
    protected boolean isTransparentBackground() {
        return true;
    }

}
