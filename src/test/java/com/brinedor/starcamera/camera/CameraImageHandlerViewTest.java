/*
 * Runs CameraImageHandlerActivity under Robolectric and checks the collage's drawn outlines, the
 * border and corner buttons, the share bar's animation and each share target. It also covers
 * saving and its failure, pausing, the video mode and its delete dialog. Results are read from the
 * activity's log lines, from the outlines a Robolectric canvas records, and from files written
 * under public Pictures. The save tests poll with real sleeps until the effects appear or a limit
 * passes.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.analog.palette.vintage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts the launcher Activity with an Intent and works the view as a user would. */
@RunWith(RobolectricTestRunner.class)
public class CameraImageHandlerViewTest {

	// Robolectric's screen is 320x470 px at density 1: the 3:4 template box is 222x296.
	private static final String SHARED = "bitmap 333x444";

	private ActivityController<CameraImageHandlerActivity> controller;

	private CameraImageHandlerActivity start(Intent intent) {
		// setup() runs create, start, resume and visible; idle(0) then runs whatever the main
		// looper has queued.
		controller = Robolectric.buildActivity(CameraImageHandlerActivity.class, intent).setup();
		idle(0);
		return controller.get();
	}

	/** An Intent for photos of the given widths, 60 px high. */
	private static Intent photos(int... widths) throws Exception {
		// Each photo is a blank PNG in the cache folder, named by its index, so a later call
		// overwrites an earlier call's files.
		String[] paths = new String[widths.length];
		for (int i = 0; i < widths.length; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(widths[i], 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths[i] = file.getPath();
		}
		return new Intent().putExtra("photos", paths);
	}

	private File video;

	private Activity startVideo() throws Exception {
		video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
		// An empty file is enough, but it must exist: a path to nothing is not set up, as
		// missingVideoSetsNothingUp shows.
		video.createNewFile();
		return start(new Intent().putExtra("video", video.getPath()));
	}

	private static void idle(int millis) {
		// Advances the paused main looper by that much simulated time, running the tasks and
		// animation steps that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CameraImageHandler");
		// Only the newest line under the activity's tag; null when it has logged nothing yet.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** What the collage draws now: a Robolectric canvas records each region's outline and paint. */
	private static ShadowCanvas draw(Activity activity) {
		View view = activity.findViewById(R.id.templateview);
		// A fresh canvas at the view's laid-out size, so the recorded outlines are in the view's
		// pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	private static ShadowPath.Point corner(Activity activity) {
		// Region 0's first recorded point is the start of its top-left curve, r below the corner
		// at (gap, gap + r).
		return shadowOf(draw(activity).getDrawnPath(0)).getPoints().get(0);
	}

	private static File[] savedPhotos() {
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// Lists the first folder under Pictures, which is the app's folder when that is the only
		// one written.
		return files.length == 0 ? files : files[0].listFiles();
	}

	@Test
	public void collageDrawsEachPhotoInItsRegionSplitByTheGap() throws Exception {
		ShadowCanvas canvas = draw(start(photos(40, 50)));
		assertEquals(2, canvas.getPathPaintHistoryCount());
		for (int i = 0; i < 2; i++) {
			// mBitmap is BitmapShader's private field, read by reflection to see which photo fills
			// each region.
			Bitmap photo = ReflectionHelpers.getField(canvas.getDrawnPathPaint(i).getShader(), "mBitmap");
			assertEquals(40 + 10 * i, photo.getWidth());
			// 3 px at the outer edge, half of 3 px on each side of the split at x = 111.
			List<ShadowPath.Point> points = shadowOf(canvas.getDrawnPath(i)).getPoints();
			// With radius 0 the points are the corners in drawing order. Region 0 runs from x = 3
			// to 111 - 1.5 = 109.5, region 1 from 112.5 to 222 - 3 = 219, and both bottoms lie at
			// 296 - 3 = 293.
			assertEquals(i == 0 ? 3 : 112.5, points.get(0).getX(), 0.01);
			assertEquals(i == 0 ? 109.5 : 219, points.get(1).getX(), 0.01);
			assertEquals(293, points.get(2).getY(), 0.01);
		}
	}

	@Test
	public void singleRegionHasNoGap() throws Exception {
		// A lone region spans the whole box and starts at (0, 0), so the view gives it no outer
		// gap.
		ShadowPath.Point first = corner(start(photos(40)));
		assertEquals(0, first.getX(), 0.01);
		assertEquals(0, first.getY(), 0.01);
	}

	@Test
	public void borderTapsStepTheGapAndCornerTapsTheRadius() throws Exception {
		Activity activity = start(photos(40, 50));
		// btn_flip steps the gap 3, 6, 9, then 0 and back to 3; with radius 0, the first point's x
		// equals the outer gap.
		for (int gap : new int[] { 3, 6, 9, 0, 3 }) {
			tap(activity, R.id.btn_flip);
			assertEquals(gap, corner(activity).getX(), 0.01);
		}
		// btn_radius steps the radius 7, 14, 21, then 0. The first point lies r below the corner
		// at (3, 3), so y - x = r. The cap, half the 106.5 px top side, is never reached.
		for (int radius : new int[] { 7, 14, 21, 0 }) {
			tap(activity, R.id.btn_radius);
			ShadowPath.Point first = corner(activity);
			assertEquals(radius, first.getY() - first.getX(), 0.01);
		}
	}

	@Test
	public void shareBarSlidesInAndHidesAtTheEndOfClosing() throws Exception {
		Activity activity = start(photos(40));
		View bar = activity.findViewById(R.id.continue_viewer_frame_bar_share);
		// The bar stays hidden until the share button slides it in; 1000 ms of idling lets the
		// slide finish.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		tap(activity, R.id.btn_share);
		idle(1000);
		assertEquals(View.VISIBLE, bar.getVisibility());
		tap(activity, R.id.camhandle_share_back);
		// Closing keeps the bar visible while the slide-out runs and hides it only once that
		// animation ends.
		assertEquals(View.VISIBLE, bar.getVisibility());
		idle(1000);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void shareButtonsHandOnTheirTargetWithTheRenderedCollage() throws Exception {
		Activity activity = start(photos(40, 50));
		int[] buttons = { R.id.camhandle_share_1, R.id.camhandle_share_2, R.id.camhandle_share_3, R.id.camhandle_share_4 };
		String[] targets = { "FACEBOOK", "INSTAGRAM", "TWITTER", "LINE" };
		for (int i = 0; i < 4; i++) {
			// Buttons 1 to 4 map to the targets in order, each handed the rendered bitmap.
			tap(activity, buttons[i]);
			assertEquals("share " + targets[i] + ": " + SHARED, lastLog());
		}
		tap(activity, R.id.camhandle_share_more);
		// More hands on a file Uri instead, and the file behind it must exist.
		String uri = lastLog().substring("share MORE: file://".length());
		assertTrue(new File(uri).isFile());
	}

	@Test
	public void recentShareGivesTheStoredTargetElseInstagram() throws Exception {
		Activity activity = start(photos(40));
		// Nothing is stored yet, so recent share falls back to INSTAGRAM.
		tap(activity, R.id.btn_rencent);
		assertEquals("share INSTAGRAM: " + SHARED, lastLog());
		// commit() updates the preferences before returning, so the next read sees TWITTER.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(unnamed.py.u, "TWITTER").commit();
		tap(activity, R.id.btn_share);
		tap(activity, R.id.camhandle_share_back);
		tap(activity, R.id.btn_rencent);
		assertEquals("share TWITTER: " + SHARED, lastLog());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		Activity activity = start(photos(40));
		tap(activity, R.id.btn_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void threeShotResultHandsOnTheRenderedCollage() throws Exception {
		Activity activity = start(photos(40).putExtra("three", true));
		// The three-shot confirm panel shows only when the Intent's three extra is true.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.threecapContainer).getVisibility());
		tap(activity, R.id.btn_result_ok);
		assertEquals("result: " + SHARED, lastLog());
		assertEquals(View.GONE, start(photos(40)).findViewById(R.id.threecapContainer).getVisibility());
	}

	@Test
	public void saveWritesTheRenderedCollageOnceAndTellsTheScanner() throws Exception {
		Activity activity = start(photos(40, 50));
		View tip = activity.findViewById(R.id.savetip);
		tap(activity, R.id.btn_save);
		// The save tip shows at once; the file and the scan come later, hence the poll of up to 10
		// s.
		assertEquals(View.VISIBLE, tip.getVisibility());
		long end = System.currentTimeMillis() + 10000;
		while (ShadowMediaScannerConnection.getSavedPaths().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		File[] saved = savedPhotos();
		// Exactly one file in the app's folder, and the scanner was handed its absolute path.
		assertEquals(1, saved.length);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		// The saved image has the shared size, 333x444, not the 222x296 of the box.
		assertEquals(333, size.outWidth);
		assertEquals(444, size.outHeight);
		// Robolectric draws no frames: the fade is run to its end as a drawn frame would.
		Animation fade = tip.getAnimation();
		// Asking for the transformation at the fade's last moment ends it, so what the view does
		// at its end runs.
		fade.getTransformation(fade.getStartTime() + fade.getDuration(), new Transformation());
		assertEquals(View.INVISIBLE, tip.getVisibility());
		// The save button was used: pausing saves nothing more.
		controller.pause();
		assertEquals(1, savedPhotos().length);
	}

	@Test
	public void failedSaveLeavesTheButtonsWorking() throws Exception {
		Activity activity = start(photos(40));
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// A plain file with the app folder's name makes the photo write fail, so the save gets no
		// file back.
		new File(pictures, activity.getString(R.string.app_name)).createNewFile();
		tap(activity, R.id.btn_save);
		long end = System.currentTimeMillis() + 5000;
		while (lastLog() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Taps again every 20 ms until a share is logged, for at most 5 s.
			tap(activity, R.id.camhandle_share_1);
		}
		assertEquals("share FACEBOOK: " + SHARED, lastLog());
	}

	@Test
	public void pauseSavesOnceAndAListenerlessSaveTapNothing() throws Exception {
		CameraImageHandlerActivity activity = start(photos(40));
		activity.mView.setLisenter(null);
		tap(activity, R.id.btn_save);
		assertEquals(0, savedPhotos().length);
		// Pause, resume, pause yields one photo: the second pause adds nothing.
		controller.pause().resume().pause();
		assertEquals(1, savedPhotos().length);
	}

	@Test
	public void unlaidOutViewSavesNothingOnPause() throws Exception {
		// A view never added to a window has zero size.
		CameraImageHandlerView view = new CameraImageHandlerView(RuntimeEnvironment.getApplication(), null);
		view.setTemplateAndBmp(new ArrayList<Bitmap>(), new unnamed.ru());
		view.savePhotoWhenPause();
		assertEquals(0, savedPhotos().length);
	}

	@Test
	public void videoPlaysPausesAndSharesItsPath() throws Exception {
		Activity activity = startVideo();
		ShadowVideoView player = shadowOf((android.widget.VideoView) activity.findViewById(R.id.vvcameracapture));
		assertEquals(video.getAbsolutePath(), player.getVideoPath());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		tap(activity, R.id.camhandle_share_2);
		assertEquals("share video INSTAGRAM: " + video.getPath(), lastLog());
		tap(activity, R.id.camhandle_share_more);
		assertEquals("share video MORE: " + video.getPath(), lastLog());
		// A touch on the video closes an open share bar.
		tap(activity, R.id.btn_share);
		View bar = activity.findViewById(R.id.continue_viewer_frame_bar_share);
		// A raw ACTION_DOWN, which dispatchTouchEvent passes on to the view's onTouchEvent.
		activity.findViewById(R.id.vvcameracapture).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle(1000);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		controller.pause();
		// stopPlayVideo on pause leaves the player in the PAUSE state.
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
	}

	@Test
	public void missingVideoSetsNothingUp() throws Exception {
		Activity activity = start(new Intent().putExtra("video", "/nowhere/v.mp4"));
		// A path to no file leaves the player without a path.
		assertNull(shadowOf((android.widget.VideoView) activity.findViewById(R.id.vvcameracapture)).getVideoPath());
	}

	@Test
	public void deleteDialogYesDeletesTheVideoAndClosesNoKeepsIt() throws Exception {
		Activity activity = startVideo();
		// In video mode the save button opens a delete dialog instead of saving.
		tap(activity, R.id.btn_save);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(video.exists());
		tap(activity, R.id.btn_save);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(video.exists());
		// The deletion is passed to the media scanner with the video's path, so the gallery drops
		// the video.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteFileEmptiesAFolderDepthFirst() throws Exception {
		CameraImageHandlerActivity activity = start(photos(40));
		File dir = new File(activity.getCacheDir(), "d");
		new File(dir, "sub").mkdirs();
		new File(dir, "sub/f").createNewFile();
		new File(dir, "f").createNewFile();
		// Reached through the package-private mView field; deleteFile must remove the nested files
		// before each folder.
		activity.mView.deleteFile(dir);
		assertFalse(dir.exists());
	}
}
