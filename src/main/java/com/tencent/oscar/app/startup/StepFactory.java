/*
 * Maps integer step ids to new StartupStep instances and holds fixed id lists that a caller can
 * walk and pass to createStep.
 */
package com.tencent.oscar.app.startup;

import com.tencent.oscar.app.step.ConfigInitStep;
import com.tencent.oscar.app.step.DownloaderInitStep;
import com.tencent.oscar.app.step.ImagePipelineInitStep;
import com.tencent.oscar.app.step.InstallStep;
import com.tencent.oscar.app.step.NetworkStateInitStep;
import com.tencent.oscar.app.step.ReporterInitStep;
import com.tencent.oscar.app.step.StatInitStep;
import com.tencent.oscar.app.step.UrlModeInitStep;
import com.tencent.oscar.app.step.XffectsInitStep;

/**
 * 根据 stepId 创建启动步骤
 */
public class StepFactory {

    /**
     * Nine ids, each with a matching case in createStep, and the trailing comments name the class
     * each id builds; adding a step needs both an id here and a new case, or createStep throws.
     */
    public static int[] allStepIds = new int[]{
            109, // UrlModeInitStep
            123, // DownloaderInitStep
            112, // ImagePipelineInitStep
            113, // ConfigInitStep
            111, // InstallStep
            116, // StatInitStep
            117, // XffectsInitStep
            119, // ReporterInitStep
            120, // NetworkStateInitStep
    };

    /**
     * Holds one id, 109, which is also in allStepIds; subStepIds likewise holds only 123.
     */
    public static int[] mainStepIds = new int[]{
            109, // UrlModeInitStep
    };

    public static int[] subStepIds = new int[]{
            123, // DownloaderInitStep
    };

    /**
     * Zero-length list, so iterating it creates no steps.
     */
    public static int[] emptyStepIds = new int[]{};


    /**
     * Each call builds a new instance, so two calls with the same id return distinct objects; for
     * example, createStep(112) returns a fresh ImagePipelineInitStep.
     */
    public static StartupStep createStep(int stepId) {
        StartupStep step;
        switch (stepId) {
            case 109:
                step = new UrlModeInitStep();
                break;
            case 111:
                step = new InstallStep();
                break;
            case 112:
                step = new ImagePipelineInitStep();
                break;
            case 113:
                step = new ConfigInitStep();
                break;
            case 116:
                step = new StatInitStep();
                break;
            case 117:
                step = new XffectsInitStep();
                break;
            case 119:
                step = new ReporterInitStep();
                break;
            case 120:
                step = new NetworkStateInitStep();
                break;
            case 123:
                step = new DownloaderInitStep();
                break;
            default:
                // An unknown id such as 110 fails with an unchecked exception instead of returning
                // null, so callers never get a null step back.
                throw new RuntimeException("QZoneInit 没有找到初始化的类 stepId：" + stepId);
        }

        return step;
    }
}
