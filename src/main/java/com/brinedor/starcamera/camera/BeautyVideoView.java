/*
 * Reports each finger-down on the video to the listener set through setVideoViewTouchListener,
 * then lets VideoView handle the event as usual.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class BeautyVideoView extends VideoView {

	/** Told of each touch on the video. */
	public interface a {
		void a();
	}

	private a mTouchListener;

	public BeautyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoViewTouchListener(a listener) {
		mTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN counts, so one tap reports once, not again for its moves or its
		// release.
		if (mTouchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchListener.a();
		}
		return super.onTouchEvent(ev);
	}
}
