/*
 * Gives a ProgressBar an indeterminate CircularProgressDrawable. In the layout editor
 * (isInEditMode) it skips all attribute reading and uses the builder's defaults. Otherwise it
 * reads color, stroke width, sweep and rotation speeds, min/max sweep angles and an optional color
 * array from the styled attributes. Each attribute falls back to an app resource default. A
 * non-empty color array replaces the single color.
 */
package com.soldelix.tonot.circularprogressbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.soldelix.tonotweishi.R;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // cpbStyle is the default style attribute, so a theme can style every bar that is inflated
        // without its own style.
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            // Built with the second builder argument true and no other settings, so the layout
            // preview needs no custom resources.
            CircularProgressDrawable indeterminateDrawable = new CircularProgressDrawable.Builder(context, true)
                    .build();
            setIndeterminateDrawable(indeterminateDrawable);
        } else {
            final Resources res = context.getResources();
            // defStyleRes is 0, so values come only from the XML attributes, the defStyle theme
            // attribute and the fallbacks below.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar,
                    defStyle, 0);

            // Read as a resolved color value, so the builder receives a color;
            // the default is R.color.cpb_default_color.
            int color = a.getColor(R.styleable.CircularProgressBar_cpb_color,
                    res.getColor(R.color.cpb_default_color));
            float strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
                    res.getDimension(R.dimen.cpb_default_stroke_width));
            // The speed defaults are string resources parsed with Float.parseFloat, so a
            // non-numeric string there throws NumberFormatException during inflation.
            float sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            float rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            // 0 means no cpb_colors attribute was given, because a valid resource id is never 0.
            int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
            int minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle,
                    res.getInteger(R.integer.cpb_default_min_sweep_angle));
            int maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle,
                    res.getInteger(R.integer.cpb_default_max_sweep_angle));

            // Every value has already been copied into locals, because the TypedArray must not be
            // read after recycle().
            a.recycle();

            int[] colors = null;
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context)
                    .setSweepSpeed(sweepSpeed)
                    .setRotationSpeed(rotationSpeed)
                    .setStrokeWidth(strokeWidth)
                    .setMinSweepAngle(minSweepAngle)
                    .setMaxSweepAngle(maxSweepAngle);

            // An empty array counts as absent, so for example a zero-length array resource still
            // falls back to the single cpb_color.
            if (colors != null && colors.length > 0) {
                builder.setColors(colors);
            } else {
                builder.setColor(color);
            }

            final CircularProgressDrawable indeterminateDrawable = builder.build();
            setIndeterminateDrawable(indeterminateDrawable);
        }
    }

}
