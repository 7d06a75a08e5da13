/*
 * Initializes the download component with the SDK context; StepFactory builds this step for id
 * 123, the only id in subStepIds.
 */
package com.tencent.oscar.app.step;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.common.download.DownloaderInitializer;
import com.tencent.oscar.app.startup.StartupStep;

public class DownloaderInitStep extends StartupStep {

    private static final String TAG = DownloaderInitStep.class.getSimpleName();

    @Override
    public void execute() {
        DownloaderInitializer.initialize(SdkContext.getContext());
    }
}
