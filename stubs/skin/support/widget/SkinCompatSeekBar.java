/*
 * Applies no skin; skin-support's SkinCompatSeekBar reskins its thumb.
 */
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * Stand-in for skin-support's SeekBar: a plain AppCompatSeekBar.
 */
public class SkinCompatSeekBar extends AppCompatSeekBar {
    public SkinCompatSeekBar(Context context) {
        super(context);
    }

    public SkinCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
