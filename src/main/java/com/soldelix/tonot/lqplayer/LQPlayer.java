/*
 * Static JNI bridge to the native player library. Loading the class loads the native libraries and
 * initializes both the player and the video encoder. Callers then drive a native renderer through
 * the long handle from Create, run a local stream server that reports through callbacks, and set
 * or clear the stream to publish.
 */
package com.soldelix.tonot.lqplayer;

public final class LQPlayer {
    static {
        // Runs once, on first use of the class; olog is loaded before LQPlayer, and both Init
        // calls run only after both libraries are loaded.
        System.loadLibrary("olog");
        System.loadLibrary("LQPlayer");
        Init();
        LQVideoEncoder.Init();
    }

    static native void Init();
    /**
     * Returns the handle that every other render method takes; LQRenderer treats 0 as no renderer.
     */
    static native long Create();
    static native void Release(long render);
    static native void SizeChanged(long render, int width, int height);
    static native void DrawFrame(long render);
    static native void SetFrameRatio(long render, int ratio);
    static native boolean StartLive(long render, int frameRate, int memType);
    static native boolean StopLive(long render);

    public interface ServerCallback {
        void onReceiveStream(long id, String app, String stream);
        void onCloseStream(long id, String app, String stream);
        void onRtmpClientError(int status, int error, String url);
        void onRtmpClientConnected(String url);
    }

    public static class PublishInfo {
        public int width;
        public int height;
        public int bitRate;
        public int rotation;
        public String host;
        public int port;
        public String app;
        public String streamName;
    }

    /** A null info stops publishing. */
    public static void setPublishInfo(PublishInfo info) {
        if (info == null) {
            PublishStream(0, 0, 0, null, 0, null, null);
        } else {
            PublishStream(info.width, info.height, info.bitRate, info.host, info.port, info.app, info.streamName);
        }
    }

    public static native int StartServer(int port, ServerCallback serverCallback);
    public static native boolean IsServerStarted();
    public static native int PublishStream(int width, int height, int bitRate, String host, int port, String app, String stream);
    public static native int StopServer();
}
