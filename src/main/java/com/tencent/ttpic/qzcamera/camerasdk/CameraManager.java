/*
 * Wraps the legacy android.hardware.Camera in a singleton that runs every camera call, one at a
 * time, on a dedicated "CameraThread" looper. Callers get a CameraDevice from tryOpen, and each of
 * its methods becomes a numbered message for CameraHandler; release, stopPreview and getParameters
 * then block in waitDone until the camera thread has handled everything queued before them. Camera
 * callbacks are wrapped in proxy classes that re-post them to a Handler the caller supplies.
 * Failures on the camera thread become status Intents, which are delivered on the main looper to
 * registered CameraStatusListeners. Camera state such as mCamera, mCameraId, mCameraOpened and the
 * parameter cache is written on the camera thread and read from other threads.
 */
package com.tencent.ttpic.qzcamera.camerasdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.Face;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.CameraGlobalContext;
import com.tencent.ttpic.qzcamera.camerasdk.utils.ApiHelper;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraManager implements CameraApi {

    private static final String       TAG                        = "CameraManager";
    /**
     * Extra key that carries the requested camera id in the open-failed status Intent.
     */
    public static final String        KEY_CAMERA_ID              = "camera_id";

    /**
     * Actions of status Intents; CameraHandler's error path raises the run-failed and open-failed
     * actions.
     */
    public static final String ERROR_ACTION_CAMERA_MEDIA_DIE = "error_action_camera_media_die";
    public static final String ERROR_ACTION_CAMERA_RUN_FAILED = "error_action_camera_run_exception";
    public static final String ERROR_ACTION_CAMERA_OPEN_FAILED = "error_action_camera_open_failed";

    private CameraHandler             mCameraHandler             = null; // 相机线程handler
    private Camera                    mCamera                    = null; // android相机对象
    /**
     * Written on the camera thread after a successful open, and cleared on release or after a
     * runtime failure; tryOpen reads it to refuse a second open.
     */
    private boolean                   mCameraOpened;                     // 相机是否打开
    /**
     * True when mPendingParameters may be stale. It is set on open, after SET_PARAMETERS and on
     * refresh, and cleared once GET_PARAMETERS has re-read the camera.
     */
    private boolean                   mParametersDirty;

    /**
     * Working copy, read only when no earlier open has filled it. SET_PARAMETERS rebuilds it from
     * the caller's flattened string before pushing it to the camera.
     */
    private Parameters                mParameters                = null;
    /**
     * Last snapshot read back by GET_PARAMETERS and returned by getParameters; it keeps the
     * previous object when nothing was marked dirty.
     */
    private Parameters                mPendingParameters         = null;

    /**
     * Platform index of the currently open camera, or -1 when none is open.
     */
    private int                       mCameraId                  = -1;
    /**
     * Holds the IOException from the last reconnect message, or null when that reconnect
     * succeeded.
     */
    private IOException               mReconnectException;

    /**
     * Platform indices of the first back-facing and front-facing cameras found, or -1 when the
     * device has none of that facing.
     */
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;

    /**
     * Set by an explicit release and by a failure-driven release. The error path checks it so that
     * messages arriving after a release do not raise a run-failed broadcast.
     */
    private boolean mReleased = false;
    /**
     * Bound to the main looper, so every CameraStatusListener is called on the main thread.
     */
    private Handler mStatusHandler;
    /**
     * Guarded by its own monitor. The status handler iterates over a copy taken under that lock,
     * so a listener may register or unregister from inside onCameraStatus.
     */
    private List<CameraStatusListener> mReceivers;

    public interface CameraStatusListener {
        void onCameraStatus(Intent intent);
    }

    /**
     * Duplicates are not filtered, so a listener registered twice gets each status twice; each
     * unregister removes one occurrence.
     */
    public void registerReceiver(CameraStatusListener receiver) {
        synchronized (mReceivers) {
            mReceivers.add(receiver);
        }
    }

    public void unregisterReceiver(CameraStatusListener receiver) {
        synchronized (mReceivers) {
            mReceivers.remove(receiver);
        }
    }

    /**
     * Posts the Intent as message 601 and returns at once; listeners run later on the main thread,
     * whatever thread called this.
     */
    public void sendCameraStatusBroadcast(Intent intent) {
        Message message = Message.obtain();
        message.what = 601;
        message.obj = intent;
        mStatusHandler.sendMessage(message);
    }

    /**
     * Thrown inside tryOpen when device policy disables the camera; it never leaves tryOpen.
     */
    private final class CameraDisabledException extends Exception {
    }

    private static CameraManager      sInstance                  = null;

    /**
     * Count of cameras whose CameraInfo could be read; this can be smaller than the platform
     * count.
     */
    private final int mNumberOfCameras;
    /**
     * Infos packed without gaps, so when some info failed to load an array slot is not a camera
     * id.
     */
    private final CameraInfo[] mCameraInfos;

    /**
     * Synchronized so that only one instance, and with it only one camera thread, is ever created.
     */
    public static synchronized CameraManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    private CameraManager() {
        mStatusHandler = new Handler(CameraGlobalContext.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // dispatch a camera status intent to the registered receivers
                    case 601: {
                        if (message.obj instanceof Intent) {
                            synchronized (mReceivers) {
                                for (CameraStatusListener listener : new ArrayList<>(mReceivers)) {
                                    listener.onCameraStatus((Intent) message.obj);
                                }
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        };

        mReceivers = new ArrayList<>();

        // The camera thread is started here and never quit in this class; its looper backs every
        // CameraHandler message.
        HandlerThread thread = new HandlerThread("CameraThread");
        thread.start();
        mCameraHandler = new CameraHandler(thread.getLooper());

        // Cameras whose info cannot be read are dropped: their slot becomes null and the count
        // shrinks. For example, with 3 cameras and a failure on index 1, mNumberOfCameras becomes
        // 2 and mCameraInfos holds the infos of cameras 0 and 2 in slots 0 and 1.
        int mNumberOfCamerasTempValue = CameraUtils.getNumberOfCameras();
        CameraInfo[] mCameraInfosTempValue = new CameraInfo[mNumberOfCamerasTempValue];
        for (int i = 0; i < mCameraInfosTempValue.length; i++) {
            try {
                mCameraInfosTempValue[i] = new CameraInfo();
                Camera.getCameraInfo(i, mCameraInfosTempValue[i]);
            } catch (Exception e) {
                Logger.e(TAG, e);
                mCameraInfosTempValue[i] = null;
                mNumberOfCamerasTempValue--;
            }
        }
        mNumberOfCameras = mNumberOfCamerasTempValue;
        Logger.d(TAG, "[CameraHolder] mNumberOfCameras = " + mNumberOfCameras);
        mCameraInfos = new CameraInfo[mNumberOfCameras];
        if (mNumberOfCameras > 0) {
            // i walks the platform indices and j the packed slots. The back and front ids store i,
            // because Camera.open takes the platform index, not the slot.
            for (int i = 0, j = 0; i < mCameraInfosTempValue.length; i++) {
                if (mCameraInfosTempValue[i] != null) {
                    mCameraInfos[j] = mCameraInfosTempValue[i];
                    // Only the first camera of each facing is kept; later cameras with the same
                    // facing are ignored.
                    if (mBackCameraId == -1 && mCameraInfos[j].facing == CameraInfo.CAMERA_FACING_BACK) {
                        mBackCameraId = i;
                    } else if (mFrontCameraId == -1 && mCameraInfos[j].facing == CameraInfo.CAMERA_FACING_FRONT) {
                        mFrontCameraId = i;
                    }
                    j++;
                }
            }
        }
    }

    /**
     * Re-posts the open result from the camera thread onto the caller's Handler, so OpenCallback
     * methods run on the caller's looper.
     */
    private static class OpenCallbackPoster implements OpenCallback {

        private final Handler        mHandler;
        private final OpenCallback   mCallback;

        /**
         * Returns null when either argument is null. The open message then carries no callback, so
         * no open result reaches the caller; only the exception path falls back to a status
         * broadcast.
         */
        public static OpenCallbackPoster create(Handler handler, OpenCallback callback){
            if (handler == null || callback == null) {
                return null;
            }
            return new OpenCallbackPoster(handler, callback);
        }
        
        private OpenCallbackPoster(Handler handler, OpenCallback callback) {
            mHandler = handler;
            mCallback = callback;
        }

        public void onCameraDisabled(final int cameraId) {
            mHandler.post(new Runnable() {
                public void run() {
                    mCallback.onCameraDisabled(cameraId);
                }
            });
        }

        public void onCameraFailed(final int cameraId) {
            mHandler.post(new Runnable() {
                public void run() {
                    mCallback.onCameraFailed(cameraId);
                }
            });
        }

        public void onCameraOpened(final int cameraId) {
            Logger.d(TAG, "[onCameraOpenAvailable] post callback runnable by mHandler, cameraId = " + cameraId);
            mHandler.post(new Runnable() {
                public void run() {
                    mCallback.onCameraOpened(cameraId);
                }
            });
        }
    }

    /**
     * Like the other proxies below, it forwards a camera callback to the caller's Handler and
     * gives the listener the CameraDevice instead of the raw Camera.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class FaceDetectionProxy implements FaceDetectionListener {
        private final Handler         mHandler;
        private final CameraDevice    mCallback;
        private final FaceListener    mFaceCallback;
        
        public static FaceDetectionProxy create(Handler handler, CameraDevice callback1, FaceListener callback2) {
            if(handler == null || callback1 == null || callback2 == null) {
                return null;
            }
            return new FaceDetectionProxy(handler, callback1, callback2);
        }
        
        private FaceDetectionProxy(Handler handler, CameraDevice callback1, FaceListener callback2) {
            mHandler = handler;
            mCallback = callback1;
            mFaceCallback = callback2;
        }
        public void onFaceDetection(final Face[] faces, Camera camera) {
            mHandler.post(new Runnable() {
                public void run() {
                    mFaceCallback.onFaceDetected(faces, mCallback);
                }
            });
        }
    }

    /**
     * create returns null if any argument is null, and the preview-callback messages then hand
     * null to the camera, which clears its preview callback.
     */
    private static class PreviewCallbackProxy implements PreviewCallback {

        private final Handler                          mHandler;
        private final CameraDevice                     mCallback;
        private final PreviewCallbackListener mListener;
        private static long sLastFrameTime = 0;

        public static PreviewCallbackProxy create(Handler handler, CameraDevice callback1, PreviewCallbackListener callback2){
            if(handler == null || callback1 == null || callback2 == null){
                return null;
            }
            return new PreviewCallbackProxy(handler, callback1, callback2);
        }
        
        private PreviewCallbackProxy(Handler handler, CameraDevice callback1, PreviewCallbackListener callback2) {
            mHandler = handler;
            mCallback = callback1;
            mListener = callback2;
        }

        /**
         * Called on the camera thread, whose looper opened the camera. The frame is passed to the
         * listener on the caller's Handler, with 0 as the last argument.
         */
        public void onPreviewFrame(final byte[] data, Camera camera) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.onPreviewFrame(data, mCallback, 0);
                }
            });
        }
    }

    /**
     * Installed only through message 303, which also checks the API level before calling the
     * camera.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class AutoFocusMoveProxy implements AutoFocusMoveCallback {

        private final Handler             mHandler;
        private final CameraDevice        mCallback;
        private final AutoFocusMoveListener mListener;

        public static AutoFocusMoveProxy create(Handler handler, CameraDevice callback1, AutoFocusMoveListener callback2) {
            if(handler == null || callback1 == null || callback2 == null) {
                return null;
            }
            return new AutoFocusMoveProxy(handler, callback1, callback2);
        }
        
        private AutoFocusMoveProxy(Handler handler, CameraDevice callback1, AutoFocusMoveListener callback2) {
            mHandler = handler;
            mCallback = callback1;
            mListener = callback2;
        }

        public void onAutoFocusMoving(final boolean start, Camera camera) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.onAutoFocusMoving(start, mCallback);
                }
            });
        }
    }

    /**
     * Result of a single autoFocus request, re-posted together with the CameraDevice that asked
     * for it.
     */
    private static class AutoFocusProxy implements AutoFocusCallback {

        private final Handler              mHandler;
        private final CameraDevice         mCallback;
        private final AutoFocusListener    mListener;

        public static AutoFocusProxy create(Handler handler, CameraDevice callback1, AutoFocusListener callback2) {
            if(handler == null || callback1 == null || callback2 == null) {
                return null;
            }
            return new AutoFocusProxy(handler, callback1, callback2);
        }
        
        private AutoFocusProxy(Handler handler, CameraDevice callback1, AutoFocusListener callback2) {
            mHandler = handler;
            mCallback = callback1;
            mListener = callback2;
        }

        public void onAutoFocus(final boolean focused, Camera camera) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.onAutoFocus(focused, mCallback);
                }
            });
        }
    }

    /**
     * Runs every camera operation one at a time on CameraThread. Message codes are grouped by
     * kind: 1-5 lifecycle, 1xx preview, 2xx parameters, 3xx focus and zoom, 46x faces and errors,
     * 50x shutter sound and orientation.
     */
    private class CameraHandler extends Handler {

        private final String TAG = "CameraHandler";

        CameraHandler(Looper looper) {
            super(looper);
        }

        /**
         * Blocks the caller until each message queued before this call has been handled, by
         * posting a runnable behind them and waiting for it to notify. Called on the camera thread
         * itself it would never return, because the runnable cannot run while that thread waits.
         * It returns false if the wait is interrupted.
         */
        public boolean waitDone() {
            Logger.i(TAG, "[waitDone]");
            final Object lock = new Object();
            final Runnable unlockRunnable = new Runnable() {
                public void run() {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            };

            // The lock is taken before posting, so the runnable, which needs the same lock, can
            // only notify after wait has released it; the wakeup cannot be missed.
            synchronized (lock) {
                mCameraHandler.post(unlockRunnable);
                try {
                    lock.wait();
                    return true;
                } catch (InterruptedException ex) {
                    Logger.v(TAG, "waitDone interrupted");
                    return false;
                }
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case 1: {
                        Logger.d(TAG, "[handleMessage] OPEN_CAMERA + BEGIN, DO OPEN");
                        // A new open clears the released flag, so failures after this point are
                        // broadcast again.
                        mReleased = false;
                        // Camera.open throws a RuntimeException when the camera is busy or
                        // unavailable. That lands in the catch below with mCamera still holding
                        // its previous value.
                        mCamera = Camera.open(msg.arg1);
                        if (mCamera != null) {
                            Logger.d(TAG, "[handleMessage] OPEN_CAMERA mCamera not null");
                            mCameraOpened = true;
                            mCameraId = msg.arg1;
                            mParametersDirty = true;
                            if (mParameters == null) {
                                mParameters = mCamera.getParameters();
                                Logger.d(TAG, "[handleMessage] OPEN_CAMERA, mParameter = " + mParameters);
                            }
                            // obj is the OpenCallbackPoster from tryOpen, so the result reaches
                            // the caller's Handler rather than this thread.
                            if (msg.obj != null) {
                                ((OpenCallback) msg.obj).onCameraOpened(mCameraId);
                            }
                        } else {
                            Logger.d(TAG, "[handleMessage] OPEN_CAMERA mCamera null");
                            if (msg.obj != null) {
                                ((OpenCallback) msg.obj).onCameraFailed(msg.arg1);
                            }
                        }
                        Logger.d(TAG, "[handleMessage] OPEN_CAMERA + END" + ", mCameraId = " + mCameraId);
                        break;
                    }
                    // Needs an open camera. With mCamera null the call throws, and because
                    // mReleased is already true after a release, a second release stays silent.
                    case 2: {
                        Logger.d(TAG, "[handleMessage] RELEASE");
                        mCamera.release();
                        mCamera = null;
                        mCameraOpened = false;
                        mReleased = true;
                        mCameraId = -1;
                        break;
                    }

                    // A reconnect failure is stored in mReconnectException instead of being
                    // thrown, so it never reaches the release logic in the catch.
                    case 3: {
                        Logger.d(TAG, "[handleMessage] RECONNECT");
                        mReconnectException = null;
                        try {
                            mCamera.reconnect();
                        } catch (IOException e) {
                            mReconnectException = e;
                        }
                        break;
                    }

                    case 4: {
                        Logger.d(TAG, "[handleMessage] UNLOCK");
                        mCamera.unlock();
                        break;
                    }

                    case 5: {
                        Logger.d(TAG, "[handleMessage] LOCK");
                        mCamera.lock();
                        break;
                    }

                    // Unlike the other preview messages, a null camera is skipped here, and an
                    // IOException is only logged.
                    case 101: {
                        Logger.d(TAG, "[handleMessage] SET_PREVIEW_TEXTURE_ASYNC, SurfaceTexture obj = " + msg.obj);
                        try {
                            if (mCamera != null) {
                                mCamera.setPreviewTexture((SurfaceTexture) msg.obj);
                            }
                        } catch (IOException e) {
                            Logger.e(TAG, "Could not set preview texture", e);
                        }
                        break;
                    }

                    case 102: {
                        Logger.d(TAG, "[handleMessage] START_PREVIEW_ASYNC");
                        mCamera.startPreview();
                        break;
                    }

                    case 103: {
                        Logger.d(TAG, "[handleMessage] STOP_PREVIEW");
                        mCamera.stopPreview();
                        break;
                    }

                    case 104: {
                        Logger.d(TAG, "[handleMessage] SET_PREVIEW_CALLBACK_WITH_BUFFER, PreviewCallback obj = " + msg.obj);
                        mCamera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
                        break;
                    }

                    // add callback buffer
                    case 105: {
                        // Returns a buffer to the camera's queue for the buffered preview callback
                        // set by message 104.
                        mCamera.addCallbackBuffer((byte[]) msg.obj);
                        break;
                    }

                    case 106: {
                        Logger.d(TAG, "[handleMessage] SET_PREVIEW_DISPLAY, SurfaceHolder obj = " + msg.obj);
                        try {
                            mCamera.setPreviewDisplay((SurfaceHolder) msg.obj);
                        } catch (IOException e) {
                            // Wrapping the error as a RuntimeException sends a display failure
                            // through the catch below, which releases the camera.
                            throw new RuntimeException(e);
                        }
                        break;
                    }

                    case 107: {
                        Logger.d(TAG, "[handleMessage] SET_PREVIEW_CALLBACK, PreviewCallback obj = " + msg.obj);
                        mCamera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                        break;
                    }

                    // The string comes from setParameters' flatten. unflatten rebuilds mParameters
                    // from it before it is applied, and the dirty flag makes the next
                    // getParameters read back what the camera actually holds.
                    case 201: {
                        Logger.d(TAG, "[handleMessage] SET_PARAMETERS");
                        mParametersDirty = true;
                        mParameters.unflatten((String) msg.obj);
                        mCamera.setParameters(mParameters);
                        break;
                    }

                    case 202: {
                        Logger.d(TAG, "[handleMessage] GET_PARAMETERS");
                        try {
                            // Re-reads only when dirty. When the camera is null the flag is still
                            // cleared, and mPendingParameters keeps its earlier snapshot.
                            if (mParametersDirty) {
                                if (mCamera != null) {
                                    mPendingParameters = mCamera.getParameters();
                                }
                                mParametersDirty = false;
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "getParameters fail,", e);
                        }
                        break;
                    }

                    // Only marks the cache stale; the next GET_PARAMETERS does the read.
                    case 203: {
                        Logger.d(TAG, "[handleMessage] REFRESH_PARAMETERS");
                        mParametersDirty = true;
                        break;
                    }

                    case 301: {
                        Logger.d(TAG, "[handleMessage] AUTO_FOCUS");
                        mCamera.autoFocus((AutoFocusCallback) msg.obj);
                        break;
                    }

                    case 302: {
                        Logger.d(TAG, "[handleMessage] CANCEL_AUTO_FOCUS");
                        mCamera.cancelAutoFocus();
                        break;
                    }

                    // Before Jelly Bean the message is accepted and does nothing.
                    case 303: {
                        Logger.d(TAG, "[handleMessage] SET_AUTO_FOCUS_MOVE_CALLBACK");
                        if (ApiHelper.hasJellyBean()) {
                            mCamera.setAutoFocusMoveCallback((AutoFocusMoveCallback) msg.obj);
                        }
                        break;
                    }

                    case 304: {
                        Logger.d(TAG, "[handleMessage] SET_ZOOM_CHANGE_LISTENER");
                        mCamera.setZoomChangeListener((OnZoomChangeListener) msg.obj);
                        break;
                    }

                    case 461: {
                        Logger.d(TAG, "[handleMessage] SET_FACE_DETECTION_LISTENER, FaceDetectionListener obj = " + msg.obj);
                        mCamera.setFaceDetectionListener((FaceDetectionListener) msg.obj);
                        break;
                    }

                    case 462: {
                        Logger.d(TAG, "[handleMessage] START_FACE_DETECTION");
                        mCamera.startFaceDetection();
                        break;
                    }

                    case 463: {
                        Logger.d(TAG, "[handleMessage] STOP_FACE_DETECTION");
                        mCamera.stopFaceDetection();
                        break;
                    }

                    case 464: {
                        Logger.d(TAG, "[handleMessage] SET_ERROR_CALLBACK， ErrorCallback = " + msg.obj);
                        mCamera.setErrorCallback((ErrorCallback) msg.obj);
                        break;
                    }
                    // arg1 of 1 enables the sound, and any other value disables it; the message is
                    // ignored before Jelly Bean MR1.
                    case 501: {
                        Logger.d(TAG, "[handleMessage] ENABLE_SHUTTER_SOUND");
                        if (ApiHelper.hasJellyBeanMR1()) {
                            mCamera.enableShutterSound(msg.arg1 == 1);
                        }
                        break;
                    }

                    case 502: {
                        Logger.d(TAG, "[handleMessage] SET_DISPLAY_ORIENTATION");
                        mCamera.setDisplayOrientation(msg.arg1);
                        break;
                    }

                    // Unknown codes throw, and the catch below treats that like any other camera
                    // failure.
                    default:
                        throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                }
            } catch (final RuntimeException e) {
                if (msg.what != 2 && mCamera != null) {
                    Logger.e(TAG, "mCamera != null, but RuntimeException, msg.what=" + msg.what + ";", e);
                    try {
                        mCamera.release();
                        mCameraOpened = false;
                    } catch (final Exception ex) {
                        Logger.e(TAG, "Fail to release the camera.");
                    }
                    mCamera = null;
                    mReleased = true;
                    mCameraId = -1;
                    // With no global context, the original exception is rethrown instead of
                    // broadcast.
                    if (CameraGlobalContext.getContext() != null) {
                        sendCameraStatusBroadcast(new Intent(ERROR_ACTION_CAMERA_RUN_FAILED));
                    } else {
                        throw e;
                    }
                } else if (mCamera == null) {
                    // For an open message, the failure goes to the callback if one was given;
                    // otherwise an open-failed Intent is broadcast with the requested id under
                    // KEY_CAMERA_ID.
                    if (msg.what == 1) {
                        Logger.e(TAG, "mCamera == null Since Camera is disabled");
                        if (msg.obj != null) {
                            ((OpenCallback) msg.obj).onCameraFailed(msg.arg1);
                        } else {
                            if (CameraGlobalContext.getContext() != null) {
                                Intent intent = new Intent(ERROR_ACTION_CAMERA_OPEN_FAILED);
                                intent.putExtra(KEY_CAMERA_ID, msg.arg1);
                                sendCameraStatusBroadcast(intent);
                            }
                        }
                    } else {
                        Logger.e(TAG, "mCamera == null, Cannot handle message, msg.what:" + msg.what);
                        // Messages that arrive after a release stay silent; only use of a missing
                        // camera that was never released is broadcast.
                        if (CameraGlobalContext.getContext() != null && !mReleased) {
                            sendCameraStatusBroadcast(new Intent(ERROR_ACTION_CAMERA_RUN_FAILED));
                        }
                    }
                } else {
                    throw e;
                }
            }

            return;
        }

    }

    /**
     * Returns a CameraDevice at once, before the open has run, and also when policy disables the
     * camera; it returns null only when a camera is already marked open. The caller learns the
     * outcome from the OpenCallback on its Handler.
     */
    public CameraDevice tryOpen(Activity activity, Handler handler, int cameraId, OpenCallback callback) {
        CameraDevice device = null;
        if (!mCameraOpened) {
            try {
                // getCameraDisabled(null) asks whether any device admin has disabled the camera.
                if (ApiHelper.HAS_GET_CAMERA_DISABLED) {
                    DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    if (dpm.getCameraDisabled(null)) {
                        Logger.d(TAG, "[tryOpen] CameraDisabledException");
                        throw new CameraDisabledException();
                    }
                }
                Logger.d(TAG, "[tryOpen] send OPEN_CAMERA_MSG, cameraId = " + cameraId + ", mCameraOpened = " + mCameraOpened);
                // arg1 carries the camera id and obj the poster. A null handler or callback means
                // no open result is delivered.
                mCameraHandler.obtainMessage(1, cameraId, 0, OpenCallbackPoster.create(handler, callback)).sendToTarget();
            } catch (CameraDisabledException ex) {
                final OpenCallback oCallback = callback;
                final int oCameraId = cameraId;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        oCallback.onCameraDisabled(oCameraId);
                    }
                });
            }
            device = new CameraDeviceImpl();
        } else {
            Logger.e(TAG, "[tryOpen] previous camera is opened, cannot try open again");
        }
        return device;
    }

    public int getNumberOfCameras() {
        return mNumberOfCameras;
    }

    public CameraInfo[] getCameraInfo() {
        return mCameraInfos;
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public boolean isFrontCamera() {
        return mCameraId == mFrontCameraId;
    }

    public boolean isOpen() {
        return mCameraOpened;
    }

    /**
     * Blocks until the release has run on the camera thread, so a tryOpen that follows sees
     * mCameraOpened cleared.
     */
    public void release() {
        if (mCameraHandler != null) {
            mCameraHandler.sendEmptyMessage(2);
            mCameraHandler.waitDone();            
        }
    }

    /**
     * Holds no camera state of its own: each method queues a message for CameraHandler, so calls
     * run on the camera thread in the order they were made.
     */
    private class CameraDeviceImpl implements CameraDevice {

        private final String TAG = CameraDeviceImpl.class.getSimpleName();

        public CameraDeviceImpl() {
        }

        /**
         * Returns the shared field directly, so it is null before the open message has run and
         * after release.
         */
        public Camera getCamera() {
            return mCamera;
        }

        public void release() {
            mCameraHandler.sendEmptyMessage(2);
            mCameraHandler.waitDone();
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            mCameraHandler.obtainMessage(101, texture).sendToTarget();
        }

        public void startPreview() {
            mCameraHandler.sendEmptyMessage(102);
        }

        /**
         * Waits, so the preview has stopped by the time this returns.
         */
        public void stopPreview() {
            mCameraHandler.sendEmptyMessage(103);
            mCameraHandler.waitDone();
        }

        /**
         * A null handler or listener yields a null proxy, which clears the camera's preview
         * callback.
         */
        public void setPreviewCallback(Handler handler, PreviewCallbackListener cb) {
            mCameraHandler.obtainMessage(107, PreviewCallbackProxy.create(handler, this, cb)).sendToTarget(); 
        }

        public void setPreviewCallbackWithBuffer(Handler handler, PreviewCallbackListener cb) {
            mCameraHandler.obtainMessage(104, PreviewCallbackProxy.create(handler, this, cb)).sendToTarget();
        }

        public void autoFocus(final Handler handler, final AutoFocusListener cb) {
            final AutoFocusCallback cbForCameraHandler = AutoFocusProxy.create(handler, this, cb);
            mCameraHandler.obtainMessage(301, cbForCameraHandler).sendToTarget();
        }

        /**
         * Drops any autofocus request still queued, so it cannot start after the cancel.
         */
        public void cancelAutoFocus() {
            mCameraHandler.removeMessages(301);
            mCameraHandler.sendEmptyMessage(302);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setAutoFocusMoveCallback(Handler handler, AutoFocusMoveListener cb) {
            AutoFocusMoveCallback cbForCameraHandler = AutoFocusMoveProxy.create(handler, this, cb);
            mCameraHandler.obtainMessage(303, cbForCameraHandler).sendToTarget();
        }

        public void setDisplayOrientation(int degrees) {
            mCameraHandler.obtainMessage(502, degrees, 0).sendToTarget();
        }

        public void setZoomChangeListener(OnZoomChangeListener listener) {
            mCameraHandler.obtainMessage(304, listener).sendToTarget();
        }

        public void setFaceDetectionListener(Handler handler, FaceListener listener) {
            FaceDetectionListener listenerForCameraHandler = FaceDetectionProxy.create(handler, this, listener);
            mCameraHandler.obtainMessage(461, listenerForCameraHandler).sendToTarget();
        }

        public void setErrorCallback(ErrorCallback cb) {
            mCameraHandler.obtainMessage(464, cb).sendToTarget();
        }

        /**
         * The parameters are flattened on the calling thread, so edits the caller makes to params
         * afterwards do not change what is applied.
         */
        public void setParameters(Parameters params) {
            if (params == null) {
                Logger.v(TAG, "null parameters in setParameters()");
                return;
            }
            try {
                // Failures while flattening or queuing are printed and otherwise ignored.
                mCameraHandler.obtainMessage(201, params.flatten()).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Queues GET_PARAMETERS, waits for the camera thread, then returns its snapshot. The
         * result is null if no read has ever succeeded, and it is the earlier object when nothing
         * was marked dirty.
         */
        public Parameters getParameters() {
            mCameraHandler.sendEmptyMessage(202);
            mCameraHandler.waitDone();
            return mPendingParameters;
        }

    }

}
