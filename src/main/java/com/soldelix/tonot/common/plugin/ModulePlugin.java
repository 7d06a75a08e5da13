package com.soldelix.tonot.common.plugin;

/**
 * A part of the app that the Application starts once at launch.
 */
public interface ModulePlugin {
    void init();
}
