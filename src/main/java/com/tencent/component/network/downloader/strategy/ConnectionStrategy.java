package com.tencent.component.network.downloader.strategy;

/** Chooses how a download connects (direct or proxy); set on a task through bindDependencies. */
public interface ConnectionStrategy {
}
