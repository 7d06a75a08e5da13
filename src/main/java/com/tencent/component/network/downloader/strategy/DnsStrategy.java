package com.tencent.component.network.downloader.strategy;

/** Resolves a download's domain (e.g. HTTP DNS); set on a task through bindDependencies. */
public interface DnsStrategy {
}
