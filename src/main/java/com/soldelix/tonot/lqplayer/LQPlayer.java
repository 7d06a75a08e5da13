package com.soldelix.tonot.lqplayer;

public final class LQPlayer {
    static {
        // Both libraries load before the native Init calls run. LQVideoEncoder loads no library of
        // its own, so its native methods depend on this block having run.
        System.loadLibrary("olog");
        System.loadLibrary("LQPlayer");
        Init();
        LQVideoEncoder.Init();
    }

    static native void Init();
    static native long Create();
    static native void Release(long render);
    static native void SizeChanged(long render, int width, int height);
    static native void DrawFrame(long render);
    static native void SetFrameRatio(long render, int ratio);
    static native boolean StartLive(long render, int frameRate, int memType);
    static native boolean StopLive(long render);

    public interface ServerCallback {
    }

    public static native int StartServer(int port, ServerCallback serverCallback);
    public static native boolean IsServerStarted();
    public static native int PublishStream(int port, int w, int h, String vcodec, int fps, String vser, String aser);
    public static native int StopServer();
}
