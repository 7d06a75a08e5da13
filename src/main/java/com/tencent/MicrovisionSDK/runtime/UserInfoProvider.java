/*
 * Supplies the current user's id, token, profile and location; getUin and getCurrentUser are
 * default aliases for getUserId and getUser.
 */
package com.tencent.MicrovisionSDK.runtime;

import android.location.Location;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.oscar.model.User;

public interface UserInfoProvider {
    long getUserId();

    UserToken getUserToken();

    User getUser();

    Location getLocation();

    default long getUin() { return getUserId(); }

    default User getCurrentUser() { return getUser(); }
}
