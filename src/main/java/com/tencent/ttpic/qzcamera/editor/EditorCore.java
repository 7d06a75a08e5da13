/*
 * Drives the editor's preview from one shared instance. init puts a TextureView into the screen
 * and creates the VideoPlayer, whose callbacks keep a separate MediaPlayer with the background
 * music in step with the video and pass events on to the screen's listener. Settings such as the
 * path, volumes, looping and filter live in fields, so they wait for a player to exist and outlive
 * destroy. Covers are decoded from the video file with MediaMetadataRetriever, and
 * getPropertyBundle collects the fields under the keys the encoding code reads.
 */
package com.tencent.ttpic.qzcamera.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ttpic.qzcamera.camerasdk.data.VideoSegment;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.xffects.effects.FilterRenderer;
import com.tencent.xffects.effects.VideoPlayer;
import com.tencent.xffects.model.FilterClip;
import com.tencent.xffects.model.FilterDesc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The editor's engine: plays the video in a view of the editor screen with the chosen filter and
 * background music (which follows the video's position), takes the cover frame, and collects
 * what was edited for saving and publishing (getPropertyBundle).
 */
public class EditorCore
{
  /**
   * One instance for the whole app, so state set on one editor screen stays until changed, even
   * across destroy and a new init.
   */
  private static final EditorCore INSTANCE = new EditorCore();

  /** Told how the background music plays. */
  public interface MusicPlayerListener
  {
    void onPrepared(int duration);

    void onProgress(int currentPosition, int duration);
  }

  /**
   * Main-thread handler: it drives the music progress ticks and delivers covers made on the
   * background thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Context context;
  private TextureView textureView;
  private VideoPlayer videoPlayer;
  private VideoPlayer.PlayerListener videoPlayerListener;
  private MediaPlayer musicPlayer;
  private MusicPlayerListener musicPlayListener;
  private MusicMaterialMetaData bgMusic;
  /**
   * False until the current MediaPlayer has finished prepareAsync; music calls check it so an
   * unprepared player is never sought or started.
   */
  private boolean musicPrepared;
  private boolean inited;
  private boolean fitParentWhenHor;
  /**
   * Remembered so a player created later by init starts with the same setting; videoVolume is kept
   * for the same reason.
   */
  private boolean looping = true;
  private boolean wasPlaying;
  private String playPath;
  private FilterDesc filter;
  private ArrayList<FilterClip> filterScript = new ArrayList<FilterClip>();
  private ArrayList<VideoSegment> videoSegments;
  /**
   * Offset into the music, in ms, that lines up with video time 0; never negative.
   */
  private int bgMusicStartTime;
  private float musicVolume = 1f;
  private float videoVolume = 1f;
  private int coverTimestamp;
  private String coverPath;
  private String desc;

  public static EditorCore getInstance()
  {
    return INSTANCE;
  }

  /**
   * Reports music progress every 100 ms while the video plays; once the video stops the tick ends,
   * and syncMusic starts it again.
   */
  private final Runnable musicTick = new Runnable()
  {
    @Override
    public void run()
    {
      if (musicPlayer != null && musicPrepared && musicPlayListener != null)
        musicPlayListener.onProgress(musicPlayer.getCurrentPosition(), musicPlayer.getDuration());
      if (isPlaying())
        handler.postDelayed(this, 100);
    }
  };

  /**
   * Puts the video view into parent; the video plays once its surface is there.
   */
  public void init(ViewGroup parent)
  {
    // The application context, not the view's, since this singleton outlives the screen it was
    // attached to.
    context = parent.getContext().getApplicationContext();
    videoPlayer = new VideoPlayer(context, (w, h) -> fitVideo(w, h));
    videoPlayer.setLooping(looping);
    videoPlayer.setVolume(videoVolume);
    videoPlayer.setPlayerListener(new VideoPlayer.PlayerListener()
    {
      public void onPreparing()
      {
        if (videoPlayerListener != null)
          videoPlayerListener.onPreparing();
      }

      public void onPrepared(int dur)
      {
        if (videoPlayerListener != null)
          videoPlayerListener.onPrepared(dur);
      }

      // The music starts with the video and pauses when the video finishes, so the two stay
      // together.
      public void onPlayStart()
      {
        syncMusic(true);
        if (videoPlayerListener != null)
          videoPlayerListener.onPlayStart();
      }

      public void onCompleted()
      {
        syncMusic(false);
        if (videoPlayerListener != null)
          videoPlayerListener.onCompleted();
      }

      public void onError()
      {
        if (videoPlayerListener != null)
          videoPlayerListener.onError();
      }

      public void onProgress(int p, int duration)
      {
        if (videoPlayerListener != null)
          videoPlayerListener.onProgress(p, duration);
      }
    });
    textureView = new TextureView(parent.getContext());
    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
    {
      public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h)
      {
        // The video has nothing to draw into until this arrives, which can be after init has
        // returned.
        if (videoPlayer != null)
          videoPlayer.setSurface(new Surface(st));
      }

      public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h)
      {
      }

      public boolean onSurfaceTextureDestroyed(SurfaceTexture st)
      {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
      }

      public void onSurfaceTextureUpdated(SurfaceTexture st)
      {
      }
    });
    parent.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    // A path set through setPlayPath before init is loaded now, from position 0.
    if (playPath != null)
      videoPlayer.setPlayPath(playPath, 0);
    inited = true;
  }

  /**
   * A landscape video fills the parent's width when fitParentWhenHor is set; the view keeps the
   * video's shape otherwise.
   */
  private void fitVideo(int width, int height)
  {
    // Skipped while the view is detached or the parent is not laid out yet, leaving the
    // MATCH_PARENT size from init.
    if (textureView == null || !(textureView.getParent() instanceof ViewGroup) || width <= 0 || height <= 0)
      return;
    ViewGroup parent = (ViewGroup)textureView.getParent();
    int pw = parent.getWidth(), ph = parent.getHeight();
    if (pw <= 0 || ph <= 0)
      return;
    // Example: a 1280x720 video in a 1080x500 parent takes min(0.84, 0.69) and shows at 889x500;
    // with fitParentWhenHor it takes 1080/1280 and becomes 1080x608, taller than the parent.
    float scale = width > height && fitParentWhenHor ? (float)pw / width : Math.min((float)pw / width, (float)ph / height);
    ViewGroup.LayoutParams lp = textureView.getLayoutParams();
    lp.width = Math.round(width * scale);
    lp.height = Math.round(height * scale);
    textureView.setLayoutParams(lp);
  }

  public boolean isInited()
  {
    return inited;
  }

  /**
   * Stops the tick first so it cannot run against a released player; fields such as playPath,
   * filter and the volumes stay on the singleton.
   */
  public void destroy(ViewGroup parent)
  {
    handler.removeCallbacks(musicTick);
    if (videoPlayer != null)
      videoPlayer.stop();
    videoPlayer = null;
    releaseMusic();
    if (parent != null && textureView != null)
      parent.removeView(textureView);
    textureView = null;
    inited = false;
  }

  public void onResume()
  {
    if (wasPlaying)
      start();
  }

  public void onPause()
  {
    // Remembered so onResume restarts only a video that was playing when the screen paused.
    wasPlaying = isPlaying();
    pause();
  }

  public void setFitParentWhenHor(boolean fitParentWhenHor)
  {
    this.fitParentWhenHor = fitParentWhenHor;
  }

  public void setPlayPath(String path)
  {
    playPath = path;
    if (videoPlayer != null)
      videoPlayer.setPlayPath(path, 0);
  }

  public void setVideoPlayerListener(VideoPlayer.PlayerListener listener)
  {
    videoPlayerListener = listener;
  }

  public void start()
  {
    if (videoPlayer != null)
      videoPlayer.start();
    syncMusic(true);
  }

  public void pause()
  {
    if (videoPlayer != null)
      videoPlayer.pause();
    syncMusic(false);
  }

  public void seekTo(int ms)
  {
    if (videoPlayer != null)
      videoPlayer.seekTo(ms);
    // The music makes the same jump, mapped through musicPosition.
    if (musicPlayer != null && musicPrepared)
      musicPlayer.seekTo(musicPosition(ms));
  }

  public boolean isPlaying()
  {
    return videoPlayer != null && videoPlayer.isPlaying();
  }

  public boolean isComplete()
  {
    return videoPlayer != null && videoPlayer.isComplete();
  }

  public long getCurrentPosition()
  {
    return videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
  }

  public int getDuration()
  {
    return videoPlayer == null ? 0 : videoPlayer.getDuration();
  }

  public void setLooping(boolean looping)
  {
    this.looping = looping;
    if (videoPlayer != null)
      videoPlayer.setLooping(looping);
  }

  public void setPlayRegion(int startTime, int endTime)
  {
    if (videoPlayer != null)
      videoPlayer.setPlayRegion(startTime, endTime);
  }

  public void setFilter(FilterDesc filterDesc)
  {
    filter = filterDesc;
  }

  public boolean hasFilterScript()
  {
    return !filterScript.isEmpty();
  }

  public void setFilterScripts(ArrayList<FilterClip> script)
  {
    // Kept as a copy, and getFilterScript hands out a copy, so callers never share this list; null
    // becomes an empty script.
    filterScript = script == null ? new ArrayList<FilterClip>() : new ArrayList<FilterClip>(script);
  }

  public ArrayList<FilterClip> getFilterScript()
  {
    return new ArrayList<FilterClip>(filterScript);
  }

  public void setVideoSegmentInfo(ArrayList<VideoSegment> segments)
  {
    videoSegments = segments;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  // ---- background music ----

  /** Where in the music the video position ms falls, looping the music. */
  private int musicPosition(int videoMs)
  {
    // Needs musicPlayer to be non-null. Example: start time 5000, video at 30000 and a 20000 ms
    // track give 35000 % 20000 = 15000; a duration of 0 or less leaves the position unwrapped.
    int duration = musicPlayer.getDuration();
    int pos = bgMusicStartTime + videoMs;
    return duration > 0 ? pos % duration : pos;
  }

  private void syncMusic(boolean play)
  {
    if (musicPlayer == null || !musicPrepared)
      return;
    // Acts only on a change of state: starting seeks the music to the video's position first, and
    // removeCallbacks keeps a single tick running.
    if (play && !musicPlayer.isPlaying())
    {
      musicPlayer.seekTo(musicPosition((int)getCurrentPosition()));
      musicPlayer.start();
      handler.removeCallbacks(musicTick);
      handler.post(musicTick);
    }
    else if (!play && musicPlayer.isPlaying())
      musicPlayer.pause();
  }

  private void releaseMusic()
  {
    if (musicPlayer != null)
      musicPlayer.release();
    musicPlayer = null;
    // Cleared so every music call does nothing until a new track is prepared.
    musicPrepared = false;
  }

  /**
   * Plays this music with the video, from its start time; null removes the music.
   */
  public void setBgMusic(MusicMaterialMetaData music)
  {
    releaseMusic();
    // Kept even when the file check below fails, so getPropertyBundle still writes this music's id
    // and path.
    bgMusic = music;
    String path = MusicMaterialMetaData.getSelectedMusicPath(music);
    if (path == null || !new File(path).exists())
      return;
    bgMusicStartTime = Math.max(0, music.startTime);
    final MediaPlayer mp = new MediaPlayer();
    musicPlayer = mp;
    try
    {
      mp.setDataSource(path);
      mp.setLooping(true);
      mp.setVolume(musicVolume, musicVolume);
      mp.setOnPreparedListener(p -> {
        // A player replaced by a later setBgMusic before it finished preparing is ignored here.
        if (p != musicPlayer)
          return;
        musicPrepared = true;
        if (musicPlayListener != null)
          musicPlayListener.onPrepared(p.getDuration());
        // Catches up with the video: if it began playing while the music was preparing, the music
        // starts now at the matching position.
        syncMusic(isPlaying());
      });
      mp.prepareAsync();
    }
    catch (IOException | RuntimeException e)
    {
      // A file that cannot be set up leaves no music player, and the video plays on without music.
      releaseMusic();
    }
  }

  public void setBgMusicStartTime(int startTime)
  {
    // Negative times become 0; a prepared track jumps at once to the new offset for the current
    // video position.
    bgMusicStartTime = Math.max(0, startTime);
    if (musicPlayer != null && musicPrepared)
      musicPlayer.seekTo(musicPosition((int)getCurrentPosition()));
  }

  public void setMusicPlayListener(MusicPlayerListener listener)
  {
    musicPlayListener = listener;
  }

  public void setMusicVolume(float volume)
  {
    musicVolume = volume;
    // Also remembered for the next track set by setBgMusic.
    if (musicPlayer != null)
      musicPlayer.setVolume(volume, volume);
  }

  public void setVideoVolume(float volume)
  {
    videoVolume = volume;
    if (videoPlayer != null)
      videoPlayer.setVolume(volume);
  }

  // ---- cover ----

  public void setCoverTimestamp(int timeStamp)
  {
    coverTimestamp = timeStamp;
  }

  /**
   * The video's frame at time ms. Where no frame can be decoded, a black picture of the video's
   * size stands for it.
   */
  private Bitmap frameAt(int ms)
  {
    if (playPath == null)
      return null;
    MediaMetadataRetriever r = new MediaMetadataRetriever();
    try
    {
      r.setDataSource(playPath);
      // Time is given in microseconds; OPTION_CLOSEST_SYNC returns the nearest sync frame, so the
      // picture can differ from the exact time.
      Bitmap frame = r.getFrameAtTime(ms * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
      if (frame != null)
        return frame;
      // Sizes default to 720x1280 when the file gives no readable size.
      int w = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 720);
      int h = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 1280);
      Bitmap blank = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      blank.eraseColor(Color.BLACK);
      return blank;
    }
    catch (RuntimeException e)
    {
      return null;
    }
    finally
    {
      try
      {
        r.release();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  private static int parse(String s, int fallback)
  {
    try
    {
      // Example: " 1920" gives 1920, "0" gives 1, and "abc" or null gives the fallback.
      return s == null ? fallback : Math.max(1, Integer.parseInt(s.trim()));
    }
    catch (NumberFormatException e)
    {
      return fallback;
    }
  }

  public Bitmap genCover()
  {
    return frameAt(coverTimestamp);
  }

  /** Takes the frame at the playing position and hands it to callback on the main thread. */
  public void genRealTimeCover(final FilterRenderer.CoverBitmapCallback callback)
  {
    // Read on the calling thread before the worker starts, so the cover matches the position at
    // the moment of the call.
    final int position = (int)getCurrentPosition();
    new Thread(() -> {
      Bitmap frame = frameAt(position);
      // The frame is null when no video path is set or the file cannot be read.
      handler.post(() -> callback.onCoverBitmap(frame));
    }, "EditorCover").start();
  }

  /** Writes the cover as a JPEG next to the app's cache; its path goes into the property bundle. */
  public void saveCover()
  {
    Bitmap cover = genCover();
    if (cover == null || context == null)
      return;
    // External cache when there is one, internal cache otherwise; the millisecond time in the name
    // makes each save a new file.
    File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
    File file = new File(dir, "editor_cover_" + System.currentTimeMillis() + ".jpg");
    try (OutputStream out = new FileOutputStream(file))
    {
      cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
      coverPath = file.getPath();
    }
    catch (IOException e)
    {
      // The partial file is removed, and coverPath keeps any earlier cover.
      file.delete();
    }
  }

  /**
   * What was edited: video and cover paths, music, filter, volumes, description and segments.
   */
  public Bundle getPropertyBundle()
  {
    Bundle b = new Bundle();
    b.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", playPath);
    // Null until saveCover has succeeded.
    b.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH", coverPath);
    b.putLong("cover_time", coverTimestamp);
    // Music keys are written whenever a track was chosen, even one whose file was missing.
    if (bgMusic != null)
    {
      b.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH", MusicMaterialMetaData.getSelectedMusicPath(bgMusic));
      b.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_REPORT_MUSIC_ID", bgMusic.id);
      b.putString("music_id", bgMusic.id);
      b.putInt("music_start_time", bgMusicStartTime);
    }
    if (filter != null)
      b.putString("filter_id", filter.filterId);
    b.putFloat("music_volume", musicVolume);
    b.putFloat("video_volume", videoVolume);
    if (desc != null)
      b.putString("desc", desc);
    if (videoSegments != null)
      b.putSerializable("segment_list", videoSegments);
    return b;
  }
}
