/*
 * Static holder for an UpdatePluginProxy: isPluginReady reports whether it is set, and
 * getPluginProxy throws a RuntimeException instead of returning null.
 */
package com.tencent.MicrovisionSDK.service;

import com.tencent.oscar.module.update.UpdatePluginProxy;

public class PluginHolder {
    private static UpdatePluginProxy pluginProxy;

    public static boolean isPluginReady() {
        return pluginProxy != null;
    }

    public static UpdatePluginProxy getPluginProxy() {
        if (pluginProxy == null)
            throw new RuntimeException("Ext updatePluginProxy 没有初始化！！！");
        return pluginProxy;
    }
}
