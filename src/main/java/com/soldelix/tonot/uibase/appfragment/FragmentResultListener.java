package com.soldelix.tonot.uibase.appfragment;

import android.os.Bundle;

/**
 * AppFragment caller would receive a AppFragment result notify via this interface.
 */
public interface FragmentResultListener {
    /**
     * If a AppFragment finished, this method would be called with the request code which caller
     * set when starting it. The caller can use original request code to identify the request finished
     *
     * @param reqCode     Request code which user provided when call {@link AppFragment#startFragmentForResult}
     *                    or {@link ChildFragmentHost#startFragmentForResult}
     * @param result      Result code which the AppFragment provided for the caller
     * @param params      Request parameters when launch the result AppFragment
     * @param resultData  The result parameters which AppFragment provided for the caller
     */
    void onFragmentFinish(int reqCode, int result, Bundle params, Bundle resultData);
}
