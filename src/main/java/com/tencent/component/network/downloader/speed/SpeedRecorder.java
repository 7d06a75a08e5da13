package com.tencent.component.network.downloader.speed;

/** Collects transfer speeds per APN. */
public interface SpeedRecorder {
    void recordSpeed(String apn, long bytes, long elapsedMillis);
}
