/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A surface the player draws on. A tap shows or hides the (virtual) controller and tells the
 * visibility listener.
 */
public class PlayerView extends FrameLayout {
    public static final int SHOW_BUFFERING_NEVER = 0;
    public static final int SHOW_BUFFERING_WHEN_PLAYING = 1;

    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private ControllerVisibilityListener visibilityListener;
    private boolean controllerVisible;
    private int showBuffering;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap only flips a flag and tells the listener; no controls appear, and nothing hides
        // them after a timeout as ExoPlayer does.
        setOnClickListener(v -> {
            controllerVisible = !controllerVisible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(controllerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null && this.player != player) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }


    public void setShowBuffering(int showBuffering) {
        // Only stored; no buffering spinner is ever shown.
        this.showBuffering = showBuffering;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.visibilityListener = listener;
    }
}
