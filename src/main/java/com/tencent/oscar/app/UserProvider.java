/*
 * Answers the SDK's user queries by delegating to the application's current user and token and to
 * the lifecycle dispatcher's location.
 */
package com.tencent.oscar.app;

import android.location.Location;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.MicrovisionSDK.runtime.UserInfoProvider;
import com.tencent.oscar.model.User;

public class UserProvider implements UserInfoProvider{


    @Override
    public long getUserId() {
        // A fixed constant, not taken from getUser().
        return 666;
    }

    @Override
    public User getUser() {
        return LifePlayApplication.getCurrUser();
    }

    @Override
    public UserToken getUserToken() {
        return LifePlayApplication.getUserToken();
    }

    @Override
    public Location getLocation() {
        return ActivityLifecycleDispatcher.get().getLocation();
    }

}
