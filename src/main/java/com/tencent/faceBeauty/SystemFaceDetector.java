/*
 * Finds faces in a bitmap with Android's built-in FaceDetector and turns each hit into a FaceParam
 * whose feature boxes are estimated only from the face midpoint and eye distance. doDetectFace
 * resets the result state inherited from FaceDetectorBase, converts non-RGB_565 input to a
 * downscaled RGB_565 copy, detects up to 10 faces, orders them largest first, and passes each to
 * addFaceParam in original-image coordinates.
 */
package com.tencent.faceBeauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

public class SystemFaceDetector extends FaceDetectorBase
{
  protected void doDetectFace(Bitmap bitmap)
  {
    this.mDetectedFace = false;
    this.mFaceParams.clear();
    this.faceCount = 0;
    if (bitmap != null)
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int sampleSize = 1;
      PointF midPoint = new PointF();
      // FaceDetector works on RGB_565 bitmaps; downscale to at most about 512 px
      if (bitmap.getConfig() != Bitmap.Config.RGB_565)
      {
        // Integer division of the longer side by 512; e.g. 2000x1500 gives 3 and a 666x500 copy,
        // while anything under 1024 px keeps sampleSize 1. Input that is already RGB_565 is never
        // downscaled.
        sampleSize = (width > height ? width : height) / 512;
        if (sampleSize < 1)
          sampleSize = 1;
        try
        {
          Bitmap scaledBitmap = Bitmap.createBitmap(width / sampleSize, height / sampleSize, Bitmap.Config.RGB_565);
          new Canvas(scaledBitmap).drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width / sampleSize, height / sampleSize), null);
          bitmap = scaledBitmap;
        }
        catch (OutOfMemoryError e)
        {
          // If the copy cannot be allocated, one guessed face is reported at the image centre with
          // an eye distance of a quarter of the width, and mDetectedFace stays false.
          midPoint.x = (bitmap.getWidth() / 2);
          midPoint.y = (bitmap.getHeight() / 2);
          addFaceParam(midPoint, bitmap.getWidth() / 4, width, height);
          return;
        }
      }
      FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 10);
      FaceDetector.Face[] faces = new FaceDetector.Face[10];
      int foundCount = detector.findFaces(bitmap, faces);
      // Recycles whichever bitmap was scanned: the scaled copy, or the caller's own bitmap when it
      // was already RGB_565, so callers must not draw it afterwards.
      bitmap.recycle();
      this.faceCount = foundCount;
      // Sort faces by eye distance, largest first
      for (int i = 0; i < this.faceCount; i++)
      {
        // Each pass swaps the largest remaining eye distance into slot i, so the first FaceParam
        // added below is the largest face.
        FaceDetector.Face face = faces[i];
        float maxEyesDistance = face.eyesDistance();
        int maxIndex = i;
        for (int j = i + 1; j < this.faceCount; j++)
        {
          float eyesDistance = faces[j].eyesDistance();
          if (eyesDistance > maxEyesDistance)
          {
            maxEyesDistance = eyesDistance;
            maxIndex = j;
          }
        }
        if (maxIndex != i)
        {
          FaceDetector.Face largerFace = faces[maxIndex];
          faces[maxIndex] = face;
          faces[i] = largerFace;
        }
      }
      for (int i = 0; i < foundCount; i++)
      {
        this.mDetectedFace = true;
        faces[i].getMidPoint(midPoint);
        float eyesDistance = faces[i].eyesDistance();
        // Scaling back by sampleSize puts every FaceParam in original-image pixels, matching the
        // width and height passed with it.
        midPoint.x *= sampleSize;
        midPoint.y *= sampleSize;
        eyesDistance *= sampleSize;
        addFaceParam(midPoint, eyesDistance, width, height);
      }
    }
  }

  /**
   * Builds boxes as fixed multiples of eyesDistance (d) around center; e.g. center (500, 400) with
   * d = 100 in a large image gives face (380, 310, 620, 540) and nose (420, 380, 580, 428). Only
   * the face and nose boxes are clamped to the image; the eye and mouth boxes are derived from
   * them.
   */
  void addFaceParam(PointF center, float eyesDistance, int imageWidth, int imageHeight)
  {
    FaceParam param = new FaceParam();
    param.faceRect = new Rect();
    param.faceRect.left = (int)(center.x - eyesDistance * 1.2D);
    param.faceRect.top = (int)(center.y - eyesDistance * 0.9D);
    param.faceRect.right = (int)(center.x + eyesDistance * 1.2D);
    param.faceRect.bottom = (int)(center.y + eyesDistance * 1.4D);
    if (param.faceRect.left<0) param.faceRect.left = 0;
    if (param.faceRect.top<0) param.faceRect.top = 0;
    if (param.faceRect.right>imageWidth) param.faceRect.right = imageWidth;
    if (param.faceRect.bottom>imageHeight) param.faceRect.bottom = imageHeight;
    param.noseRect = new Rect();
    param.noseRect.left = (int)(center.x - 0.8D * eyesDistance);
    param.noseRect.top = (int)(center.y - eyesDistance * 0.2D);
    param.noseRect.right = (int)(center.x + 0.8D * eyesDistance);
    param.noseRect.bottom = (int)(center.y + eyesDistance * 0.28D);
    if (param.noseRect.left<0) param.noseRect.left = 0;
    if (param.noseRect.top<0) param.noseRect.top = 0;
    if (param.noseRect.right>imageWidth) param.noseRect.right = imageWidth;
    if (param.noseRect.bottom>imageHeight) param.noseRect.bottom = imageHeight;
    param.leftEyeRect = new Rect();
    // The eye box spans 3/7 of the nose width, starts a sixth of the nose height above it and is
    // 4/3 of that height tall; the example nose gives (420, 372, 488, 436) with centre (454, 404).
    param.leftEyeRect.left = param.noseRect.left;
    param.leftEyeRect.right = (param.leftEyeRect.left + 3 * param.noseRect.width() / 7);
    param.leftEyeRect.top = (param.noseRect.top - param.noseRect.height() / 6);
    param.leftEyeRect.bottom = (param.leftEyeRect.top + 4 * param.noseRect.height() / 3);
    param.leftEyeCenter = new Point(param.leftEyeRect.centerX(), param.leftEyeRect.centerY());
    param.rightEyeRect = new Rect(param.leftEyeRect);
    // The right eye is the left-eye box shifted right by 2/3 of the nose width, 106 px in the
    // example, giving (526, 372, 594, 436).
    param.rightEyeRect.left += 2 * param.noseRect.width() / 3;
    param.rightEyeRect.right = 2 * param.noseRect.width() / 3 + param.rightEyeRect.right;
    param.rightEyeCenter = new Point(param.rightEyeRect.centerX(), param.rightEyeRect.centerY());
    param.mouthRect = new Rect();
    // The mouth is 40% of the face width, centred horizontally, running from 72% to 88% of the
    // face height; the example face gives (452, 475, 548, 511).
    param.mouthRect.left = (int)(param.faceRect.left + param.faceRect.width() * (1.0D - 0.4D) / 2.0D);
    param.mouthRect.top = (int)(param.faceRect.top + param.faceRect.height() * 0.72D);
    param.mouthRect.right = (int)(0.4D * param.faceRect.width()) + param.mouthRect.left;
    param.mouthRect.bottom = (int)(param.faceRect.height() * (0.88D - 0.72D)) + param.mouthRect.top;
    param.width = imageWidth;
    param.height = imageHeight;
    this.mFaceParams.add(param);
  }

  protected void doInitial()
  {
  }

  protected void doRelease()
  {
  }
}
