/*
 * Sets up reporting by installing CompressSettings as the VideoParams instance, pointing
 * WSReporterProxy at the WSReporter singleton and starting the report.
 */
package com.tencent.oscar.app.step;

import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.VideoParams;
import com.tencent.oscar.compress.CompressSettings;
import com.tencent.oscar.report.WSReporter;
import com.tencent.oscar.report.WSReporterProxy;

public class ReporterInitStep extends StartupStep {
    private static final String TAG = ReporterInitStep.class.getSimpleName();

    @Override
    public void execute() {
        initReporter();
    }

    /**
     * 初始化上报模块
     */
    private void initReporter() {

        // XffectsInitStep's adaptor reads bitrate and framerate through VideoParams.getInstance(),
        // so those getters see this instance once it is set.
        VideoParams.setInstance(new CompressSettings());

        WSReporterProxy.set(WSReporter.getInstance());
        WSReporter.getInstance().startWSReport();
    }

}
