/*
 * Forwards fragment start requests from a fragment nested inside another fragment to that parent.
 * onAttach keeps the parent as host only when it implements ChildFragmentHost. Every start method
 * and isParentHaveChildren then delegate to it, and they throw when no host was found. A result
 * comes back through onFragmentFinish, which the host calls on the child it recorded. Resume and
 * pause report page start and end to MobclickAgent under the runtime class name.
 */
package com.soldelix.tonot.uibase.appfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soldelix.tonot.uibase.request.FragmentRequest;
import com.umeng.analytics.MobclickAgent;
import com.winom.olog.AppLogger;

/**
 * Fragment of this app that is the child of a AppFragment. Requests to start fragments are
 * forwarded to the parent fragment acting as host.
 */
public class AppChildFragment extends Fragment implements ChildFragmentHost {

    /**
     * Set only in onAttach, so it stays null before attach or when the parent fragment is missing
     * or is not a ChildFragmentHost.
     */
    private ChildFragmentHost host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ChildFragmentHost) {
            host = (ChildFragmentHost)parent;
        }
    }

    @Override
    public void startFragmentForResult(AppChildFragment child, int reqCode,
                                       Class<? extends AppFragment> clazz, Bundle params) {
        if (host == null) {
            // Fails loudly instead of dropping the request silently when there is no host.
            throw new RuntimeException("Host not implements IAppChildFragmentReq");
        }
        host.startFragmentForResult(child, reqCode, clazz, params);
    }
    @Override
    public void startFragmentForResult(AppChildFragment child, int reqCode, FragmentRequest req) {
        if (host == null) {
            throw new RuntimeException("Host not implements IAppChildFragmentReq");
        }
        host.startFragmentForResult(child, reqCode, req);
    }

    @Override
    public void startFragment(AppChildFragment child, Fragment frag) {
        if (host == null) {
            throw new RuntimeException("Host not implements IAppChildFragmentReq");
        }
        host.startFragment(child, frag);
    }

    @Override
    public boolean isParentHaveChildren() {
        if (host == null) {
            throw new RuntimeException("Host not implements IAppChildFragmentReq");
        }
        return host.isParentHaveChildren();
    }

    /**
     * AppFragment calls this with the request code this child passed in, once the launched
     * fragment finishes. Here it only logs, so subclasses override it to act on the result.
     */
    public void onFragmentFinish(int reqCode, int result, Bundle params, Bundle extra) {
        AppLogger.d("AppChildFragment", "onFragmentFinish, reqCode: " + reqCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name serves as the page name, so each subclass is counted separately.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
