/*
 * Hosts a full-size RenderView child that draws and lays out overlay elements above the camera
 * renderer. The outer layout takes every touch event and forwards it to each view in touchTargets.
 * RenderView's touch handler instead goes to a single overlayElement if one is set, otherwise to
 * every element in overlayElements. During layout RenderView records the overlay's window position
 * and passes its own bounds to each client element. While drawing, it keeps invalidating for as
 * long as any client element is visible.
 */
package com.tencent.MicroVisionDemo.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.MicroVisionDemo.camera.ui.overlay.BaseOverlayElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay above renderer and use to handle touch events.
 * Holds a top draw RenderView and dispatches touch events to the touch target views.
 */

public class RenderOverlay extends FrameLayout {
    private static final String TAG = RenderOverlay.class.getSimpleName();
    private RenderView renderView;
    private List<View> touchTargets; // view on top of RenderView which need deal with touch event
    private List<OverlayElement> clientElements; // view list from Camera use to render draw operations
    private List<OverlayElement> overlayElements; //  OverlayElement need render and deal with touch inside this module

    /**
     * Holds the overlay's x and y in the window; both stay zero until RenderView is first laid
     * out.
     */
    private int[] windowLocation = new int[2];

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new RenderView(context);
        addView(renderView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clientElements = new ArrayList<OverlayElement>(10);
        overlayElements = new ArrayList<OverlayElement>(10);

        setWillNotDraw(false);
    }


    public int getClientSize() {
        return clientElements.size();
    }

    public interface OverlayElement {
        void layout(int l, int t, int r, int b);

        boolean onTouchEvent(MotionEvent event);

        void draw(Canvas canvas);
    }

    private class RenderView extends View {

        private OverlayElement overlayElement;

        public RenderView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean consumed = false;
            // A single assigned element takes the event exclusively; otherwise the
            // non-short-circuit |= lets every element see the event even after one has consumed
            // it.
            if (overlayElement != null) {
                consumed = overlayElement.onTouchEvent(event);
            } else if (overlayElements != null) {
                for (OverlayElement element : overlayElements) {
                    consumed |= element.onTouchEvent(event);
                }
            }
            return consumed;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Runs before the elements are laid out, so code they trigger can read the current
            // window position through getWindowPositionX and getWindowPositionY.
            updateWindowLocation();

            super.onLayout(changed, left, top, right, bottom);
            if (clientElements != null) {
                for (OverlayElement element : clientElements) {
                    // The values passed are RenderView's bounds relative to this overlay, not
                    // window coordinates.
                    element.layout(left, top, right, bottom);
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            if (clientElements != null) {
                // keep redrawing while any element is still visible
                boolean needDrawAgain = false;
                for (OverlayElement element : clientElements) {
                    element.draw(canvas);
                    // Every client element must be a BaseOverlayElement, or this cast throws a
                    // ClassCastException during drawing.
                    needDrawAgain = needDrawAgain || ((BaseOverlayElement) element).isVisible();
                }

                if (needDrawAgain) {
                    // Schedules another frame, so animation continues until every element reports
                    // itself invisible; with no visible element, drawing stops.
                    invalidate();
                }
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Calls onTouchEvent directly, so the target views' own children and touch listeners are
        // bypassed.
        if (touchTargets != null && !touchTargets.isEmpty()) {
            for (View view : touchTargets) {
                view.onTouchEvent(event);
            }
        }

        // Always claims the event, so the overlay keeps receiving the whole gesture and views
        // beneath it never get it.
        return true;
    }

    private void updateWindowLocation() {
        getLocationInWindow(windowLocation);
    }

    public int getWindowPositionX() {
        return windowLocation[0];
    }

    public int getWindowPositionY() {
        return windowLocation[1];
    }
}
