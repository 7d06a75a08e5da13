/*
 * Wraps a native particle engine, reached through a long handle, together with direct NIO buffers
 * that the engine fills with each frame's geometry. The constructor allocates buffers for up to
 * 3000 rendered particles and creates a native context for 30000 in total. If memory runs out, the
 * handle is left at or reset to -1, and every public method then does nothing or returns false,
 * null or zero. loadParticle reads JSON configs from files or assets, turns them into templates,
 * registers them natively under an id and keeps them in mClouds. advance then steps the simulation
 * and positions the buffers so their remaining elements are that frame's output, which the getLast
 * getters expose.
 */
package com.tencent.oscarcamera.strokeparticlesystem;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class PexParticleSystem
{
  /**
   * Cap on particles written per frame, set to 3000 in the static block; this matches the count
   * the constructor gives createCache, so each buffer can hold a full frame.
   */
  private static final int RENDER_MAX;
  private static final String TAG;
  private static final int TOTAL_MAX = 30000;
  private FloatBuffer mParticleCenterBuffer;
  private FloatBuffer mParticleColorBuffer;
  private FloatBuffer mParticleSizeBuffer;
  private FloatBuffer mParticleTexCoordBuffer;
  private FloatBuffer mParticleVertexBuffer;
  private float[] mPositionIndex;
  /**
   * Template groups keyed by the id passed to loadParticle; advance does nothing while this is
   * empty.
   */
  private SparseArray<PexParticleTemplateGroup> mClouds = new SparseArray();

  final Context mContext;
  /**
   * -1 means there is no native context: before init succeeds, after an OutOfMemoryError, and
   * after release. Every native call below is guarded by this check.
   */
  private long mNativeCtx = -1L;
  private IntBuffer mLayerInfoBuffer;

  static
  {
    // The native methods resolve against this library, so it has to load before any instance is
    // used.
    System.loadLibrary("StrokeParticleSystem");
    TAG = PexParticleSystem.class.getSimpleName();
    RENDER_MAX = 3000;
  }

  public PexParticleSystem(Context context)
  {
    this.mContext = context;
    try
    {
      // The buffers are allocated first, so if createCache throws, nativeInit never runs and the
      // handle keeps -1.
      createCache(3000);
      this.mNativeCtx = nativeInit(30000);
      return;
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
    }
    // Reached only after an OutOfMemoryError: drops the direct buffers so they can be collected,
    // and frees the native context if nativeInit had already succeeded.
    this.mParticleVertexBuffer = null;
    this.mParticleTexCoordBuffer = null;
    this.mParticleColorBuffer = null;
    this.mLayerInfoBuffer = null;
    if (this.mNativeCtx != -1L) {
      release();
    }
    System.gc();
  }

  private void createCache(int count)
  {
    // Size in bytes is count * 6 vertices * 2 floats * 4 bytes, which is 12 floats per particle;
    // for 3000 that is 144000 bytes, a capacity of 36000 floats.
    this.mParticleVertexBuffer = ByteBuffer.allocateDirect(count * 6 * 2 * 32 / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Four color floats per vertex gives 24 floats per particle, so 72000 floats for 3000.
    this.mParticleColorBuffer = ByteBuffer.allocateDirect(count * 6 * 4 * 32 / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.mParticleTexCoordBuffer = ByteBuffer.allocateDirect(count * 6 * 2 * 32 / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Two ints per entry, so 6000 ints for 3000.
    this.mLayerInfoBuffer = ByteBuffer.allocateDirect(count * 2 * 32 / 8).order(ByteOrder.nativeOrder()).asIntBuffer();
  }

  public static native void nativeAdvance(long ctx, int renderMax, long time, FloatBuffer vertexBuffer, FloatBuffer colorBuffer, FloatBuffer texCoordBuffer, IntBuffer layerInfoBuffer);

  public static native void nativeClear(long ctx);

  public static native int nativeGetLastLayerCount(long ctx);

  public static native int nativeGetLastParticleCount(long ctx);

  public static native long nativeInit(int totalMax);

  public static native void nativePause(long ctx);

  public static native void nativeRegisterTemplate(long ctx, int id, Object[] templates);

  public static native void nativeRelease(long ctx);

  public static native boolean nativeRestoreParticle(long ctx, String path);

  public static native void nativeRevert(long ctx);

  public static native boolean nativeSaveParticle(long ctx, String path);

  public static native void nativeSetCanvasSize(long ctx, int width, int height, float scale);

  public static native void nativeSetEmitPoint(long ctx, long time, int id, double x, double y, double z);

  /**
   * Returns the layer count of this step, or 0 without touching any buffer when there is no native
   * context or no template group has been loaded.
   */
  public int advance(long time)
  {
    int layerCount = 0;
    if ((this.mNativeCtx != -1L) && (this.mClouds.size() != 0))
    {
      nativeAdvance(this.mNativeCtx, RENDER_MAX, time, this.mParticleVertexBuffer, this.mParticleColorBuffer, this.mParticleTexCoordBuffer, this.mLayerInfoBuffer);
      // Counts are read back after nativeAdvance for the step just run. Each buffer's position is
      // then set to its capacity minus that frame's size, so remaining() covers exactly the tail:
      // with 100 particles the vertex buffer starts at 36000 - 1200 = 34800 and the color buffer
      // at 72000 - 2400 = 69600.
      int particleCount = nativeGetLastParticleCount(this.mNativeCtx);
      layerCount = nativeGetLastLayerCount(this.mNativeCtx);
      ((Buffer) this.mParticleVertexBuffer).position(this.mParticleVertexBuffer.capacity() - particleCount * 12);
      ((Buffer) this.mParticleColorBuffer).position(this.mParticleColorBuffer.capacity() - particleCount * 24);
      ((Buffer) this.mParticleTexCoordBuffer).position(this.mParticleTexCoordBuffer.capacity() - particleCount * 12);
      ((Buffer) this.mLayerInfoBuffer).position(this.mLayerInfoBuffer.capacity() - layerCount * 2);
    }
    return layerCount;
  }

  public void clear()
  {
    if (this.mNativeCtx != -1L) {
      nativeClear(this.mNativeCtx);
    }
  }

  public Context getContext()
  {
    return this.mContext;
  }

  /**
   * Returns the field itself, so changes made through it affect the empty check in advance.
   */
  public SparseArray<PexParticleTemplateGroup> getPexTemplate()
  {
    return this.mClouds;
  }

  /**
   * Meaningful only after advance; null if allocation failed in the constructor, and the same
   * holds for the other three getters.
   */
  public FloatBuffer getLastVertexBuffer()
  {
    return this.mParticleVertexBuffer;
  }

  public FloatBuffer getLastColorBuffer()
  {
    return this.mParticleColorBuffer;
  }

  public FloatBuffer getLastTexCoordBuffer()
  {
    return this.mParticleTexCoordBuffer;
  }

  public IntBuffer getLastLayerInfoBuffer()
  {
    return this.mLayerInfoBuffer;
  }

  /**
   * Returns null when there is no native context, no paths, or no config parsed. Otherwise it
   * registers the templates natively under id and stores the group, replacing any group mClouds
   * already holds for that id.
   */
  public PexParticleTemplateGroup loadParticle(int id, ArrayList<String> paths)
  {
    PexParticleTemplateGroup group = null;
    if ((this.mNativeCtx == -1L) || (paths == null) || (paths.isEmpty())) {
      return group;
    }
    ArrayList<PexParticleTemplate> templates = parseParticles(id, paths);
    if ((templates == null) || (templates.isEmpty())) {
      return null;
    }
    group = new PexParticleTemplateGroup();
    group.id = id;
    group.particleTemplates = templates;
    nativeRegisterTemplate(this.mNativeCtx, id, group.particleTemplates.toArray());
    this.mClouds.put(id, group);
    return group;
  }

  // Absolute paths are read from the file system, all others from the assets.
  private ArrayList<PexParticleTemplate> parseParticles(int id, ArrayList<String> paths)
  {
    ArrayList<PexParticleTemplate> templates = new ArrayList<>();
    InputStreamReader reader = null;
    String json = "";
    InputStream stream = null;
    for (String path : paths)
    {
      boolean failed = false;
      try
      {
        if (path.startsWith("/"))
        {
          reader = new InputStreamReader(new FileInputStream(path));
          BufferedReader bufferedReader = new BufferedReader(reader, 1024);
          StringBuilder builder = new StringBuilder();
          // readLine drops line breaks, so the lines are joined with no separator between them.
          for (;;)
          {
            String line = bufferedReader.readLine();
            if (line == null) {
              break;
            }
            builder.append(line);
          }
          json = builder.toString();
        }
        else
        {
          stream = this.mContext.getAssets().open(path);
          // Reads the whole asset in one call sized by available(), and decodes the bytes with the
          // platform default charset.
          byte[] bytes = new byte[stream.available()];
          stream.read(bytes);
          json = new String(bytes);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // A failed read skips only this path and the loop goes on, so the result can hold fewer
        // templates than there were paths.
        failed = true;
      }
      finally
      {
        if (reader != null) {
          try
          {
            reader.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        if (stream != null) {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      if (!failed)
      {
        // The directory is the path up to its last slash: "/sdcard/fx/rain.json" gives
        // "/sdcard/fx", while "rain.json" gives an empty string, which extractImageData maps to
        // the cache dir.
        PexParticleTemplate template = PexParticleTemplate.fromJson(this, JSON.parseObject(json), path.substring(0, Math.max(0, path.lastIndexOf('/'))));
        if (template != null)
        {
          // The id is stamped on each template here; fromJson leaves it at 0.
          template.id = id;
          templates.add(template);
        }
      }
    }
    return templates;
  }

  public void pause()
  {
    if (this.mNativeCtx != -1L) {
      nativePause(this.mNativeCtx);
    }
  }

  /**
   * Returns false without a native context, otherwise the native result; saveParticle follows the
   * same rule.
   */
  public boolean restoreParticle(String path)
  {
    if (this.mNativeCtx == -1L) {
      return false;
    }
    return nativeRestoreParticle(this.mNativeCtx, path);
  }

  public boolean saveParticle(String path)
  {
    if (this.mNativeCtx == -1L) {
      return false;
    }
    return nativeSaveParticle(this.mNativeCtx, path);
  }

  public void setCanvasSize(int width, int height, float scale)
  {
    if (this.mNativeCtx != -1L) {
      nativeSetCanvasSize(this.mNativeCtx, width, height, scale);
    }
  }

  public void revert()
  {
    if (this.mNativeCtx != -1L) {
      nativeRevert(this.mNativeCtx);
    }
  }

  public void setEmitPoint(long time, int id, float x, float y, float z)
  {
    if (this.mNativeCtx != -1L) {
      nativeSetEmitPoint(this.mNativeCtx, time, id, x, y, z);
    }
  }

  /**
   * Resetting the handle to -1 makes any later call skip nativeRelease, including the one from
   * finalize, so calling this twice is harmless.
   */
  public void release()
  {
    if (this.mNativeCtx != -1L)
    {
      nativeRelease(this.mNativeCtx);
      this.mNativeCtx = -1L;
    }
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    release();
  }

  private class TexCoord
  {
    /**
     * Twelve floats, the same per-particle texture-coordinate count that createCache reserves.
     */
    float[] texCoord = new float[12];

    private TexCoord() {}
  }
}
