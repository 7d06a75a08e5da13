/*
 * Holds one detected face's geometry (face, eye, nose and mouth boxes, eye centres and optional
 * contour points) along with the image size it was measured in, and carries it across Android
 * Parcels. writeToParcel and the private Parcel constructor must use the same field order: size,
 * the two eye centres, five rects, then a flag and a flattened contour array. setSize maps all
 * coordinates to a new image size through scale, which changes the existing Rect and Point objects
 * in place.
 */
package com.tencent.faceBeauty;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

public class FaceParam
  implements Parcelable
{
  public static final Parcelable.Creator<FaceParam> CREATOR = new Parcelable.Creator()
  {
    public FaceParam createFromParcel(Parcel source)
    {
      return new FaceParam(source);
    }

    public FaceParam[] newArray(int size)
    {
      return new FaceParam[size];
    }
  };
  public Rect leftEyeRect = null;
  public Point leftEyeCenter = null;
  public Rect rightEyeRect = null;
  public Point rightEyeCenter = null;
  public Rect noseRect = null;
  public Rect mouthRect = null;
  public Rect faceRect = null;
  public int width = 0;
  public int height = 0;
  /**
   * Each row is one point as {x, y}; null when no contour was recorded.
   */
  public int[][] contourPoints = (int[][])null;
  private static final String TAG = FaceParam.class.getSimpleName();

  public FaceParam()
  {
  }

  /**
   * Reads values in exactly the order writeToParcel writes them; any change in order would shift
   * every later field.
   */
  private FaceParam(Parcel parcel)
  {
    this.width = parcel.readInt();
    this.height = parcel.readInt();
    this.leftEyeCenter = new Point(parcel.readInt(), parcel.readInt());
    this.rightEyeCenter = new Point(parcel.readInt(), parcel.readInt());
    ClassLoader classLoader = Rect.class.getClassLoader();
    this.faceRect = ((Rect)parcel.readParcelable(classLoader));
    this.leftEyeRect = ((Rect)parcel.readParcelable(classLoader));
    this.rightEyeRect = ((Rect)parcel.readParcelable(classLoader));
    this.noseRect = ((Rect)parcel.readParcelable(classLoader));
    this.mouthRect = ((Rect)parcel.readParcelable(classLoader));
    // Flag 1 means a contour array follows; 0 leaves contourPoints null.
    if (parcel.readInt() == 1)
    {
      // Contour points are stored flattened as x, y pairs
      int[] packedPoints = parcel.createIntArray();
      // An array shorter than two ints leaves contourPoints null; an odd trailing int is dropped
      // because length / 2 rounds down.
      if ((packedPoints != null) && (packedPoints.length >= 2))
      {
        // Builds an int[n][2] array, e.g. packed {10, 20, 30, 40} becomes {{10, 20}, {30, 40}}.
        this.contourPoints = ((int[][])Array.newInstance(Integer.TYPE, new int[] { packedPoints.length / 2, 2 }));
        for (int i = 0; i < packedPoints.length / 2; i++)
        {
          this.contourPoints[i][0] = packedPoints[(i * 2)];
          this.contourPoints[i][1] = packedPoints[(i * 2 + 1)];
        }
      }
    }
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Rescales only when the size actually changes, using the ratio of new to current size; e.g.
   * 640x480 to 1280x960 gives factors 2 and 2.
   */
  public void setSize(int width, int height)
  {
    if ((this.height != height) || (this.width != width))
    {
      float scaleX = (float) width / this.width;
      float scaleY = (float) height / this.height;
      scale(scaleX, scaleY);
      // scale already multiplied width and height, but those truncated results are replaced here
      // with the exact requested values.
      this.height = height;
      this.width = width;
    }
  }

  /**
   * Multiplies every x by scaleX and every y by scaleY, truncating toward zero, and edits the
   * existing Rect and Point objects in place, so any other holder of them sees the change. All
   * five rects and both eye centres must be non-null; only contourPoints is checked.
   */
  public void scale(float scaleX, float scaleY)
  {
    this.height = (int)(this.height * scaleY);
    this.width = (int)(this.width * scaleX);
    Rect rect = this.faceRect;
    rect.left = (int)(rect.left * scaleX);
    rect.top = (int)(rect.top * scaleY);
    rect.right = (int)(rect.right * scaleX);
    rect.bottom = (int)(rect.bottom * scaleY);
    rect = this.leftEyeRect;
    rect.left = (int)(rect.left * scaleX);
    rect.top = (int)(rect.top * scaleY);
    rect.right = (int)(rect.right * scaleX);
    rect.bottom = (int)(rect.bottom * scaleY);
    Point point = this.leftEyeCenter;
    point.x = (int)(point.x * scaleX);
    point.y = (int)(point.y * scaleY);
    rect = this.rightEyeRect;
    rect.left = (int)(rect.left * scaleX);
    rect.top = (int)(rect.top * scaleY);
    rect.right = (int)(rect.right * scaleX);
    rect.bottom = (int)(rect.bottom * scaleY);
    point = this.rightEyeCenter;
    point.x = (int)(point.x * scaleX);
    point.y = (int)(point.y * scaleY);
    rect = this.noseRect;
    rect.left = (int)(rect.left * scaleX);
    rect.top = (int)(rect.top * scaleY);
    rect.right = (int)(rect.right * scaleX);
    rect.bottom = (int)(rect.bottom * scaleY);
    rect = this.mouthRect;
    rect.left = (int)(rect.left * scaleX);
    rect.top = (int)(rect.top * scaleY);
    rect.right = (int)(rect.right * scaleX);
    rect.bottom = (int)(rect.bottom * scaleY);
    if (this.contourPoints != null)
    {
      int[][] points = this.contourPoints;
      for (int i = 0; i < points.length; i++)
      {
        points[i][0] = (int)(points[i][0] * scaleX);
        points[i][1] = (int)(points[i][1] * scaleY);
      }
    }
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.width);
    parcel.writeInt(this.height);
    parcel.writeInt(this.leftEyeCenter.x);
    parcel.writeInt(this.leftEyeCenter.y);
    parcel.writeInt(this.rightEyeCenter.x);
    parcel.writeInt(this.rightEyeCenter.y);
    parcel.writeParcelable(this.faceRect, 1);
    parcel.writeParcelable(this.leftEyeRect, 1);
    parcel.writeParcelable(this.rightEyeRect, 1);
    parcel.writeParcelable(this.noseRect, 1);
    parcel.writeParcelable(this.mouthRect, 1);
    // Writes a 1 flag and then the points flattened as x0, y0, x1, y1 and so on; otherwise a 0
    // flag, matching the reading constructor.
    if (this.contourPoints != null)
    {
      parcel.writeInt(1);
      int[] packedPoints = new int[this.contourPoints.length * 2];
      for (int i = 0; i < this.contourPoints.length; i++)
      {
        packedPoints[(i * 2)] = this.contourPoints[i][0];
        packedPoints[(i * 2 + 1)] = this.contourPoints[i][1];
      }
      parcel.writeIntArray(packedPoints);
    }
    else
    {
      parcel.writeInt(0);
    }
  }
}
