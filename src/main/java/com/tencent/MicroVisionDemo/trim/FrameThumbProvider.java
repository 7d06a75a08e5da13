package com.tencent.MicroVisionDemo.trim;

/** The editor's cut strip thumbnails: a ThumbnailProvider whose listener is set as a frame listener. */
public class FrameThumbProvider extends ThumbnailProvider {
    public void setFrameListener(OnBitmapLoadedListener l) {
        setOnBitmapLoadedListener(l);
    }
}
