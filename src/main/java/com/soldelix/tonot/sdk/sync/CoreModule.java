/*
 * Sequence sync module registered under the name "core", reached through a lazily created shared
 * instance.
 */
package com.soldelix.tonot.sdk.sync;

import android.annotation.SuppressLint;
import android.content.Context;

public class CoreModule extends SequenceSyncModule {

    @SuppressLint("StaticFieldLeak")
    private static CoreModule instance;

    public CoreModule(Context context) {
        super(NAME, context);
    }

    /**
     * Only the first call's context is used to build the instance; later context arguments are
     * ignored.
     */
    public static CoreModule getInstance(Context context) {
        if (instance == null) {
            instance = new CoreModule(context);
        }
        return instance;
    }

    static final String NAME = "core";
}
