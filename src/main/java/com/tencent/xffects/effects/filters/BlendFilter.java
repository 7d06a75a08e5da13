/*
 * Blends textures using a second set of per-vertex texture coordinates, which it feeds to the
 * shader attribute "inputTextureCoordinate2" alongside the base filter's own inputs. The
 * constructor fills a fixed quad of coordinates once. Each ApplyGLSLFilter overload lets the base
 * class build the program and then looks up the attribute's location. beforeRender rebinds the
 * buffer before every draw, so ApplyGLSLFilter must have run first or the stored location is stale
 * or zero.
 */
package com.tencent.xffects.effects.filters;

import android.opengl.GLES20;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.soldelix.tonotweishi.R;
import com.tencent.xffects.utils.CollectionUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BlendFilter extends BaseFilter {
  private int textureCoordinate2Location;
  private FloatBuffer textureCoordinateBuffer;

  public BlendFilter() {
    this(false);
  }

  public BlendFilter(boolean flipY) {
    super(CollectionUtils.readRawResource(R.raw.video_effect_blend_filter_vertex_shader),
        CollectionUtils.readRawResource(R.raw.video_effect_blend_filter_fragment_shader));

    // 32 bytes hold 8 floats (4 corners × u,v at 4 bytes each); a direct, native-order buffer is
    // what glVertexAttribPointer can read from client memory.
    textureCoordinateBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    if (flipY) {
      // Same corner order as the unflipped case, but each v is 1 minus the unflipped v (0,1,1,0
      // becomes 1,0,0,1), flipping the second texture vertically.
      textureCoordinateBuffer.put(new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f}).position(0);
    } else {
      textureCoordinateBuffer.put(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f}).position(0);
    }
  }

  @Override
  public void ApplyGLSLFilter() {
    super.ApplyGLSLFilter();
    initTextureCoordinate2Location();
  }

  @Override
  public void ApplyGLSLFilter(boolean oesTexture, float width, float height) {
    super.ApplyGLSLFilter(oesTexture, width, height);
    initTextureCoordinate2Location();
  }

  private void initTextureCoordinate2Location() {
    // GL returns -1 here if the linked program has no active attribute with this name.
    textureCoordinate2Location = GLES20.glGetAttribLocation(getmProgramIds(), "inputTextureCoordinate2");
  }

  @Override
  public void beforeRender(int width, int height, int texture) {
    // GL reads from the buffer's current position, so it is rewound before each bind.
    textureCoordinateBuffer.position(0);
    GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, textureCoordinateBuffer);
    GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
  }

  public void setBlendMode(int blendmode) {
    // The integer reaches the fragment shader as the uniform "blendmode"; its meaning is defined
    // only there.
    addParam(new Param.IntParam("blendmode", blendmode));
  }
}
