package com.soldelix.tonot.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapShaderPaint extends Paint {
  private Bitmap mBitmap;
  private RectF bounds = new RectF();

  /**
   * The shader is rebuilt only when the bitmap changes. It scales to cover the target and shifts
   * by half the overflow on each axis. E.g. a 100x200 bitmap in 50x50 bounds gives scale 0.5, a scaled
   * height of 100 and a shift of -(100 - 50) / 2 = -25.
   */
  public void setBitmapCentered(Bitmap src, RectF bounds) {
    if (mBitmap != src) {
      mBitmap = src;
      // This is the field, holding the bitmap size. The parameter of the same name is the target
      // area.
      this.bounds.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
      BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
      Matrix matrix = new Matrix();
      // Show the center cropped part
      final float scale = Math.max(bounds.width() * 1.0f / this.bounds.width(),
          bounds.height() * 1.0f / this.bounds.height());
      matrix.setScale(scale, scale);
      matrix.postTranslate(-(scale * this.bounds.width() - bounds.width()) / 2f,
          -(scale * this.bounds.height() - bounds.height()) / 2f);
      shader.setLocalMatrix(matrix);
      setShader(shader);
    }
  }
}
