package com.tencent.xffects.effects;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.view.RendererUtils;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.effects.actions.BaseAction;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.effects.actions.LogoAnimAction;
import com.tencent.xffects.effects.actions.StickerAction;
import com.tencent.xffects.effects.actions.lyric.LyricSingleDrawable;
import com.tencent.xffects.effects.filters.ParticleStrokeFilter;
import com.tencent.xffects.model.sticker.DynamicSticker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Applies the video effects to frames: per frame, the script filter action, the style, the added
 * actions, the dynamic stickers (last added on top), the big watermark and the stroke particles
 * are chained and run over the input texture. Changes made from other threads are queued and
 * applied on the render thread by runPendingTasks. The GL filters of this build draw nothing, so
 * a frame passes unchanged.
 */
public class FilterRenderer
{
  /** Receives the frame taken for a cover. */
  public interface CoverBitmapCallback
  {
    void onCoverBitmap(Bitmap bitmap);
  }

  private static final String TAG = "FilterRenderer";

  private final boolean offscreen;
  private final Queue<Runnable> pendingTasks = new LinkedList<>();
  private final Map<String, Object> params = new HashMap<>();
  private final float[] textureMatrix = new float[16];
  private final List<BaseAction> actions = new ArrayList<>();
  private final LinkedHashMap<DynamicSticker, StickerAction> stickers = new LinkedHashMap<>();
  private final LogoAnimAction bigWatermark = new LogoAnimAction();
  private final Frame outputFrame = new Frame();
  /** The filters append linked to the next one in the last frame; unlinked before the next frame. */
  private final List<BaseFilter> linkedTails = new ArrayList<>();
  private XEngine host;
  private XStyle style;
  private FilterAction scriptAction;
  private ParticleStrokeFilter strokeFilter;
  private boolean paused;
  private boolean glReady;
  private int inputTexture;
  private int resultTexture;
  private int outputWidth;
  private int outputHeight;
  private String videoPath;
  private long videoDuration;
  private long lastTime;
  private Bitmap waterMarker;
  private Bitmap bigWaterMarker;
  private CoverBitmapCallback coverCallback;
  private Bitmap coverBitmap;
  private String lyricPath;
  private String lyric;
  private Typeface lyricTypeface;
  private LyricSingleDrawable.LyricSinglePaintParam lyricParam;
  private long lyricStartTime;
  private boolean lyricClosed;

  public FilterRenderer(boolean offscreen)
  {
    this.offscreen = offscreen;
    Matrix.setIdentityM(textureMatrix, 0);
  }

  public boolean isOffscreen()
  {
    return offscreen;
  }

  /** The engine whose view is asked to draw again after a change. */
  public void setRenderHost(XEngine host)
  {
    this.host = host;
  }

  /** While paused, changes are queued without asking the host to draw. */
  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  private void post(Runnable task)
  {
    synchronized (pendingTasks)
    {
      pendingTasks.add(task);
    }
    if (host != null && !paused)
      host.requestRender();
  }

  /** Runs the queued changes; on the render thread. */
  public void runPendingTasks()
  {
    while (true)
    {
      Runnable task;
      synchronized (pendingTasks)
      {
        task = pendingTasks.poll();
      }
      if (task == null)
        return;
      task.run();
    }
  }

  /** Readies the GL side on the render thread: the input texture and every effect already set. */
  public void init()
  {
    if (inputTexture == 0)
    {
      int[] tex = new int[1];
      GLES20.glGenTextures(1, tex, 0);
      inputTexture = tex[0];
    }
    if (glReady)
      return;
    glReady = true;
    if (scriptAction != null)
      initAction(scriptAction);
    for (BaseAction a : actions)
      initAction(a);
    for (StickerAction a : stickers.values())
      initAction(a);
    initStyle();
    initAction(bigWatermark);
    if (bigWaterMarker != null && !bigWaterMarker.isRecycled())
      bigWatermark.uploadBitmap(bigWaterMarker);
  }

  private void initAction(BaseAction action)
  {
    action.stored = offscreen;
    action.init(params);
  }

  private void initStyle()
  {
    if (style == null)
      return;
    style.init(params);
    if (waterMarker != null)
      style.setWaterMarker(waterMarker);
  }

  /** A SurfaceTexture over an external texture that the decoder or player draws into. */
  public SurfaceTexture createSurfaceTexture(SurfaceTexture.OnFrameAvailableListener listener)
  {
    if (inputTexture != 0)
      GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
    int[] tex = new int[1];
    GLES20.glGenTextures(1, tex, 0);
    inputTexture = tex[0];
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    SurfaceTexture surfaceTexture = new SurfaceTexture(inputTexture);
    surfaceTexture.setOnFrameAvailableListener(listener);
    return surfaceTexture;
  }

  /** The transform of the input texture, written by SurfaceTexture.getTransformMatrix. */
  public float[] getTextureMatrix()
  {
    return textureMatrix;
  }

  /** The size drawn to; ratio is width / height. */
  public void setOutputSize(int width, int height, float ratio)
  {
    outputWidth = width;
    outputHeight = height;
  }

  /** The video the frames come from; its size reaches every action as a param. */
  public void setVideoInfo(String path, int width, int height, long duration)
  {
    videoPath = path;
    videoDuration = duration;
    if (outputWidth == 0 || offscreen)
      setOutputSize(width, height, height == 0 ? 0 : width / (float) height);
    addParam(BaseAction.KEY_VIDEO_WIDTH, width);
    addParam(BaseAction.KEY_VIDEO_HEIGHT, height);
  }

  public void addParam(final String key, final Object value)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        params.put(key, value);
        if (!glReady)
          return;
        if (scriptAction != null)
          scriptAction.update(params);
        for (BaseAction a : actions)
          a.update(params);
        for (StickerAction a : stickers.values())
          a.update(params);
        if (style != null)
          style.update(params);
        bigWatermark.update(params);
      }
    });
  }

  /** The texture the next frame is read from; offscreen callers copy their frame into it. */
  public int getOutputTexture()
  {
    return inputTexture;
  }

  /** The texture holding the last drawn frame (callers know it by this name). */
  public int getRotation()
  {
    return resultTexture;
  }

  /** Uploads the bitmap as the input frame, then draws it at timeMs. */
  public void renderFrame(long timeMs, Bitmap bitmap)
  {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    drawFrame(timeMs);
  }

  /** Draws the input texture through every effect active at timeMs. */
  public void drawFrame(long timeMs)
  {
    if (!glReady)
      init();
    lastTime = timeMs;
    for (BaseFilter f : linkedTails)
      f.setNextFilter(null, null);
    linkedTails.clear();
    BaseFilter chain = null;
    if (scriptAction != null)
      chain = append(chain, scriptAction.process(inputTexture, timeMs, timeMs, videoDuration));
    if (style != null && style.isInitialized())
      chain = append(chain, style.buildFilter(inputTexture, timeMs));
    for (BaseAction a : actions)
      chain = append(chain, a.process(inputTexture, timeMs, timeMs, videoDuration));
    for (StickerAction a : stickers.values())
      chain = append(chain, a.process(inputTexture, timeMs, timeMs, videoDuration));
    chain = append(chain, bigWatermark.process(inputTexture, timeMs, timeMs, videoDuration));

    resultTexture = inputTexture;
    if (chain != null)
    {
      chain.RenderProcess(inputTexture, outputWidth, outputHeight, -1, 1.0, outputFrame);
      resultTexture = outputFrame.getTextureId();
    }
    if (strokeFilter != null)
    {
      outputFrame.bindFrame(resultTexture, outputWidth, outputHeight, 1.0);
      strokeFilter.renderFrame(outputFrame, timeMs);
    }
    if (coverCallback != null)
    {
      CoverBitmapCallback callback = coverCallback;
      coverCallback = null;
      coverBitmap = outputWidth > 0 && outputHeight > 0
          ? RendererUtils.saveTexture(resultTexture, outputWidth, outputHeight) : null;
      callback.onCoverBitmap(coverBitmap);
    }
  }

  /** Links filter after the end of chain, once; each action's filter must be unlinked from the last frame. */
  private BaseFilter append(BaseFilter chain, BaseFilter filter)
  {
    if (filter == null)
      return chain;
    if (chain == null)
      return filter;
    for (BaseFilter f = chain; f != null; f = f.getmNextFilter())
      if (f == filter)
        return chain;
    BaseFilter last = chain.getLastFilter();
    last.setNextFilter(filter, null);
    linkedTails.add(last);
    return chain;
  }

  public void setStyle(final XStyle newStyle, final XEngine.InitListener listener)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        if (style != null)
          style.clear();
        style = newStyle;
        if (glReady)
          initStyle();
        if (listener != null)
          listener.onInited();
      }
    });
  }

  /** The colour filter run first on every frame; replaces the one before. */
  public void createScriptAction(final FilterAction action)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        if (scriptAction != null)
          scriptAction.clear();
        scriptAction = action;
        if (action != null)
        {
          action.begin = 0;
          action.end = Long.MAX_VALUE;
          if (glReady)
            initAction(action);
        }
      }
    });
  }

  public void addAction(final BaseAction action)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        actions.add(action);
        if (glReady)
          initAction(action);
      }
    });
  }

  public void addDynamicSticker(final DynamicSticker sticker)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        if (stickers.containsKey(sticker))
          return;
        StickerAction action = new StickerAction();
        action.sticker = sticker;
        action.begin = sticker.getStartTime();
        action.end = sticker.getEndTime();
        synchronized (stickers)
        {
          stickers.put(sticker, action);
        }
        if (glReady)
          initAction(action);
      }
    });
  }

  public void updateActionTimeRange(final DynamicSticker sticker)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        StickerAction action = stickers.get(sticker);
        if (action != null)
        {
          action.begin = sticker.getStartTime();
          action.end = sticker.getEndTime();
        }
      }
    });
  }

  /** Moves the sticker to the end of the order, so it is drawn over the others. */
  public void setDynamicStickerAsTop(final DynamicSticker sticker)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        synchronized (stickers)
        {
          StickerAction action = stickers.remove(sticker);
          if (action != null)
            stickers.put(sticker, action);
        }
      }
    });
  }

  public void removeDynamicSticker(final DynamicSticker sticker)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        StickerAction action;
        synchronized (stickers)
        {
          action = stickers.remove(sticker);
        }
        if (action != null && glReady)
          action.clear();
      }
    });
  }

  /** Applies the sticker's changed text or place to its action. */
  public void updateDynamicSticker(final DynamicSticker sticker)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        StickerAction action = stickers.get(sticker);
        if (action == null || !glReady)
          return;
        action.clear();
        initAction(action);
      }
    });
  }

  public ArrayList<DynamicSticker> getDynamicStickers()
  {
    synchronized (stickers)
    {
      return new ArrayList<>(stickers.keySet());
    }
  }

  /** The next drawn frame is read back and handed to the callback. */
  public void captureCoverBitmap(final CoverBitmapCallback callback)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        coverCallback = callback;
      }
    });
  }

  public Bitmap getCoverBitmap()
  {
    return coverBitmap;
  }

  public void setWaterMarkerBitmap(final Bitmap bitmap)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        waterMarker = bitmap;
        if (style != null && style.isInitialized())
          style.setWaterMarker(bitmap);
      }
    });
  }

  public void setWaterMarkerPath(final String path)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        if (style != null)
          style.setWaterMarkerPath(path);
      }
    });
  }

  public void setBigWaterMarkerBitmap(final Bitmap bitmap)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        bigWaterMarker = bitmap;
        if (!glReady)
          return;
        if (!bigWatermark.isInitialized())
          initAction(bigWatermark);
        if (bitmap != null && !bitmap.isRecycled())
          bigWatermark.uploadBitmap(bitmap);
      }
    });
  }

  /**
   * The lyric of the music (file and text), its look, start time and whether it is hidden; kept
   * for the lyric layer, which this build does not draw.
   */
  public void setLyric(String filePath, String lyric)
  {
    this.lyricPath = filePath;
    this.lyric = lyric;
  }

  public void setLyricParam(Typeface typeface, LyricSingleDrawable.LyricSinglePaintParam param)
  {
    lyricTypeface = typeface;
    lyricParam = param;
  }

  public void updateLyricStartTime(long time)
  {
    lyricStartTime = time;
  }

  public void setCloseLyric(boolean closed)
  {
    lyricClosed = closed;
  }

  public void clearLyric()
  {
    lyricPath = null;
    lyric = null;
    lyricStartTime = 0;
  }

  private ParticleStrokeFilter strokeFilter()
  {
    if (strokeFilter == null)
    {
      strokeFilter = new ParticleStrokeFilter();
      strokeFilter.updateVideoSize(outputWidth, outputHeight, 0);
    }
    return strokeFilter;
  }

  /** Loads the particle templates of a stroke material. */
  public void registerStrokeParticle(int materialId, ArrayList<String> particlePaths)
  {
    strokeFilter().registerParticle(materialId, particlePaths);
  }

  /** Emits particles of the material at a point of the view, at the current frame's time. */
  public void addStrokePoint(int materialId, PointF point)
  {
    if (strokeFilter != null)
      strokeFilter.emitParticle(materialId, lastTime, point.x, point.y);
  }

  public void commitStroke()
  {
    if (strokeFilter != null)
      strokeFilter.pauseEmitter();
  }

  public void revertStroke()
  {
    if (strokeFilter != null)
      strokeFilter.revertEmitter();
  }

  /** Saves the strokes drawn so far to the file; false when there are none or saving fails. */
  public boolean hasParticle(String path)
  {
    return strokeFilter != null && strokeFilter.saveParticle(path);
  }

  /** Frees the GL side of every effect on the render thread; the effects stay, and the next frame readies them again. */
  public void releaseResources()
  {
    if (!glReady)
      return;
    glReady = false;
    if (scriptAction != null)
      scriptAction.clear();
    for (BaseAction a : actions)
      a.clear();
    for (StickerAction a : stickers.values())
      a.clear();
    if (style != null)
      style.clear();
    bigWatermark.clear();
    if (strokeFilter != null)
    {
      strokeFilter.release();
    }
  }

  /** Frees everything on the render thread and drops the effects. */
  public void clear()
  {
    releaseResources();
    synchronized (pendingTasks)
    {
      pendingTasks.clear();
    }
    synchronized (stickers)
    {
      stickers.clear();
    }
    actions.clear();
    style = null;
    scriptAction = null;
    strokeFilter = null;
    if (inputTexture != 0)
    {
      GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
      inputTexture = 0;
    }
    outputFrame.clear();
    XffectsLog.d(TAG, "cleared, video " + videoPath);
  }
}
