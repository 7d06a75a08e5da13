/*
 * Draws a progress ring: onDraw paints a full translucent circle, then an opaque arc from twelve
 * o'clock covering progress/max of the turn. The setters are synchronized and setProgress asks for
 * a redraw with postInvalidate, so progress can be set from a worker thread.
 */
package com.tencent.oscar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round progress ring: a grey circle with an arc for the part done. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Kept at least 1 so the sweep division in onDraw never divides by zero.
        this.max = Math.max(1, max);
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max; with max 100, 150 becomes 100, a full 360-degree arc.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, at least 2 px, and the oval is inset by one
        // stroke; a 120 px view gets a 10 px stroke and an oval from 10 to 110.
        float stroke = Math.max(2f, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x55ffffff);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xffffffff);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
