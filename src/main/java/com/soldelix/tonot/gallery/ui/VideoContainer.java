/*
 * A RelativeLayout that turns touches into single-tap and double-tap callbacks through a
 * GestureDetector, and calls performClick on every touch down.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.soldelix.tonot.common.app.AppContext;

public class VideoContainer extends RelativeLayout {
    /**
     * May be null; each gesture callback checks for null before calling it.
     */
    private ComboTouchListener touchListener;
    private GestureDetector gestureDetector;

    /**
     * onSingleTap comes from onSingleTapConfirmed, so it fires only after the double-tap timeout
     * passes with no second tap. A double tap calls only onDoubleTap.
     */
    public interface ComboTouchListener {
        void onSingleTap();

        void onDoubleTap();
    }

    public VideoContainer(Context context) {
        this(context, null);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The detector is built with the context from AppContext rather than this view's
        // context.
        gestureDetector = new GestureDetector(AppContext.getInstance().getAppContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap();
                }
                return true;
            }

            // Claiming the down event makes the detector keep receiving the gesture, which it
            // needs in order to recognise single and double taps.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * performClick runs on every touch down, before gesture detection, so a click listener fires
     * on press, not on release. Whether the event is consumed is decided by the detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Passing null removes the listener, and the gestures are then consumed with no callback.
     */
    public void setOnComboTouchListener(ComboTouchListener listener) {
        this.touchListener = listener;
    }
}
