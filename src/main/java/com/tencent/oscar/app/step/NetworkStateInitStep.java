/*
 * Hands the SDK context to the NetworkState singleton; StepFactory creates this step for id 120.
 */
package com.tencent.oscar.app.step;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.upload.common.NetworkState;

public class NetworkStateInitStep extends StartupStep {

    private static final String TAG = NetworkStateInitStep.class.getSimpleName();

    @Override
    public void execute() {
        NetworkState.getInstance().setContext(SdkContext.getContext());
    }
}
