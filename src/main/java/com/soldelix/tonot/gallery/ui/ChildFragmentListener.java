/*
 * Contract for being told when a child fragment is attached or detached.
 */
package com.soldelix.tonot.gallery.ui;

import android.support.v4.app.Fragment;

public interface ChildFragmentListener {
    void onChildAttached(Fragment fragment);

    void onChildDetached(Fragment fragment);
}
