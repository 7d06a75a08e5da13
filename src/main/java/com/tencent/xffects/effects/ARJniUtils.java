/*
 * Declares the JNI bindings to the native "arengine" library, which the static initializer loads
 * once when the class is first initialized. Every method is a static native call, so the class
 * holds no Java state. native_init returns a long, and most of the lifecycle, surface, drawing,
 * touch and game methods take a long handle parameter. The sensor, orientation and logging methods
 * take no handle at all.
 */
package com.tencent.xffects.effects;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.xffects.base.XffectsLog;

public class ARJniUtils {
    static {
        // Catching Throwable keeps a missing or unloadable library from failing class
        // initialization. The failure is only logged, and it surfaces later as an
        // UnsatisfiedLinkError from the first native method that is called.
        try {
            System.loadLibrary("arengine");
            XffectsLog.d("ARJniUtils", "loadLibrary arengine suc.");
        } catch (Throwable e) {
            XffectsLog.e("ARJniUtils", "loadLibrary arengine failed: " + e.getMessage());
        }
    }

    public static native void nativeSetLogLevel(int level);

    public static native void native_destroy(long handle);

    public static native boolean native_getTipsPos(float[] pos);

    public static native int native_hasGame(long handle);

    /**
     * The returned long has the same type as the handle argument taken by the pause, resume,
     * surface, draw, touch, game and destroy methods below.
     */
    public static native long native_init(Context context, AssetManager assetManager, String path, GameParams params);

    public static native void native_onContextDestroy(long handle);

    public static native void native_onDrawFrame(long handle);

    public static native long native_onOrientationChanged(int orientation);

    public static native void native_onSensorChanged(float x, float y, float z, long timestamp, int sensorType);

    public static native void native_onSurfaceChanged(long handle, int width, int height);

    public static native void native_onSurfaceCreated(long handle, int width, int height);

    /**
     * Begin and end events describe one pointer each: its id, position, flag and time.
     */
    public static native void native_onTouchBegin(int id, float x, float y, int flag, long time, long handle);

    public static native void native_onTouchCancel(int[] ids, float[] xs, float[] ys, long time, long handle);

    public static native void native_onTouchEnd(int id, float x, float y, int flag, long time, long handle);

    /**
     * Move and cancel events pass several pointers at once as parallel arrays of ids and x and y
     * coordinates.
     */
    public static native void native_onTouchMove(int[] ids, float[] xs, float[] ys, long time, long handle);

    public static native void native_pause(long handle);

    public static native void native_resume(long handle);

    public static native void native_setOutputTexture(long handle, int textureId);

    public static native void native_setSensorSupport(int sensorType, boolean supported);

    public static native void native_startGame(long handle, String gameName, GameParams params);

    public static native void native_stopGame(long handle);

    public static native void native_updateAccel(float x, float y, float z);

    public static native void native_updateAzimuth(long handle, float azimuth);

    /**
     * The nine floats are passed one by one rather than as an array.
     */
    public static native void native_updateMatrix(float m0, float m1, float m2, float m3, float m4, float m5, float m6, float m7, float m8);

    public static native void native_updatePitch(long handle, float pitch);

    public static native void native_updateQuaternion(float x, float y, float z, float w);

    public static native void native_updateRoll(long handle, float roll);

    public static native void native_updateSensor(long handle, float x, float y, float z);
}
