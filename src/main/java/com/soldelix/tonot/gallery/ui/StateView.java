/*
 * A TextView carrying an integer state that starts at -1. The field is package-private, so only
 * code in this package can change it, and getState reads it.
 */
package com.soldelix.tonot.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StateView extends TextView {
	int state = -1;

	public StateView(Context context) {
		super(context);
	}

	public StateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getState() {
		return state;
	}
}
