package com.soldelix.tonot.uibase.appfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soldelix.tonot.uibase.request.FragmentRequest;

/**
 * A Fragment could act as a host(Parent) for another Fragment(Child).
 * {@link AppFragment} would act as host by default for all of its child fragments
 */
public interface ChildFragmentHost {
    void startFragmentForResult(AppChildFragment child, int reqCode, Class<? extends AppFragment> clz,  Bundle params);
    void startFragmentForResult(AppChildFragment child, int reqCode, FragmentRequest req);
    void startFragment(AppChildFragment child, Fragment fragment);
    /**
     * True when the host already has a child AppFragment on top; AppFragment answers from its
     * childFragment field.
     */
    boolean isParentHaveChildren();
}
