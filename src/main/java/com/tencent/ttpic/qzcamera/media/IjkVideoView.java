/*
 * Plays one video on this view's surface and creates the player only once both a URI and a surface
 * holder exist, whichever arrives last. mCurrentState tracks what the player is doing, and
 * mTargetState records what the caller last asked for. A start or seekTo that comes too early is
 * stored and replayed by the prepared callback. Player callbacks update the state and then pass
 * the event on to the listener fields.
 */
package com.tencent.ttpic.qzcamera.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A surface that plays one video with an ijk player. The state numbers are -1 error, 0 reset,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed; each change is passed to
 * onStateChanged. start() before the video is prepared plays it once it is.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback
{
  protected static final int S_ERROR = -1;
  protected static final int S_RESET = 0;
  protected static final int S_PREPARING = 1;
  protected static final int S_PREPARED = 2;
  protected static final int S_PLAYING = 3;
  protected static final int S_PAUSED = 4;
  protected static final int S_COMPLETED = 5;

  /**
   * Within this class only setState writes mCurrentState, so onStateChanged hears every change.
   * release does not clear mTargetState, so a target of PLAYING carries over to the next
   * setVideoURI.
   */
  protected int mCurrentState = S_RESET;
  protected int mTargetState = S_RESET;
  private IMediaPlayer player;
  private Uri uri;
  private SurfaceHolder holder;
  /**
   * Milliseconds to seek to once prepared. 0 means none, so a pending seek to 0 is not replayed.
   */
  private int seekWhenPrepared;
  /**
   * The listeners are read when each player callback fires, so setting one after setVideoURI still
   * takes effect.
   */
  private IMediaPlayer.OnPreparedListener preparedListener;
  private IMediaPlayer.OnCompletionListener completionListener;
  private IMediaPlayer.OnErrorListener errorListener;
  private IMediaPlayer.OnInfoListener infoListener;
  private IMediaPlayer.OnBufferingUpdateListener bufferingListener;

  public IjkVideoView(Context context)
  {
    this(context, null);
  }

  public IjkVideoView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public IjkVideoView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    getHolder().addCallback(this);
  }

  /** Told of every state change. */
  public void onStateChanged(int state)
  {
  }

  private void setState(int state)
  {
    if (mCurrentState != state)
    {
      mCurrentState = state;
      onStateChanged(state);
    }
  }

  private boolean inPlaybackState()
  {
    // PREPARING is left out because the player exists but is not ready yet, so calls are deferred
    // through mTargetState and seekWhenPrepared.
    return player != null && mCurrentState != S_ERROR && mCurrentState != S_RESET && mCurrentState != S_PREPARING;
  }

  public void setVideoURI(Uri uri)
  {
    release();
    this.uri = uri;
    // Returns early while the surface is missing; surfaceCreated opens the video later.
    openVideo();
  }

  /** Like the platform's video view, the player opens once the view has its surface. */
  private void openVideo()
  {
    if (uri == null || holder == null)
      return;
    IjkMediaPlayer mp = new IjkMediaPlayer();
    player = mp;
    // The state becomes PREPARED first, so the listener sees it and the replayed seekTo passes
    // inPlaybackState and reaches the player. Example: seekTo(5000) while preparing stores 5000;
    // here the player seeks to 5000 and the stored value is cleared.
    mp.setOnPreparedListener(p -> {
      setState(S_PREPARED);
      if (preparedListener != null)
        preparedListener.onPrepared(p);
      if (seekWhenPrepared != 0)
        seekTo(seekWhenPrepared);
      if (mTargetState == S_PLAYING)
        start();
    });
    mp.setOnCompletionListener(p -> {
      setState(S_COMPLETED);
      // A COMPLETED target keeps a video set afterwards from starting on its own until start() is
      // called.
      mTargetState = S_COMPLETED;
      if (completionListener != null)
        completionListener.onCompletion(p);
    });
    mp.setOnErrorListener((p, what, extra) -> {
      setState(S_ERROR);
      mTargetState = S_ERROR;
      return errorListener != null && errorListener.onError(p, what, extra);
    });
    mp.setOnInfoListener((p, what, extra) -> infoListener != null && infoListener.onInfo(p, what, extra));
    mp.setOnBufferingUpdateListener((p, percent) -> {
      if (bufferingListener != null)
        bufferingListener.onBufferingUpdate(p, percent);
    });
    try
    {
      mp.setDataSource(getContext(), uri);
      if (holder != null)
        mp.setDisplay(holder);
      mp.setScreenOnWhilePlaying(true);
      mp.prepareAsync();
      setState(S_PREPARING);
    }
    catch (Exception e)
    {
      setState(S_ERROR);
      mTargetState = S_ERROR;
      if (errorListener != null)
        errorListener.onError(mp, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
  }

  private void release()
  {
    if (player != null)
    {
      player.reset();
      player.release();
      player = null;
    }
    seekWhenPrepared = 0;
    setState(S_RESET);
  }

  public void start()
  {
    if (inPlaybackState())
    {
      player.start();
      setState(S_PLAYING);
    }
    // The target is set even when the video is not yet playable, so the prepared callback starts
    // playback later.
    mTargetState = S_PLAYING;
  }

  public void pause()
  {
    // From PREPARED or COMPLETED the player is not playing, so only the target becomes PAUSED.
    if (inPlaybackState() && player.isPlaying())
    {
      player.pause();
      setState(S_PAUSED);
    }
    mTargetState = S_PAUSED;
  }

  public void stopPlayback()
  {
    if (player != null)
      player.stop();
    release();
    mTargetState = S_RESET;
  }

  public void seekTo(int msec)
  {
    if (inPlaybackState())
    {
      player.seekTo(msec);
      seekWhenPrepared = 0;
    }
    else
      seekWhenPrepared = msec;
  }

  public boolean isPlaying()
  {
    return inPlaybackState() && player.isPlaying();
  }

  public int getDuration()
  {
    // Returns -1 outside a playback state; the player's long milliseconds are cast to int.
    return inPlaybackState() ? (int)player.getDuration() : -1;
  }

  public int getCurrentPosition()
  {
    return inPlaybackState() ? (int)player.getCurrentPosition() : 0;
  }

  public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l)
  {
    preparedListener = l;
  }

  public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l)
  {
    completionListener = l;
  }

  public void setOnErrorListener(IMediaPlayer.OnErrorListener l)
  {
    errorListener = l;
  }

  public void setOnInfoListener(IMediaPlayer.OnInfoListener l)
  {
    infoListener = l;
  }

  public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l)
  {
    bufferingListener = l;
  }

  @Override
  public void surfaceCreated(SurfaceHolder h)
  {
    // A recreated surface is handed to the existing player. With no player yet, a URI set earlier
    // is opened now.
    holder = h;
    if (player != null)
      player.setDisplay(h);
    else
      openVideo();
  }

  @Override
  public void surfaceChanged(SurfaceHolder h, int format, int width, int height)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder h)
  {
    // The player is kept and only loses its display until the next surfaceCreated.
    holder = null;
    if (player != null)
      player.setDisplay(null);
  }

  // Called by the trim screen (MicroVisionDemo.trim.TrimVideoActivity).

  /** Plays the local file at path. */
  public void setVideoPath(String path)
  {
    // A null path releases the current player and opens nothing.
    setVideoURI(path == null ? null : Uri.fromFile(new java.io.File(path)));
  }

  /** The player kind asked for; only the platform player exists here, so every kind plays on it. */
  public void setMediaPlayerType(int type)
  {
  }

  /** Lets the video fill its parent. */
  public void setFullScreen()
  {
    // Nothing changes while the view has no layout params.
    android.view.ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp != null)
    {
      lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
      setLayoutParams(lp);
    }
  }
}
