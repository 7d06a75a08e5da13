/*
 * A view that hands drawing, touch and position calls to a MusicTimeBarScrollProcessor built in
 * init. Until init runs, each call does nothing or answers 0, and touches get the default
 * handling. The move listener is kept on the view so it also reaches a processor made later, and
 * each init replaces the processor.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The music cut bar: a wave the user drags to pick where the music starts. */
public class MusicTimeBarView extends View implements WeishiFrameParent {
    private MusicTimeBarScrollProcessor processor;
    private MusicTimeBarScrollProcessor.OnMusicMoveListener listener;

    public MusicTimeBarView(Context context) {
        this(context, null);
    }

    public MusicTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows audioDuration ms of music, perScreenDuration ms per width, padding px each side. */
    public void init(String path, int audioDuration, int perScreenDuration, boolean isFromLibrary, int width, int padding) {
        // Before layout the height is still 0, so it falls back to 48 dp; at density 2 that is 96
        // px.
        int h = getHeight() > 0 ? getHeight() : (int) (48 * getResources().getDisplayMetrics().density);
        processor = new MusicTimeBarScrollProcessor(this, path, audioDuration, perScreenDuration, padding, isFromLibrary, width, h);
        if (listener != null) processor.setMusicMoveListener(listener);
        invalidate();
    }

    public void setOnMusicMoveListener(MusicTimeBarScrollProcessor.OnMusicMoveListener l) {
        listener = l;
        if (processor != null) processor.setMusicMoveListener(l);
    }

    public int getPerScreenDuration() {
        return processor == null ? 0 : processor.getPerScreenDuration();
    }

    public void scollToPosition(int position) {
        if (processor != null) processor.scollToPosition(position);
    }

    public void setCurrentPosition(int position, int duration) {
        if (processor != null) processor.setCurrentPosition(position, duration);
    }

    public void reset() {
        if (processor != null) processor.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (processor != null) processor.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (processor == null) return super.onTouchEvent(event);
        processor.processTouchEvent(event);
        // Consumes every event once a processor exists, so the view keeps getting the later moves
        // of a drag.
        return true;
    }
}
