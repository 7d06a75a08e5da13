/*
 * Draws a faint full ring as the track and, over it, a blue arc whose sweep is the progress share
 * of 360 degrees, running clockwise from the top. setProgress clamps the value and redraws.
 */
package com.soldelix.tonot.uibase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class StaticCircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public StaticCircleProgressBar(Context context) {
        this(context, null);
    }

    public StaticCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels, so the ring is equally thick at every screen density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFF1E88E5);
    }

    public void setProgress(float progress) {
        // A value of 130 draws a full ring and -5 draws none.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke, since a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees is twelve o'clock; a progress of 25 sweeps 360 * 25 / 100 = 90 degrees, to
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
