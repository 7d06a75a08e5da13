/* Stand-in for castorflex's CircularProgressDrawable (smoothprogressbar's circular module, not on Maven Central):
   an indeterminate spinner arc whose sweep grows and shrinks while it turns, with the builder members the callers use. */
package fr.castorflex.android.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_ROUNDED = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator animator;
    private float phase;

    CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed, int minSweepAngle, int maxSweepAngle, int style) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(style == STYLE_ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(colors[0]);
        // Unlike castorflex's drawable, which drives rotation and sweep with separate animators
        // and interpolators, this stub derives colour, sweep and start angle from a single linear
        // 2000 ms loop, with sweepSpeed and rotationSpeed scaling that one phase.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // One cycle: the arc grows from min to max sweep and shrinks back, turning all the while;
        // each cycle takes the next colour.
        float cycle = phase * sweepSpeed;
        int colorIndex = (int) Math.floor(cycle) % colors.length;
        float t = cycle - (float) Math.floor(cycle);
        float grow = t < 0.5f ? t * 2 : (1 - t) * 2;
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * grow;
        float start = 360f * phase * rotationSpeed + 360f * t;
        paint.setColor(colors[Math.abs(colorIndex)]);
        canvas.drawArc(arcBounds, start % 360f, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = strokeWidth / 2f + .5f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    public static class Builder {
        private final Context context;
        private int[] colors;
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;
        private int style = STYLE_ROUNDED;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean editMode) {
            this.context = context;
            this.strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
            this.colors = new int[]{0xFF33B5E5};
        }

        /**
         * Takes a colour resource id (as the callers pass) or a plain ARGB colour.
         */
        public Builder setColor(int color) {
            this.colors = new int[]{resolveColor(color)};
            return this;
        }

        public Builder color(int color) {
            return setColor(color);
        }

        public Builder setColors(int[] colors) {
            int[] resolved = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                resolved[i] = resolveColor(colors[i]);
            }
            this.colors = resolved;
            return this;
        }

        public Builder setSweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder setRotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder speed(float speed) {
            this.sweepSpeed = speed;
            this.rotationSpeed = speed;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            return setStrokeWidth(strokeWidth);
        }

        public Builder setMinSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder setMaxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        /**
         * @param style STYLE_NORMAL (square ends) or STYLE_ROUNDED
         */
        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * Unlike castorflex's builder, which keeps the int it is given as an ARGB colour, this
         * stub first looks up a value whose top byte is 0x7f or 0x01 as a colour resource, so
         * 0x7f060012 is resolved through the resources, and a plain colour with alpha 0x7f or 0x01
         * is kept only when that lookup throws.
         */
        private int resolveColor(int value) {
            int type = value >>> 24;
            if (type == 0x7f || type == 0x01) {
                try {
                    return context.getResources().getColor(value);
                } catch (Exception e) {
                    // not a resource: a colour with that alpha
                }
            }
            return value;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle, style);
        }
    }
}
