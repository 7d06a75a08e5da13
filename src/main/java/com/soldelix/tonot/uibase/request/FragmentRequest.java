package com.soldelix.tonot.uibase.request;

import android.os.Bundle;

/**
 * A fragment to start, given as its class and the arguments it is started with.
 */
public class FragmentRequest {
    private final Class fragmentClass;
    private final Bundle params = new Bundle();

    public FragmentRequest(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * The arguments; callers may add their own entries, which come back in the result.
     */
    public Bundle getParams() {
        return params;
    }
}
