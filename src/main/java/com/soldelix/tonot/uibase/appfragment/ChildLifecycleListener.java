package com.soldelix.tonot.uibase.appfragment;

/**
 * A host is notified by its child fragments when they are attached or detached.
 */
public interface ChildLifecycleListener {
    /**
     * Called by a child after it is attached to the host.
     * @param child The child which just attached to the host Fragment
     */
    void onAppFragmentChildAttach(AppFragment child);

    /**
     * Called by a child after it is finished and removed from the host.
     */
    void onAppFragmentChildDetach();
}
