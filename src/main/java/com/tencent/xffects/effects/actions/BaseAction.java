package com.tencent.xffects.effects.actions;

import com.tencent.filter.BaseFilter;

import java.util.ArrayList;
import java.util.Map;

/**
 * An effect over a span of the video, from begin to end (ms). A style may repeat it at the times
 * in timeMarks (starts) and extraMarks (ends). process renders it for the current time, or
 * returns null outside its span.
 */
public abstract class BaseAction
{
  public final String TAG = getClass().getSimpleName();
  public long begin;
  public long end;
  public ArrayList<Long> timeMarks = new ArrayList<Long>();
  public ArrayList<Long> extraMarks = new ArrayList<Long>();
  /** Keys of the video size in the params given to init and update. */
  public static final String KEY_VIDEO_WIDTH = "video_width";
  public static final String KEY_VIDEO_HEIGHT = "video_height";
  /** Higher runs earlier in the style's chain. */
  public int priority;
  public int videoWidth;
  public int videoHeight;
  /** An animated action's progress runs from offsetX to offsetY when enabled, else stays at offsetY. */
  public float offsetX;
  public float offsetY;
  public boolean enabled;
  /** Rendering for a saved file rather than the preview. */
  public boolean stored;
  private boolean active;

  protected abstract BaseAction newInstance();

  protected abstract void onInit(Map<String, Object> params);

  protected abstract void releaseGl();

  protected abstract void detachFilters();

  public BaseFilter render(int inputTextureId, long timeUs)
  {
    return null;
  }

  protected BaseFilter renderWithRange(int inputTextureId, long startTime, long timeUs, long endTime)
  {
    return render(inputTextureId, timeUs);
  }

  /** Told when the current time enters or leaves the span. */
  protected void onActiveChanged(long timeUs, boolean isActive, boolean nextIsActive)
  {
  }

  public void init(Map<String, Object> params)
  {
    readVideoSize(params);
    onInit(params);
  }

  public void update(Map<String, Object> params)
  {
    updateParams(params);
  }

  public void updateParams(Map<String, Object> params)
  {
    readVideoSize(params);
  }

  private void readVideoSize(Map<String, Object> params)
  {
    if (params == null)
      return;
    Object w = params.get(KEY_VIDEO_WIDTH);
    Object h = params.get(KEY_VIDEO_HEIGHT);
    if (w instanceof Number)
      videoWidth = ((Number) w).intValue();
    if (h instanceof Number)
      videoHeight = ((Number) h).intValue();
  }

  public BaseFilter process(int inputTextureId, long loopTime, long currentTime, long duration)
  {
    boolean nowActive = currentTime >= begin && currentTime <= end;
    if (nowActive != active)
    {
      active = nowActive;
      onActiveChanged(currentTime, nowActive, nowActive);
    }
    return nowActive ? renderWithRange(inputTextureId, begin, currentTime, end) : null;
  }

  public void clear()
  {
    releaseGl();
    detachFilters();
    active = false;
  }

  /** A new action of the same kind over the same span and marks. */
  public BaseAction copy()
  {
    BaseAction a = newInstance();
    a.begin = begin;
    a.end = end;
    a.timeMarks = new ArrayList<Long>(timeMarks);
    a.extraMarks = new ArrayList<Long>(extraMarks);
    a.priority = priority;
    a.offsetX = offsetX;
    a.offsetY = offsetY;
    a.enabled = enabled;
    a.stored = stored;
    return a;
  }
}
