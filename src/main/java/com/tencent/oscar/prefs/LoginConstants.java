/*
 * Holds the string keys for login broadcast actions and intent extras. Each key is prefixed with
 * the nested class's simple name, so ACTION_NEED_RELOGIN is "Actions2_action_need_relogin".
 */
package com.tencent.oscar.prefs;

public final class LoginConstants {

    public static final class Actions2 {

        private static final String NAME = Actions2.class.getSimpleName();

        public static final String ACTION_LOGIN_FINISHED = NAME + "_action_login_finished";
        public static final String ACTION_LOGOUT_FINISHED = NAME + "_action_logout_finished";
        public static final String ACTION_AUTO_LOGIN_SUCCEED = NAME + "_action_auto_login_succeed";
        public static final String ACTION_AUTO_LOGIN_FAILED = NAME + "_action_auto_login_failed";
        public static final String ACTION_NEED_LOGIN = NAME + "_action_need_login";
        /**
         * ReloginReceiver registers for this action and reads the three extras below from its
         * intent.
         */
        public static final String ACTION_NEED_RELOGIN = NAME + "_action_need_relogin";

        public static final String EXTRA_RELOGIN_TITLE = NAME + "_extra_relogin_title";

        public static final String EXTRA_RELOGIN_MSG = NAME + "_extra_relogin_msg";

        public static final String EXTRA_NOTIFY_SERVER = NAME + "_extra_notify_server";
    }
}
