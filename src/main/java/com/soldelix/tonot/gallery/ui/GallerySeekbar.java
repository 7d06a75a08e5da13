/*
 * A seek bar whose touch input can be switched off with setSeekable, and whose touch handling
 * never lets an exception escape.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GallerySeekbar extends AppCompatSeekBar {
	boolean seekable = true;

	public GallerySeekbar(Context context) {
		super(context);
	}

	public GallerySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void setSeekable(boolean able) {
		seekable = able;
	}

	/**
	 * Returns false, leaving the event unconsumed, both when seeking is disabled and when the base
	 * class throws.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (seekable) {
			try {
				return super.onTouchEvent(event);
			} catch(Exception e) {
				return false;
			}
		}
		return false;
	}

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
