package com.soldelix.tonot.common.config;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.core.DataCenter;
import com.soldelix.tonot.common.e.Operator;

/**
 * Entry to the app's integer-keyed config store kept by {@link DataCenter}. Keys in use: 1 and 2
 * Wi-Fi info, 272-275 QQ session, 277 glasses bound once, 278 guide video state (2 = seen),
 * 279 quick-start guide shown, 280 upgrade prompt pending, 281 WeChat token, 288 connect time.
 */
public class AppConfigStore {

    /**
     * Starts the store with the app context if it has not started yet.
     */
    public static synchronized void initialize() {
        if (DataCenter.getOperator() == null) {
            DataCenter.getInstance().init(AppContext.getInstance().getAppContext());
        }
    }

    public static void ensureInitialized() {
        initialize();
    }

    public static Operator getInstance() {
        initialize();
        return DataCenter.getOperator();
    }

    public static Operator getStore() {
        return getInstance();
    }

    public static Operator getSharedPrefs() {
        return getInstance();
    }
}
