package com.soldelix.tonot;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before the app starts: the JVM host has no native libraries, so Fresco's SoLoader runs in its
 * test mode. Robolectric calls this (named in META-INF/services) before it creates the manifest's Application for a
 * test, so the app's start (LQApplication, the editor plug-in's image pipeline step) finds it set.
 */
public class NoNativeLibraries implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    SoLoader.setInTestMode();
  }
}
