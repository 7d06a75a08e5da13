/*
 * Draws fading circles that grow from the centre of the view. start runs a callback that adds a
 * Ripple every spawnInterval milliseconds and reposts itself while running is set. Each Ripple
 * turns its age, measured against duration, into a radius between initialRadius and maxRadius
 * through the interpolator, and into an alpha that falls as the radius grows. onDraw paints the
 * live ripples, removes those older than duration, and requests another frame after 30 ms while
 * any remain.
 */
package com.soldelix.tonot.uibase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    private Interpolator mInterpolator;
    private long duration = 2000;
    private float maxRadiusRate = 0.8f;
    private float initialRadius;
    private float maxRadius;
    /**
     * Set by setMaxRadius so later size changes no longer recompute maxRadius.
     */
    private boolean maxRadiusFixed;
    private long lastSpawnTime;
    private int spawnInterval = 500;
    private boolean running;
    private Paint paint;
    private List<Ripple> ripples = new ArrayList<Ripple>();
    private Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                spawnRipple();
                postDelayed(spawnRunnable, spawnInterval);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInterpolator = new LinearInterpolator();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.WaveView, 0, 0);
        try {
            paint.setColor(ta.getColor(R.styleable.WaveView_fadeColor, 0));
            mInterpolator = new LinearInterpolator();
        } finally {
            ta.recycle();
        }
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusFixed) {
            // For example, a 400 by 300 view with the 0.8 rate gives 300 * 0.8 / 2 = 120 pixels,
            // so the largest ripple spans 80% of the shorter side.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!running) {
            running = true;
            // Calling run directly spawns the first ripple at once rather than after one interval;
            // the guard keeps repeated start calls from stacking extra reposting chains.
            spawnRunnable.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            float radius = ripple.getRadius();
            // Expired ripples are removed through the iterator, which lets the list shrink while
            // it is being walked.
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                paint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }
        // The redraw loop stops once the list is empty; the next spawned ripple restarts it
        // through invalidate.
        if (ripples.size() > 0) {
            postInvalidateDelayed(30);
        }
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusFixed = true;
    }

    private void spawnRipple() {
        long now = System.currentTimeMillis();
        // A run that comes less than spawnInterval ms after the previous spawn adds no ripple.
        if (now - lastSpawnTime >= spawnInterval) {
            Ripple ripple = new Ripple();
            ripples.add(ripple);
            invalidate();
            lastSpawnTime = now;
        }
    }

    public void setSpeed(int interval) {
        spawnInterval = interval;
    }

    /**
     * Set the interpolator to be used to animate the waves
     * @param interpolator the interpolator to use
     */
    public void setInterpolator(Interpolator interpolator){
        mInterpolator = interpolator;
        if(mInterpolator == null){
            mInterpolator = new LinearInterpolator();
        }
    }

    private class Ripple {
        private long startTime;

        Ripple() {
            startTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // With the linear interpolator, initialRadius 0 and maxRadius 120, a radius of 60
            // gives a ratio of 0.5 and an alpha of 255 - 127.5, truncated to 127.
            float normalizedRadius = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            float normalizedTime = mInterpolator.getInterpolation(normalizedRadius);
            int alpha = (int) (255.0f - normalizedTime * 255.0f);
            return alpha;
        }

        float getRadius() {
            // For example, 1000 ms into the default 2000 ms duration the fraction is 0.5, and a
            // linear interpolator puts the radius halfway between the initial and maximum radius.
            float normalizedTime = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            float normalizedRadius = mInterpolator.getInterpolation(normalizedTime);
            float radius = initialRadius + normalizedRadius * (maxRadius - initialRadius);
            return radius;
        }
    }
}
