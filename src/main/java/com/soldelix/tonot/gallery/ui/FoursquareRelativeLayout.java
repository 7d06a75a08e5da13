/*
 * A RelativeLayout that always measures square, its height taken from the width spec, and plays a
 * press animation on touch down and a release animation on up or cancel.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.soldelix.tonotweishi.R;

public class FoursquareRelativeLayout extends RelativeLayout {
	private Animation downAnimation;
	private Animation upAnimation;

	public FoursquareRelativeLayout(Context context) {
		this(context, null);
	}

	public FoursquareRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FoursquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Passing the width spec as the height spec gives the layout the same size limits in both
	 * directions.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//保持长宽比
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	/**
	 * Children get the event first. The down event is always claimed so that the matching up or
	 * cancel comes back here to play the release animation, and fillAfter holds each animation's
	 * end state.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = super.dispatchTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (downAnimation == null) {
					downAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.foursquare_down);
					downAnimation.setFillAfter(true);
				}
				startAnimation(downAnimation);
				// always claim the down event
				ret = true;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (upAnimation == null) {
					upAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.foursquare_up);
					upAnimation.setFillAfter(true);
				}
				clearAnimation();
				startAnimation(upAnimation);

				break;
		}
		return ret;
	}
}
