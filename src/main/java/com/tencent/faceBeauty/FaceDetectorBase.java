package com.tencent.faceBeauty;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds faces in a picture; the results stay until the next detection.
 */
public abstract class FaceDetectorBase
{
  protected final List<FaceParam> mFaceParams = new ArrayList<FaceParam>();
  protected boolean mDetectedFace;
  protected int faceCount;

  protected abstract void doDetectFace(Bitmap bitmap);
}
