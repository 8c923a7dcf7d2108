/*
 * Adds nothing to FrameLayout: its one constructor takes the Context and AttributeSet that layout
 * inflation passes.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that layouts use as a button; its background shows the pressed state. */
public class SAutoBgFrameLayout extends FrameLayout {

	public SAutoBgFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
