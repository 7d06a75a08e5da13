/*
 * Declares three listener interfaces through which camera code reports back: progress values
 * tagged with an action code and an end flag, events carrying a Bundle, and UI callbacks covering
 * the preview lifecycle, preferences, flash, facing, zoom and elapsed time. The class itself holds
 * no state, and implementers supply all behavior.
 */
package com.tencent.MicrovisionSDK.media;

import android.hardware.Camera;
import android.os.Bundle;

import com.tencent.ttpic.qzcamera.camerasdk.data.CameraPreference;
import com.tencent.ttpic.qzcamera.camerasdk.data.ComboPreferences;
import com.tencent.ttpic.qzcamera.camerasdk.data.PreferenceGroup;

public class CameraCallbacks {
    public static interface ProgressListener {
        public void onProgress(int actionCode, boolean end, long value);
    }

    public static interface CameraEventListener {
        public void onCameraEvent(int event, Bundle args);
    }

    public static interface CameraUiListener {
        void setFlashEnabled(boolean flashEnabled);

        void setFrontCamera(boolean frontCamera);

        public void initPreferences(PreferenceGroup preferGrp, ComboPreferences prefs, Camera.Parameters params, CameraPreference.OnPreferenceChangedListener listener);

        void onPreviewStart();

        void onPreviewStop();

        void onCameraRelease();

        void onZoomChanged(int index, int max);

        void onTimeChanged(long time);
    }
}
