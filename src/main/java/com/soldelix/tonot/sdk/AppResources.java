/*
 * Re-exports string resource ids from the app's generated R class in one nested holder, so sdk
 * code reaches them through AppResources.StringIds instead of the app's own R class.
 */
package com.soldelix.tonot.sdk;

import com.soldelix.tonotweishi.R;

/**
 * Resource ids accessed by the sdk.
 */
public final class AppResources {

    /**
     * String ids.
     */
    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

        public static final int str_bluetooth_disconnected_tips = R.string.str_bluetooth_disconnected_tips;
        public static final int str_bluetooth_sync_failed_tips = R.string.str_bluetooth_sync_failed_tips;

        public static final int str_ingenic_fake_ssl_cert = R.string.str_ingenic_fake_ssl_cert;
    }

}
