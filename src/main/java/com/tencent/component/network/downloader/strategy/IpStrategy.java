package com.tencent.component.network.downloader.strategy;

/** Chooses the server address a download tries; set on a task through bindDependencies. */
public interface IpStrategy {
}
