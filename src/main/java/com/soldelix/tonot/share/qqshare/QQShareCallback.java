/*
 * Handles QQ login results. A non-empty JSON response is stored through the share manager's QQ
 * helper, the user profile is requested, and then the overridable handleLoginResult hook runs;
 * errors and cancellation are ignored.
 */
package com.soldelix.tonot.share.qqshare;

import com.soldelix.tonot.share.ShareManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShareCallback implements IUiListener {
    @Override
    public void onComplete(Object response) {
        if (null == response) {
            return;
        }
        // A response that is not a JSONObject throws here. An empty object returns before anything
        // is saved.
        JSONObject jsonResponse = (JSONObject) response;
        if (null != jsonResponse && jsonResponse.length() == 0) {
            return;
        }
        ShareManager.getInstance().getQqShareHelper().saveLoginInfo(jsonResponse);
        ShareManager.getInstance().getQqShareHelper().fetchUserInfo();
        handleLoginResult(jsonResponse);
    }

    /**
     * Subclass hook that runs only after saveLoginInfo and fetchUserInfo.
     */
    protected void handleLoginResult(JSONObject response) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
