/*
 * Its only work is installing the ReloginReceiver singleton; StepFactory creates it for id 111.
 */
package com.tencent.oscar.app.step;

import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.prefs.ReloginReceiver;

public class InstallStep extends StartupStep {

    private static final String TAG = InstallStep.class.getSimpleName();

    @Override
    public void execute() {

        ReloginReceiver.getInstance().install();
    }
}
