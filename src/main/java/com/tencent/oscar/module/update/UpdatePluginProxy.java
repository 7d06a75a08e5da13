package com.tencent.oscar.module.update;

/** The update plug-in's answers about what this version may show. */
public interface UpdatePluginProxy {
    boolean isFilterEnabled(int filterType);
}
