/*
 * Plays one video at a time from a Uri or a file path into a reused TextureView, which is added to
 * the caller's RelativeLayout and scaled against the screen size. Playback starts only when four
 * conditions hold together: a player exists, it is prepared, a surface is available, and
 * playWhenReady is set. The prepared callback, surface arrival, resume and togglePlayback each
 * call tryStartPlayback to check them. seekPosition carries the position across pauses, surface
 * loss and completion. While playing, progress goes to the listener once per whole second through
 * a main-looper Handler.
 */
package com.soldelix.tonot.gallery.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.util.MiscUtils;
import com.winom.olog.AppLogger;

import java.io.File;
import java.io.IOException;

public class GalleryVideoPlayer {
	private ImageView.ScaleType scaleType;
	private RelativeLayout container;
	private Handler handler;
	private TextureView textureView;
	private Surface surface;
	private Uri mUri;
	private MediaPlayer mediaPlayer;
	private boolean looping = false;
	private boolean playWhenReady = true;
	private boolean playbackEnded;
	private int seekPosition;
	private boolean playerPrepared = false;
	private boolean surfaceReady = false;
	private boolean muted = false;
	private PlaybackListener playbackListener;

	/**
	 * On arrival, the SurfaceTexture is wrapped in a new Surface and passed to applySurface. On
	 * destruction, the player is detached before the old Surface is released, and returning true
	 * lets the TextureView release the SurfaceTexture itself.
	 */
	TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
			applySurface(new Surface(surfaceTexture));
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
			Surface oldSurface = surface;
			applySurface(null);
			if (oldSurface != null) {
				oldSurface.release();
			}
			return true;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

		}
	};

	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			AppLogger.d("GalleryVideoWatcherWrap", "onPrepared:" +  mediaPlayer);
			// The identity check drops callbacks from a player that has since been replaced or
			// released.
			if (mediaPlayer == GalleryVideoPlayer.this.mediaPlayer) {
				playerPrepared = true;
				if (playbackListener != null) {
					playbackListener.onPrepared();
				}
				tryStartPlayback();
			}
		}
	};

	MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Only non-looping players get this listener. The playbackEnded guard reports
			// completion once, sends progress at full duration, rewinds seekPosition to 0 and
			// clears playWhenReady so nothing restarts until resume or toggle.
			if (mediaPlayer == GalleryVideoPlayer.this.mediaPlayer && playerPrepared && !playbackEnded) {
				if (playbackListener != null) {
					playbackListener.onProgress(GalleryVideoPlayer.this.mediaPlayer.getDuration(), GalleryVideoPlayer.this.mediaPlayer.getDuration());
					playbackListener.onComplete();
				}
				seekPosition = 0;
				playWhenReady = false;
				playbackEnded = true;
			}
		}
	};

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// The next tick is scheduled only while the player is playing, so the chain stops on
			// pause. The overridden start restarts it.
			if (mediaPlayer != null && playerPrepared) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				if (playbackListener != null) {
					playbackListener.onProgress(currentPosition, duration);
				}
				// For example, at position 2300 ms the next tick is posted 700 ms later, which
				// lines up with 3000 ms.
				long now = SystemClock.uptimeMillis();
				if(mediaPlayer.isPlaying()){
					// Runs again when the position reaches its next whole second.
					handler.postAtTime(this, now + 1000 - currentPosition % 1000);
				}
			}
		}
	};

	public interface PlaybackListener {
		void onStart();

		void onPause();

		void onStop();

		void onComplete();

		void onPrepared();

		void onProgress(int currentPosition, int duration);
	}

	/**
	 * Because the Handler uses the main looper, progress ticks and listener progress calls run on
	 * the main thread. The single TextureView is reused for every video.
	 */
	public GalleryVideoPlayer(Context context, ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		handler = new Handler(Looper.getMainLooper());
		textureView = new TextureView(context);
		textureView.setSurfaceTextureListener(surfaceTextureListener);
	}

	/**
	 * A null Uri is ignored and leaves any current playback untouched.
	 */
	public void play(RelativeLayout container, Uri uri, PlaybackListener listener, boolean looping) {
		if (uri != null) {
			startPlayback(container, uri, listener, looping);
		}
	}

	/**
	 * An empty path or a file that does not exist is ignored without any callback.
	 */
	public void playPath(RelativeLayout container, String path, PlaybackListener listener, boolean looping) {
		if (!MiscUtils.isEmptyString(path)) {
			File f = new File(path);
			if (f.exists()) {
				Uri uri = Uri.fromFile(f);
				startPlayback(container, uri, listener, looping);
			}
		}
	}

	/**
	 * reset must come first: it removes the old view, fires onStop on the old listener and clears
	 * playWhenReady, which is then set again here. mUri must be set before initPlayer, which reads
	 * it. The surface listener is set again because removeTextureView cleared it.
	 */
	private void startPlayback(RelativeLayout container, Uri uri, PlaybackListener listener, boolean looping) {
		if (uri != null) {
			reset();
			this.playWhenReady = true;
			this.container = container;
			this.mUri = uri;
			this.playbackListener = listener;
			this.looping = looping;
			configureTextureTransform(textureView, uri);
			container.addView(textureView);
			textureView.setSurfaceTextureListener(surfaceTextureListener);
			initPlayer();
		}
	}

	/**
	 * If a player existed, the current listener receives onStop before it is dropped.
	 */
	public void reset() {
		removeTextureView();
		release();
	}

	/**
	 * Clearing playWhenReady also blocks an automatic start when preparation or a surface arrives
	 * later. The saved position is applied on the next start.
	 */
	public void pause() {
		playWhenReady = false;
		if (mediaPlayer != null && playerPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			seekPosition = mediaPlayer.getCurrentPosition();
		}
	}

	/**
	 * Returns the new intent. A true result may not start playback at once if the player is
	 * unprepared or has no surface.
	 */
	public boolean togglePlayback() {
		playWhenReady = !playWhenReady;
		if (playWhenReady) {
			tryStartPlayback();
		} else {
			if (mediaPlayer != null && playerPrepared && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				seekPosition = mediaPlayer.getCurrentPosition();
			}
		}
		return playWhenReady;
	}

	public void resume() {
		playWhenReady = true;
		tryStartPlayback();
	}

	/**
	 * The anonymous subclass hooks start and pause so that ticks restart and the listener is
	 * notified. The surface may still be null here; applySurface attaches it later. prepareAsync
	 * returns at once, and onPrepared follows. The muted flag survives release, so it carries over
	 * to the next video. If setDataSource throws, reset removes the view that was just added.
	 */
	void initPlayer() {
		mediaPlayer = new MediaPlayer() {
			@Override
			public void start() {
				AppLogger.d("GalleryVideoWatcherWrap","start：");
				super.start();
				// Pending ticks are removed first so that only one tick chain is ever scheduled.
				handler.removeCallbacks(progressRunnable);
				//start update progress
				progressRunnable.run();
				if (playbackListener != null) {
					playbackListener.onStart();
				}
			}

			@Override
			public void pause() {
				super.pause();
				if (playbackListener != null) {
					playbackListener.onPause();
				}
			}
		};
		try {
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setDataSource(AppContext.getInstance().getAppContext(), mUri);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setSurface(surface);
			mediaPlayer.prepareAsync();
			if (muted) {
				mediaPlayer.setVolume(0f, 0f);
			} else {
				mediaPlayer.setVolume(1f, 1f);
			}
			if (looping) {
				mediaPlayer.setLooping(true);
			} else {
				mediaPlayer.setOnCompletionListener(completionListener);
			}
			AppLogger.d("GalleryVideoWatcherWrap", "init MediaPlayer");
		} catch (IOException e) {
			AppLogger.e("GalleryVideoWatcherWrap", "MediaPlayer init failed, " + e.getMessage());
			reset();
		}
	}

	/**
	 * stop is called only after preparation has completed. muted, looping, container and surface
	 * are left as they are.
	 */
	void release() {
		if (mediaPlayer != null) {
			if (playerPrepared) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			if (playbackListener != null) {
				playbackListener.onStop();
			}
		}
		mUri = null;
		playbackListener = null;
		playWhenReady = false;
		playerPrepared = false;
		surfaceReady = false;
		playbackEnded = false;
		seekPosition = 0;
	}

    /**
     * The listener is detached before removeView so that the texture's destruction is not routed
     * to applySurface. The container reference is kept.
     */
    void removeTextureView() {
		AppLogger.d("GalleryVideoWatcherWrap","removeTextureView");
	    if (textureView != null) {
	    	textureView.setSurfaceTextureListener(null);
	    	if (container != null) {
				container.removeView(textureView);
			}
	    }
    }

    public boolean isMuted() {
		return muted;
	}

	/**
	 * Without a player, this does nothing and the muted flag is not changed either.
	 */
	public void mute() {
		if (mediaPlayer != null) {
			muted = true;
			mediaPlayer.setVolume(0f, 0f);
		}
	}

	public void unmute() {
		if (mediaPlayer != null) {
			muted = false;
			mediaPlayer.setVolume(1f, 1f);
		}
	}

	/**
	 * True only while frames are actually playing. A prepared but paused player reports false.
	 */
	public boolean isShowing() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

    /**
     * Missing metadata parses to 0. For 90 or 270 degree rotation the dimensions are swapped, so a
     * 1920x1080 source rotated 90 degrees is sized as 1080x1920. Any failure is logged and the
     * view keeps its previous transform. The retriever is always released, and errors from
     * releasing it are swallowed.
     */
    private void configureTextureTransform(TextureView textureView, Uri uri) {
	    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
	    try {
	    	mediaMetadataRetriever.setDataSource(AppContext.getInstance().getAppContext(), uri);
		    int sourceRotation = MiscUtils.parseIntOrZero(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		    int sourceWidth = MiscUtils.parseIntOrZero(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		    int sourceHeight = MiscUtils.parseIntOrZero(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		    if (sourceRotation == 90 || sourceRotation == 270) {
			    int tmp = sourceWidth;
			    sourceWidth = sourceHeight;
			    sourceHeight = tmp;
		    }
		    int screenWidth = AppContext.getInstance().getScreenSize().width;
		    int screenHeight = AppContext.getInstance().getScreenSize().height;
		    PointF pointF = VideoScaleCalculator.calculate(screenWidth, screenHeight, sourceWidth, sourceHeight, scaleType);
		    Matrix txform  = new Matrix();
		    // Scale factors are the calculated size divided by the screen size, with the screen
		    // centre as pivot. A calculated size equal to the screen gives the identity transform.
		    txform.setScale(pointF.x / screenWidth, pointF.y / screenHeight, screenWidth / 2, screenHeight / 2);
		    textureView.setTransform(txform);
	    } catch (Exception e) {
	    	AppLogger.e("GalleryVideoWatcherWrap", "setupTextureWithSource failed, " + uri, e);
	    } finally {
		    try {
			    mediaMetadataRetriever.release();
		    } catch (Exception ignored) {
		    }
	    }
    }

    /**
     * With a player and a new surface, the saved position is queued before attaching. On surface
     * loss, the position is saved and the player is paused so it can resume there later.
     */
    private void applySurface(Surface newSurface) {
		AppLogger.d("GalleryVideoWatcherWrap", "setupSurface:" + newSurface);
	    this.surface = newSurface;
	    surfaceReady = newSurface != null;
	    if (mediaPlayer != null) {
		    if (surfaceReady) {
		    	// step back 500 ms when playback has ended
		    	seek(playbackEnded ? seekPosition - 500 : seekPosition);
		    }
		    mediaPlayer.setSurface(newSurface);
	    }

	    if (surfaceReady) {
			tryStartPlayback();
		} else {
	    	if(mediaPlayer.isPlaying()){
				seekPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
		}
    }

	/**
	 * Clearing playbackEnded lets the completion listener report again. The seek follows start so
	 * that the saved position applies once playback is running.
	 */
	private void tryStartPlayback() {
		AppLogger.d("GalleryVideoWatcherWrap", "playWhenReady, surfaceReady: %b, playReady: %b, playwhenready: %b", surfaceReady, playerPrepared, playWhenReady);
		if (mediaPlayer != null && playerPrepared && surfaceReady && playWhenReady) {
			if (playbackEnded) {
				playbackEnded = false;
			}
			AppLogger.d("GalleryVideoWatcherWrap","playWhenReady：" + seekPosition);
			mediaPlayer.start();
			mediaPlayer.seekTo(seekPosition);
		}
	}

	/**
	 * Before preparation, the position is only stored, and tryStartPlayback applies it later.
	 * Without a player, the call is ignored.
	 */
	public void seek(int position) {
		if(mediaPlayer != null) {
			seekPosition = position;
			if(playerPrepared) {
				mediaPlayer.seekTo(position);
			}
		}
	}

	/**
	 * Returns 0 until the player is prepared.
	 */
	public int getDuration() {
		return mediaPlayer != null && playerPrepared ? mediaPlayer.getDuration() : 0;
	}

	public boolean isPlayWhenReady() {
		return playWhenReady;
	}
}
