/*
 * Module plugin whose init passes the application context from AppContext to ShareCore.initialize.
 */
package com.soldelix.tonot.plugin.externalshare;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.plugin.ModulePlugin;
import com.soldelix.tonot.share.ShareCore;

public class Plugin implements ModulePlugin {
    @Override
    public void init() {
        ShareCore.initialize(AppContext.get().getAppContext());
    }
}
