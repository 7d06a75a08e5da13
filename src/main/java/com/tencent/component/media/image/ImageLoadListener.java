package com.tencent.component.media.image;

/** Outcome of an image request; on the main thread when the options ask for callbackOnUi. */
public interface ImageLoadListener {
    void onImageLoaded(ImageRequest request, boolean immediate);

    void onImageFailed(ImageRequest request);

    void onImageCanceled(ImageRequest request);

    void onImageProgress(ImageRequest request, float progress);
}
