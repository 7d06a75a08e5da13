/*
 * Drives preview and export of an MV built from media items. The constructor wires one effects
 * player with prepare and playback listeners, prepare() hands it the media and material, and
 * PrepareListener moves the shared volatile state from PREPARING to READY or STOPPED. save() stops
 * playback, enters SAVE, and runs two RxJava streams: one renders the effect video through the
 * player, and the other builds and joins one audio clip per playlist item. FFmpeg then merges the
 * two into the output file. Leaving SAVE through cancelSave, stop or release makes checkSaveActive
 * throw CancellationException inside the save steps, which reaches the caller as onCancel.
 */
package com.tencent.oscar.module.selector.imagemv.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.tencent.component.utils.ThreadUtils;
import com.tencent.effect.loader.PtuXffectsController;
import com.tencent.effect.model.MaterialInfo;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ptu.core.PtuEngine;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.render.RenderOutput;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.common.ClipUtils;
import com.tencent.ptu.xffects.effects.EffectPlayer;
import com.tencent.ptu.xffects.effects.EffectSaver;
import com.tencent.ptu.xffects.effects.XGLSurfaceView;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;
import com.tencent.ttpic.util.Coffee;
import com.tencent.xffects.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ImageMv控制器，能够加载MV效果资源并合成最终的视频文件
 */
public class ImageMvController {

  private static final String TAG = "ImageMvController";

  /**
   * Static and unsynchronized: the first controller constructed sets it and runs engine setup, and
   * later instances skip setup for the rest of the process.
   */
  private static boolean engineInitialized = false;

  /**
   * PREPARING and READY come from PrepareListener, PLAY and READY from play/pause, and SAVE exists
   * only during save(); any move away from SAVE is the cancel signal.
   */
  public enum ControllerState {
    STOPPED, PREPARING, READY, PLAY, SAVE
  }

  private final PtuXffectsController player;
  private final ImageMvListener listener;
  /**
   * Volatile because save steps read it through checkSaveActive on computation-scheduler threads
   * while the main thread changes it.
   */
  private volatile ControllerState state = ControllerState.STOPPED;
  /**
   * Handle to the running save pipeline; a new save unsubscribes the earlier one, and it is
   * cleared when a save finishes or fails.
   */
  private Subscription saveSubscription;

  public interface ImageMvListener {
    void onPrepareStart();

    void onError(int code, String message);

    void onPrepareComplete(List<Material> materials);

    /**
     * 播放进度回调
     */
    void onPlayProgress(long progress, long max);

    /**
     * 一轮播放结束回调
     */
    void onPlayLoop();
  }

  public ImageMvController(@NonNull Context context, @NonNull XGLSurfaceView surfaceView,
      @NonNull ImageMvListener imageMvListener) {
    ImageMvController.initEngine(context);
    this.listener = imageMvListener;
    this.player = new PtuXffectsController(surfaceView, true, ClipUtils.ClipMode.INTACT, new PrepareListener());
    this.player.setPlayerListener(new EffectPlayer.PlayerListener() {
      // Starts at -1, so the first notice comes only when position reaches 999; e.g. reports 0,
      // 500, 999, 1500, 1999 notify at 999 and 1999, and any later jump back notifies at once.
      private long lastPosition = -1;

      @Override
      public void onProgress(long position, long duration) {
        // 进度回退（重新开始）或前进满1秒时才通知
        if ((position < lastPosition || position - lastPosition >= 1000)) {
          lastPosition = position;
          // Posted so onPlayProgress always runs on the UI thread, whatever thread reports
          // progress.
          ThreadUtils.runOnUiThread(() -> listener.onPlayProgress(position, duration));
        }
      }

      @Override
      public void onStop() {
        // A reported stop leaves the player stopped.
        Logger.d(TAG, "onStop() called");
      }

      @Override
      public void onRestart() {
        Logger.d(TAG, "onRestart() called with: " + "");
        // Each restart counts as one finished loop and is delivered to the listener on the UI
        // thread.
        ThreadUtils.runOnUiThread(PlayLoopRunnable.create(listener));
      }

      @Override
      public void onSeek(int timestamp) {
        // Seek requests raised by the player are passed straight back to it.
        player.seekTo(timestamp);
      }
    });
    this.player.setFilterProvider(() -> null);
    // All four channels are zero, which gives a fully transparent fill.
    this.player.setFillColor(0, 0, 0, 0);
  }

  /**
   * 准备MV
   */
  public void prepare(@NonNull List<MediaItem> mediaList, @NonNull MaterialInfo materialInfo) {
    // Items and material must be set before prepare(); the outcome arrives through
    // PrepareListener, not as a return value.
    player.setItems(mediaList);
    player.setMaterial(materialInfo);
    player.prepare();
  }

  /**
   * 播放MV
   */
  public void play(boolean resume) {
    // Sets PLAY whatever the current state is, so a later pause() will take effect.
    state = ControllerState.PLAY;
    player.startPlay(resume);
  }

  /**
   * 暂停播放MV
   */
  public void pause() {
    // Only a playing controller pauses; in any other state this does nothing, so SAVE is never
    // turned into READY here.
    if (state == ControllerState.PLAY) {
      state = ControllerState.READY;
      player.pausePlay();
    }
  }

  /**
   * 停止播放MV
   */
  public void stop() {
    // Calling this during a save moves state off SAVE, so the save pipeline treats the call as a
    // cancellation.
    state = ControllerState.STOPPED;
    player.stopPlay();
  }

  /**
   * 保存ImageMv
   *
   * @param outputPath 保存的视频文件路径
   */
  public void save(@NonNull String outputPath,SaveCallback saveCallback) {
    // The order matters: playback stops first, then SAVE is set, because every save step calls
    // checkSaveActive, which throws unless state is SAVE.
    stop();
    state = ControllerState.SAVE;
    // Both observables are cold, so nothing renders or transcodes until the merged chain below is
    // subscribed.
    Observable<String> saveObservable = createSaveObservable(saveCallback);
    Observable<String> genAudio = generateAudio(this.player.getPlaylist());

    // Unsubscribing an earlier pipeline keeps its results from reaching its subscriber.
    if (this.saveSubscription != null) {
      this.saveSubscription.unsubscribe();
    }

    // Results are tagged true for video and false for audio, and toList waits until both streams
    // complete, so the map below sees one path of each kind.
    this.saveSubscription = Observable.
        merge(
            saveObservable.map(s -> new Pair<>(true, s)),
            genAudio.map(s -> new Pair<>(false, s))
        )
        .subscribeOn(Schedulers.computation())
        .toList()
        .map(pairs -> {
          String videoPath = null;
          String audioPath = null;
          for (Pair<Boolean, String> p : pairs) {
            if (p.first) {
              videoPath = p.second;
            } else {
              audioPath = p.second;
            }
          }

          if (audioPath == null || videoPath == null) {
            //理论上不应该
            throw new IllegalStateException("can't get both audio and video path");
          }
          // Checked again after both streams finish, so a cancel that came during rendering or
          // audio work skips the FFmpeg merge.
          checkSaveActive();
          mergeVideoAndAudio(outputPath, videoPath, audioPath);
          // Only the temporary video is deleted; the audio path goes back to the caller with the
          // output path, so that file is kept.
          FileUtils.delete(videoPath);
          return new Pair<>(outputPath, audioPath);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Pair<String, String>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Logger.e(TAG, "save onError: ", e);
            // A still-active save has its render target cleared here; cancelSave and release clear
            // it themselves when they leave SAVE.
            if (state == ControllerState.SAVE) {
              player.setRenderAim(null, null);
            }
            saveSubscription = null;
            state = ControllerState.STOPPED;
            // CancellationException comes from checkSaveActive, so a cancel is reported as
            // onCancel and every other failure as onError.
            if (e instanceof CancellationException) {
              saveCallback.onCancel();
            } else {
              saveCallback.onError(e);
            }
          }

          @Override
          public void onNext(Pair<String, String> pair) {
            saveSubscription = null;
            state = ControllerState.STOPPED;
            saveCallback.onSaved(pair.first, pair.second);
          }
        });
  }

  /**
   * Cancellation only changes state and clears the render target; the running steps notice at
   * their next checkSaveActive and report through onCancel.
   */
  public void cancelSave() {
    if (state == ControllerState.SAVE) {
      state = ControllerState.STOPPED;
      player.setRenderAim(null, null);
    }
  }

  private void mergeVideoAndAudio(@NonNull String dst, String videoPath, String audioPath) {
    // The FFmpeg call's own result is not checked; success is judged by probing the output file,
    // and an invalid file fails the save with onError.
    FFmpegUtils.mergeVideoAndAudio(videoPath, audioPath, dst);
    if (!MediaUtils.isValidMedia(dst)) {
      throw new IllegalStateException("merge video&audio invalid result file");
    }
  }

  @NonNull
  private Observable<String> createSaveObservable(SaveCallback saveCallback){
    // The temporary video name is fixed when the observable is built, and save() deletes that file
    // after merging.
    final String videoPath = CameraUtil.generateMediaFileName(".mp4");
    return Observable
        .create(subscriber ->
            player.setRenderAim(videoPath, new EffectSaver.SaveListener() {
              // Starting at -1 lets progress 0 through, and after that only increases are
              // forwarded; e.g. 0, 0, 3, 2, 5 forwards 0, 3 and 5.
              private int lastProgress = -1;

              @Override
              public void onProgress(int progress) {
                try {
                  // A cancel seen here fails the stream with CancellationException, which reaches
                  // saveCallback as onCancel.
                  checkSaveActive();
                } catch (CancellationException e) {
                  subscriber.onError(e);
                  return;
                }

                if (progress > lastProgress) {
                  lastProgress = progress;
                  ThreadUtils.runOnUiThread(() ->saveCallback.onProgress(progress));
                }
              }

              @Override
              public void onCompleted() {
                try {
                  checkSaveActive();
                } catch (CancellationException e) {
                  subscriber.onError(e);
                  return;
                }

                // Emits the single video path and then completes, which lets toList in save()
                // finish the video side.
                subscriber.onNext(videoPath);
                subscriber.onCompleted();
              }

              @Override
              public void onStart() {
                // onStart from the saver only marks that rendering has begun.
                Logger.d(TAG, "save video started");
              }

              @Override
              public void onError() {
                // The saver's failure gives no detail, so a generic RuntimeException is raised and
                // reported through onError.
                subscriber.onError(new RuntimeException("save video by PtuXffectsController failed"));
              }

              @Override
              public void onFrame(int timestamp) {
                // Each frame the saver asks for is produced by seeking the player to that
                // timestamp.
                player.seekTo(timestamp);
              }
            }));
  }
  /**
   * Builds one .m4a per playlist item on computation threads, then joins them in playlist order
   * into a single file and deletes the per-item files.
   */
  private Observable<String> generateAudio(List<MediaItem> playlist) {
    return Observable
        .from(playlist)
        .observeOn(Schedulers.computation())
        .map(mediaItem -> {
          Logger.d(TAG,"ok: generate audio for " + mediaItem.getPath());
          checkSaveActive();
          String audioPath = CameraUtil.generateMediaFileName(".m4a");
          // Items whose type is not 1, or that have no audio track, get silence of the item's
          // duration cut from a bundled asset, so each item still adds a clip of its own length.
          if (mediaItem.getType() != 1 || !MediaUtils.hasAudioTrack(mediaItem.getPath())) {
            checkSaveActive();
            Logger.d(TAG,"ok: generate silent audio for " + mediaItem.getPath());
            // The asset is copied into the audio cache only when it is missing, and later items
            // and saves reuse it.
            String silentPath = CacheDirs.getAudioCacheDir() + File.separator + "silent_asset.m4a";
            if (!FileUtils.exists(silentPath)) {
              FileUtils.copyAssets("silent.m4a", silentPath);
            }
            FFmpegUtils.runCommand(
                FFmpegUtils.cropAudioCommand(silentPath, audioPath, 0, mediaItem.getDuration()));
            if (!MediaUtils.isValidMedia(audioPath)) {
              FileUtils.delete(audioPath);
              throw new IllegalStateException("invalidate audio " + audioPath);
            }
            return audioPath;
          }

          boolean result;
          // With several items, each is transcoded over its start..end range; a single item first
          // has its audio extracted whole, then cropped to start..end into a new file, and the
          // uncropped file is deleted.
          if (playlist.size() > 1) {
            result = FFmpegUtils.transcodeAudio(mediaItem.getPath(), mediaItem.getStartTime(), mediaItem.getEndTime(), audioPath);
          } else {
            result = FFmpegUtils.getAudioFromMp4(mediaItem.getPath(), audioPath);
            if (result) {
              //crop
              String newPath = CameraUtil.generateMediaFileName(".m4a");
              String cmd = FFmpegUtils.cropAudioCommand(audioPath, newPath, mediaItem.getStartTime(), mediaItem.getEndTime());
              FFmpegUtils.runCommand(cmd);
              FileUtils.delete(audioPath);
              audioPath = newPath;
            }
          }

          // This checks only the transcode or extraction result; the crop step is judged by the
          // isValidMedia check below.
          if (!result) {
            throw new IllegalStateException("generate audio failed");
          }

          if (!MediaUtils.isValidMedia(audioPath)) {
            FileUtils.delete(audioPath);
            throw new IllegalStateException("invalidate audio " + audioPath);
          }

          return audioPath;
        }).toList()
        .map(audios -> {
          // An empty playlist gives an empty list, which fails the save instead of producing
          // output with no audio.
          if (audios.isEmpty()) {
            throw new IllegalStateException("generate audio, empty");
          }
          checkSaveActive();
          String dstPath = CameraUtil.generateMediaFileName(".m4a");
          boolean ok = FFmpegUtils.concatVideo(new ArrayList<>(audios), dstPath);
          // The per-item files are deleted whether or not the concat succeeded.
          FileUtils.delete(audios);
          if (!ok) {
            throw new IllegalStateException("concat final audio failed");
          }
          Logger.d(TAG,"ok: final audio path " + dstPath);
          return dstPath;
        });
  }

  /**
   * Shared cancellation check for the save steps: any state other than SAVE throws
   * CancellationException, which save() turns into onCancel.
   */
  private void checkSaveActive() {
    if (state != ControllerState.SAVE) {
      throw new CancellationException("save canceled");
    }
  }

  /**
   * Receives the player's prepare events: PREPARING on start, STOPPED on error, READY on render
   * end, and it keeps the materials from onSizeReady to pass to onPrepareComplete.
   */
  private final class PrepareListener implements PtuXffectsController.ControllerListener {

    private List<Material> videoItems;

    @Override
    public void onPrepareStart() {
      Logger.d(TAG, "onStartPrepare() called with: ");
      state = ControllerState.PREPARING;
      // Cleared so a new prepare never reports materials from an earlier one; if onSizeReady does
      // not arrive first, onPrepareComplete receives null.
      videoItems = null;
      listener.onPrepareStart();
    }

    @Override
    public void onError(int errorCode, String msg) {
      Logger.d(TAG, "onError() called with: errorCode = [" + errorCode + "], msg = [" + msg + "]");
      state = ControllerState.STOPPED;
      listener.onError(errorCode, msg);
    }

    @Override
    public void onSizeReady(int[] canvas, List<Material> videoItems) {
      Logger.d(TAG, "onCompleted() called with: canvas = [" + canvas + "], videoItems = [" + videoItems + "]");
      this.videoItems = videoItems;
    }

    @Override
    public void onRenderEnd() {
      Logger.i(TAG, "onGLCompleted");
      state = ControllerState.READY;
      // The filter is refreshed before the listener is told that preparation is complete.
      player.updateFilter();
      listener.onPrepareComplete(this.videoItems);
    }

    @Override
    public void onDurationReady(long momentDur, long intactDur) {
      Logger.d(TAG, "onDurationGot() called with: momentsDuration = [" + momentDur + "], intactDuration = [" + intactDur + "]");
    }
  }

  /**
   * Playback is stopped or a running save is aborted before unsubscribing, and player.onDestroy()
   * comes last, so the controller should not be used after this.
   */
  public void release() {
    if (state == ControllerState.PLAY) {
      stop();
    } else if (state == ControllerState.SAVE) {
      player.setRenderAim(null, null);
      state = ControllerState.STOPPED;
    }

    if (this.saveSubscription != null) {
      this.saveSubscription.unsubscribe();
    }

    player.onDestroy();
  }

  @NonNull
  public ControllerState getState() {
    return state;
  }

  public interface SaveCallback {
    void onSaved(@NonNull String videoPath, String audioPath);

    void onCancel();

    void onError(Throwable e);

    void onProgress(int progress);
  }

  /**
   * Runs once per process and uses the application context, so the static setup holds no Activity.
   */
  private static void initEngine(Context context) {
    if (!engineInitialized) {
      engineInitialized = true;
      context = context.getApplicationContext();
      initXffectsConfig(context);
      PtuEngine.init(context);
    }
  }

  /**
   * Sets fixed limits for the effects library: textures up to 576x1024, with debug logging and
   * Gaussian blur enabled, and its log calls routed to Logger.
   */
  private static void initXffectsConfig(Context context) {
    AppEnvironment.setup(context, new AppEnvironment.LogAdapter() {
      @Override
      public boolean isDebugEnable() {
        return true;
      }

      @Override
      public int getMaxTextureWidth() {
        return 576;
      }

      @Override
      public int getMaxTextureHeight() {
        return 1024;
      }

      @Override
      public boolean canUseGaussianBlur() {
        return true;
      }

      @Override
      public byte[] process(byte[] source) {
        return Coffee.drink(source);
      }

      @Override
      public void v(String tag, String msg) {
        Logger.v(tag, msg);
      }

      @Override
      public void d(String tag, String msg) {
        Logger.d(tag, msg);
      }

      @Override
      public void i(String tag, String msg) {
        Logger.i(tag, msg);
      }

      @Override
      public void i(String tag, String msg, Throwable throwable) {
        Logger.i(tag, msg, throwable);
      }

      @Override
      public void w(String tag, String msg) {
        Logger.w(tag, msg);
      }

      @Override
      public void e(String tag, String msg) {
        Logger.e(tag, msg);
      }

      @Override
      public void e(String tag, String msg, Throwable throwable) {
        Logger.e(tag, msg, throwable);
      }
    });
  }
}
