/*
 * Process-wide static holder for the Application and a UserInfoProvider, which SDK code reads
 * through getters; both setters replace the value with no checks.
 */
package com.tencent.MicrovisionSDK.runtime;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.oscar.model.User;

public class SdkContext {
    private static Application application;
    /**
     * Default provider until setInfoProvider runs: it returns user id 0 and null for everything
     * else, so UidProvider.getUid falls back to its default uid.
     */
    private static UserInfoProvider infoProvider = new UserInfoProvider() {
        @Override
        public long getUserId() {
            return 0L;
        }

        @Override
        public UserToken getUserToken() {
            return null;
        }

        @Override
        public User getUser() {
            return null;
        }

        @Override
        public Location getLocation() {
            return null;
        }
    };

    public static void setApplication(Application application) {
        SdkContext.application = application;
    }

    public static void setInfoProvider(UserInfoProvider infoProvider) {
        SdkContext.infoProvider = infoProvider;
    }

    /**
     * Returns the same Application as getApplication, typed as a Context, and is null until
     * setApplication runs.
     */
    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static UserInfoProvider getInfoProvider() {
        return infoProvider;
    }
}
