/*
 * Starts the result screen. It builds a CameraImageHandlerView, registers itself as the view's
 * listener, and gives the view either the photos or the video path. The photos are split into a
 * collage of equal vertical strips. The photo extra wins when both extras are present. Every
 * listener callback only writes a line to the log under the CameraImageHandler tag, except
 * onClose, which also finishes the Activity.
 */
package com.brinedor.starcamera.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.brinedor.starcamera.commonview.EnumState.ShareState;

import java.util.ArrayList;

import unnamed.rt;
import unnamed.ru;

/**
 * The start: shows the result view for the photos (string-array extra "photos", image file paths)
 * or the video (string extra "video") that its Intent names; boolean extra "three" marks a
 * three-shot capture.
 */
public class CameraImageHandlerActivity extends Activity implements CameraImageHandlerView.ShareListener {

	private static final String TAG = "CameraImageHandler";

	CameraImageHandlerView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new CameraImageHandlerView(this, null);
		setContentView(mView);
		mView.setLisenter(this);

		String[] photos = getIntent().getStringArrayExtra("photos");
		String video = getIntent().getStringExtra("video");
		if (photos != null) {
			// One equal vertical strip a photo, on a 3:4 template.
			ru template = new ru();
			template.c = 3f / 4;
			ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();
			for (int i = 0; i < photos.length; i++) {
				// A path that BitmapFactory can't decode adds null to the list.
				bmps.add(BitmapFactory.decodeFile(photos[i]));
				// Strip i spans i/n to (i+1)/n of the width: with two photos, 0 to 0.5 and 0.5 to
				// 1.
				float left = (float) i / photos.length, right = (float) (i + 1) / photos.length;
				rt region = new rt();
				region.a.add(new PointF(left, 0));
				region.a.add(new PointF(right, 0));
				region.a.add(new PointF(right, 1));
				region.a.add(new PointF(left, 1));
				// b gets the same corners in the same order, from top-left round to bottom-left.
				region.b.addAll(region.a);
				template.a.add(region);
			}
			mView.setTemplateAndBmp(bmps, template);
		} else if (video != null) {
			mView.setVideoView(video);
			mView.startPlayVideo();
		}
		// Set after either branch, and also when the Intent names neither photos nor a video.
		mView.setIsThreeCapture(getIntent().getBooleanExtra("three", false));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.stopPlayVideo();
		// Runs on every pause, after the video is stopped.
		mView.savePhotoWhenPause();
	}

	@Override
	public void onShare(ShareState state, Bitmap bitmap) {
		Log.i(TAG, "share " + state + ": bitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
	}

	@Override
	public void onShare(ShareState state, Uri uri) {
		Log.i(TAG, "share " + state + ": " + uri);
	}

	@Override
	public void onClose() {
		Log.i(TAG, "close");
		finish();
	}

	@Override
	public void onResult(Bitmap bitmap) {
		Log.i(TAG, "result: bitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
	}

	@Override
	public void onShareVideo(ShareState state, String strVideoPath) {
		Log.i(TAG, "share video " + state + ": " + strVideoPath);
	}
}
