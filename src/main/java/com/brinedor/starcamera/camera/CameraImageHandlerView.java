/*
 * Review screen shown after a capture: it presents either a photo laid out in a multi-region
 * template or a recorded video, with controls for border width, corner radius, save or delete, and
 * a row of share targets. Clicks go through two listeners: clickListener handles local UI (back,
 * border, radius, opening and closing the share panel), while shareListener hands results to the
 * host through ShareListener. The host picks the mode by calling setTemplateAndBmp or
 * setVideoView, which set isPlayPhoto. Every photo action then renders the template view into a
 * bitmap through prepareTempBmp, and every video action passes the stored video path instead.
 */
package com.brinedor.starcamera.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.analog.palette.vintage.R;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.commonview.EnumState.ShareState;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.abb;
import unnamed.of;
import unnamed.py;
import unnamed.qd;
import unnamed.rt;
import unnamed.ru;

import wantu.sephiroth.android.library.imagezoom.TRoundImageViewLayout;

public class CameraImageHandlerView extends FrameLayout {

	private String TAG = CameraImageHandlerView.class.getSimpleName();

	TRoundImageViewLayout mTemplateView;
	FrameLayout mThreeContainer;
	ImageView mBtnThreeResult;

	SAutoBgFrameLayout mBtnBack;
	SAutoBgFrameLayout mBtnRencent;
	SAutoBgFrameLayout mBtnShare;
	SAutoBgFrameLayout mBtnSave;
	SAutoBgFrameLayout mBtnEdge;
	SAutoBgFrameLayout mBtnRadius;
	ImageView mBtnShare1;
	ImageView mBtnShare2;
	ImageView mBtnShare3;
	ImageView mBtnShare4;
	ImageView mBtnShareMore;

	LinearLayout mBtnShareBack;
	FrameLayout mShareContainer;

	public BeautyVideoView mVideoPlayer;
	/**
	 * Path given to setVideoView; used for playback, video sharing and deletion.
	 */
	private String mStrMovieName;
	private MediaController mediaco;

	/**
	 * Share target used by the recent button, re-read in setRecentBtnDrawable each time the share
	 * panel is closed.
	 */
	private ShareState mRencentState;

	/**
	 * Both counters start at 1 in init and cycle 1, 2, 3, 0, 1 as their buttons are clicked; each
	 * click applies the current value as a multiplier before advancing.
	 */
	int curEdgeState;
	int curRadiusState;

	FrameLayout mSaveTipView;


	public void setLisenter(ShareListener listener){
		this.mListener = listener;
	}

	public CameraImageHandlerView(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public CameraImageHandlerView(Context context, AttributeSet attrs, int defStyle ){
		super(context, attrs, defStyle);
		init();
	}


	/**
	 * Shared by both constructors: inflates the layout into this view, binds the child views,
	 * wires each button to one of the two click listeners and sets the starting state.
	 */
	private void init(){



		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_handle_camimage, this, true);

		mTemplateView = (TRoundImageViewLayout)findViewById(R.id.templateview);

		mBtnBack  = (SAutoBgFrameLayout)findViewById(R.id.btn_back);
		mBtnRencent = (SAutoBgFrameLayout)findViewById(R.id.btn_rencent);
		mBtnShare = (SAutoBgFrameLayout)findViewById(R.id.btn_share);
		mBtnSave = (SAutoBgFrameLayout)findViewById(R.id.btn_save);
		mBtnEdge = (SAutoBgFrameLayout)findViewById(R.id.btn_flip);
		mBtnRadius = (SAutoBgFrameLayout)findViewById(R.id.btn_radius);

		mBtnShare1  = (ImageView)findViewById(R.id.camhandle_share_1);
		mBtnShare2  = (ImageView)findViewById(R.id.camhandle_share_2);
		mBtnShare3  = (ImageView)findViewById(R.id.camhandle_share_3);
		mBtnShare4  = (ImageView)findViewById(R.id.camhandle_share_4);
		mBtnShareMore  = (ImageView)findViewById(R.id.camhandle_share_more);

		mBtnShareBack = (LinearLayout)findViewById(R.id.camhandle_share_back);
		mShareContainer = (FrameLayout)findViewById(R.id.continue_viewer_frame_bar_share);

		mVideoPlayer = (BeautyVideoView) findViewById(R.id.vvcameracapture);

		mSaveTipView = (FrameLayout)findViewById(R.id.savetip);

		mThreeContainer = (FrameLayout)findViewById(R.id.threecapContainer);
		mBtnThreeResult = (ImageView)findViewById(R.id.btn_result_ok);

		mBtnThreeResult.setOnClickListener(shareListener);

		mBtnShare1.setOnClickListener(shareListener);
		mBtnShare2.setOnClickListener(shareListener);
		mBtnShare3.setOnClickListener(shareListener);
		mBtnShare4.setOnClickListener(shareListener);
		mBtnShareMore.setOnClickListener(shareListener);

		mBtnShareBack.setOnClickListener(clickListener);

		mBtnBack.setOnClickListener(clickListener);
		mBtnRencent.setOnClickListener(shareListener);
		mBtnSave.setOnClickListener(shareListener);
		mBtnShare.setOnClickListener(clickListener);

		mBtnRadius.setOnClickListener(clickListener);
		mBtnEdge.setOnClickListener(clickListener);

		mVideoPlayer.setVideoViewTouchListener(videoTouchListener);


		curEdgeState  = 1;
		curRadiusState = 1;

		// The field initializer for isSimpleChinese runs before the constructor body, so this
		// false is what stays in effect and picks the non-Chinese share targets and default.
		isSimpleChinese =false;
		mShareContainer.setVisibility(View.INVISIBLE);
		setRecentBtnDrawable();


		initFlurry();
	}

	/**
	 * Starts two timed events; each is ended once, on the first photo save and on the first recent
	 * share in photo mode.
	 */
	private void initFlurry(){
		FlurryAgent.logEvent("StartShowCameraHandler");

		FlurryAgent.logEvent("Time_SavePhotoClicked",true);
		FlurryAgent.logEvent("Time_RencentShareClicked",true);



	}


	/**
	 * Looks up the stored recent target through py.a, falling back to WECHAT or INSTAGRAM
	 * depending on isSimpleChinese.
	 */
	private void setRecentBtnDrawable() {
		mRencentState = ShareState.toEnum(py.a(py.u,
				isSimpleChinese?ShareState.WECHAT.toString():ShareState.INSTAGRAM.toString()) );

	}
	private void setShareItemState(){
	}



	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
				closeView();
				FlurryAgent.logEvent("CameraHandler_BackClicked");
				break;

			case R.id.btn_flip:

				// Width is curEdgeState times of.a(getContext(), 3): the first click applies 1x,
				// then 2x, 3x, then 0x, and the fifth click returns to 1x.
				int border_width = curEdgeState * of.a(getContext(), 3);
				mTemplateView.changeViewEdge(border_width);

				curEdgeState ++;
				curEdgeState = curEdgeState % 4 ;

				FlurryAgent.logEvent("CameraHandler_BorderClicked");

				break;

			case R.id.btn_radius:

				// Same cycle as the border, with of.a(getContext(), 7) as the step: 1x, 2x, 3x,
				// 0x, then repeating.
				int round_radius = curRadiusState * of.a(getContext(), 7);
				mTemplateView.changeViewCorner(round_radius);

				curRadiusState ++;
				curRadiusState = curRadiusState % 4 ;

				FlurryAgent.logEvent("CameraHandler_RadiusClicked");

				break;
			case R.id.btn_share:

				// Passing true keeps the panel visible after the slide-in ends; the close button
				// and a video touch slide it out with false, which hides it.
				setAnimation(mShareContainer,R.anim.share_in,true);

				if (isPlayPhoto) {
					FlurryAgent.logEvent("CameraHandler_PhotoShareShowClicked");
				}else {
					FlurryAgent.logEvent("CameraHandler_VideoShareShowClicked");
				}
				break;
			case R.id.camhandle_share_back:
				setAnimation(mShareContainer,R.anim.share_out,false);
				FlurryAgent.logEvent("CameraHandler_ShareTabCloseClicked");
				setRecentBtnDrawable();
				break;
			default:
				break;
			}
		}
	};

	private boolean isSaving = false;

	private OnClickListener shareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every button routed here does nothing until a listener is set, and does nothing
			// while a photo save is running; isSaving is cleared on the save thread once the save
			// returns, written or not.
			if (mListener != null && !isSaving ) {
				switch (v.getId()) {
				case R.id.btn_save:

					// In photo mode this button saves; in video mode the same button asks to
					// delete the video.
					if (isPlayPhoto) {

						if(isFirstSavePhoto){
							isFirstSavePhoto = false;
							FlurryAgent.endTimedEvent("Time_SavePhotoClicked");
						}
						FlurryAgent.logEvent("PhotoHandle_BtnPhotoSave");

						isSaving = true;
						saveTipAnim();

						// The bitmap is drawn here on the click thread; only the file write
						// through qd runs on the background thread.
						final Bitmap bmp = prepareTempBmp();


						Thread saveThread = new Thread( new Runnable() {
							@Override
							public void run() {

								// qd.a returns the written file or null; the path is passed on to
								// qd.a with the application context only when a file came back.
								File saveFile = qd.a(bmp);
								if (saveFile != null) {
									qd.a(saveFile.getAbsolutePath(), InstaCameraApplication.a);
								}

								isSaving = false;

							}
						});
						saveThread.start();


					}else {
						FlurryAgent.logEvent("PhotoHandle_BtnVideoDelete");
						onClickDelMovie();
					}
					break;

				// Sends the current result to the stored recent target, as a rendered bitmap in
				// photo mode or as the video path otherwise.
				case R.id.btn_rencent:
					if (isPlayPhoto) {

						if(isFirstRencentShare){
							isFirstRencentShare = false;
							FlurryAgent.endTimedEvent("Time_RencentShareClicked");
						}

						Bitmap bitmap = prepareTempBmp();
						mListener.onShare(mRencentState, bitmap);
					}else {
						mListener.onShareVideo(mRencentState,mStrMovieName);
					}
					break;
				// Buttons 1 to 4 map to FACEBOOK, INSTAGRAM, TWITTER, LINE when isSimpleChinese is
				// false, as init leaves it, and to WECHAT, SINA, QQ, and MOMENT for photos or
				// FACEBOOK for videos when it is true.
				case R.id.camhandle_share_1:
				{

					ShareState shareState = ShareState.WECHAT ;
					if (!isSimpleChinese) {
						shareState = ShareState.FACEBOOK;
					}
					if (isPlayPhoto) {
						FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + shareState.toString());
						Bitmap bitmap = prepareTempBmp();
						mListener.onShare(shareState, bitmap);
					} else {
						FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + shareState.toString());
						mListener.onShareVideo(shareState, mStrMovieName);
					}
				}
					break;
				case R.id.camhandle_share_2:
				{

					ShareState shareState = ShareState.INSTAGRAM ;
					if (isSimpleChinese) {
						shareState = ShareState.SINA;
					}
					if (isPlayPhoto) {
						FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + shareState.toString());
						Bitmap bitmap = prepareTempBmp();
						mListener.onShare(shareState, bitmap);
					} else {
						mListener.onShareVideo(shareState, mStrMovieName);
						FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + shareState.toString());
					}
				}
					break;
				case R.id.camhandle_share_3:
				{
					ShareState shareState = ShareState.TWITTER ;
					if (isSimpleChinese) {
						shareState = ShareState.QQ;
					}
					if (isPlayPhoto) {
						FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + shareState.toString());
						Bitmap bitmap = prepareTempBmp();
						mListener.onShare(shareState, bitmap);
					} else {
						mListener.onShareVideo(shareState, mStrMovieName);
						FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + shareState.toString());
					}
				}
					break;
				case R.id.camhandle_share_4:
				{
					ShareState shareState = ShareState.LINE;
					if (isSimpleChinese) {
						shareState = isPlayPhoto?ShareState.MOMENT:ShareState.FACEBOOK;
					}
					if (isPlayPhoto) {
						FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + shareState.toString());
						Bitmap bitmap = prepareTempBmp();
						mListener.onShare(shareState, bitmap);
					} else {
						mListener.onShareVideo(shareState, mStrMovieName);
						FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + shareState.toString());
					}
				}
					break;
				// For MORE, photos are handed over as a file Uri from prepareTempBmpPath rather
				// than as a bitmap; that Uri is null if no temp file was written.
				case R.id.camhandle_share_more:
					if (isPlayPhoto) {
						Uri uri = prepareTempBmpPath();
						mListener.onShare(ShareState.MORE, uri);
					} else {
						mListener.onShareVideo(ShareState.MORE, mStrMovieName);
					}
					break;
				// Result button of the three-capture container; it always renders the template,
				// whatever isPlayPhoto holds.
				case R.id.btn_result_ok:
					Bitmap bitmap = prepareTempBmp();
					mListener.onResult(bitmap);
					break;
				default:
					break;
				}
			}
		}
	};

	public void closeView() {
		if (mListener != null) {
			mListener.onClose();
		}
	}

	/**
	 * Renders the template, writes it through qd.b, and wraps the returned file in a file Uri;
	 * returns null when qd.b returns null.
	 */
	private Uri prepareTempBmpPath() {

		Uri uri = null;

		Bitmap bitmap  = prepareTempBmp();

		File tempFile = qd.b(bitmap);

		if (tempFile != null) {
			uri = Uri.fromFile(tempFile);
		}
		return uri;
	}




	/**
	 * Returns null until the template view has been laid out with a non-zero width and height.
	 * Otherwise it draws the view at 1.5x: a 600 x 800 view gives a 900 x 1200 bitmap, and the
	 * canvas scale makes the view fill it, with anti-aliasing and bitmap filtering added by the
	 * draw filter.
	 */
	private Bitmap prepareTempBmp() {

		Bitmap bitmap = null;


		if (mTemplateView != null && mTemplateView.getWidth() > 0 && mTemplateView.getHeight() > 0) {
				
				bitmap = Bitmap.createBitmap((int) (mTemplateView.getWidth() * 1.5), (int) (mTemplateView.getHeight() * 1.5), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.scale(1.5f, 1.5f);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				mTemplateView.draw(canvas);

		}

		return bitmap;
	}


	/**
	 * Recursive delete: a directory has each child deleted first, depth first, and is then removed
	 * itself; a path that does not exist is left alone.
	 */
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * Shows a yes/no dialog; on yes the video file is deleted, its path is passed to qd.a with the
	 * context, and the host is told to close. No does nothing.
	 */
	private void onClickDelMovie() {
		new AlertDialog.Builder(getContext()).setMessage("delete video").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				File file = new File(mStrMovieName);
				deleteFile(file);
				qd.a(mStrMovieName, getContext());

				if (mListener != null) {
					mListener.onClose();
				}
			}
		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	/**
	 * Makes the view visible before starting so the animation can be seen. With autoHide false the
	 * view is set INVISIBLE when the animation ends; with true it stays visible.
	 */
	private void setAnimation(final View view, int animRes,final boolean autoHide) {
		view.setVisibility(View.VISIBLE);
		Animation inAnim = AnimationUtils.loadAnimation(InstaCameraApplication.a, animRes);

		inAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				if(!autoHide) view.setVisibility(View.INVISIBLE);

			}
		});

		view.startAnimation(inAnim);


	}
	/**
	 * True means photo mode, false video mode; every share and save branch reads it to choose
	 * between a rendered bitmap and mStrMovieName.
	 */
	private boolean isPlayPhoto = true;
	
	/**
	 * Switches between template and video player; the border and radius buttons are shown only in
	 * photo mode.
	 */
	private void EnableImageView(boolean isPhoto) {
		isPlayPhoto = isPhoto;
		if (!isPhoto) {
			mVideoPlayer.setVisibility(View.VISIBLE);
			mTemplateView.setVisibility(View.GONE);
			mBtnEdge.setVisibility(View.GONE);
			mBtnRadius.setVisibility(View.GONE);
		}else {
			mTemplateView.setVisibility(View.VISIBLE);
			mVideoPlayer.setVisibility(View.GONE);
			mBtnEdge.setVisibility(View.VISIBLE);
			mBtnRadius.setVisibility(View.VISIBLE);
		}

		setShareItemState();
	}


    /**
     * Sizes the template view from r.c, used as width over height, inside the display minus
     * of.a(getContext(), 20) across and of.a(getContext(), 174) down. It then turns each region's
     * proportional points into pixels and hands them to the template view with the bitmaps.
     */
    public void setTemplateAndBmp(ArrayList<Bitmap> bmps, ru r) {
		EnableImageView(true);

		float templateRatio = r.c;

		float availableWidth = getResources().getDisplayMetrics().widthPixels - of.a(getContext(), 20);
		float availableHeight = getResources().getDisplayMetrics().heightPixels - of.a(getContext(), 174);

		int vwidth = (int) (availableHeight * templateRatio);
		int vheight = (int) availableHeight;

		// Fits the template inside the available box at its own aspect ratio. With availableWidth =
		// 1000, availableHeight = 1500 and ratio 0.75, 0.75 > 0.667, so the width is the limit:
		// 1000 x 1333. With ratio 0.5, the height is the limit: 750 x 1500.
		if (templateRatio > availableWidth / availableHeight) {
			vwidth = (int) availableWidth;
			vheight = (int) (availableWidth / templateRatio);
		}

		FrameLayout.LayoutParams templateLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		templateLP.gravity = Gravity.CENTER;
		templateLP.width = vwidth;
		templateLP.height = vheight;
		mTemplateView.setLayoutParams(templateLP);


		List<List<Point>> pixelPointsList = new ArrayList<>();
		List<List<PointF>> sortedPointsList = new ArrayList<List<PointF>>();
		// Each proportional point is scaled by the chosen size: (0.5, 0.25) in a 1000 x 1333 view
		// becomes (500, 333) after truncation. region.b is passed on unchanged.
		for (int i = 0; i < r.a.size();i++) {
			rt region = r.a.get(i);
			List<PointF> proportions = region.a;
			List<Point> points = new ArrayList<Point>();
			for (int j = 0; j < proportions.size(); j++) {
				float x = vwidth * proportions.get(j).x;
				float y = vheight * proportions.get(j).y;
				Point point = new Point((int) x, (int) y);
				points.add(point);
			}

			pixelPointsList.add(points);

			sortedPointsList.add(region.b);
		}

		int gap = of.a(getContext(), 3);
		// A template with a single region gets no gap between regions.
		if (r.a.size() == 1) {
			gap = 0;
		}


		abb info = new abb(pixelPointsList, sortedPointsList, bmps, 2, false, true, 0);
		info.a(gap);
		info.c(gap);
		mTemplateView.configByInfo(info);
	}
    
    private String tempImageurl;
	/**
	 * Stores the path, switches to video mode and sizes the player to 3:4 (width to height) within
	 * the screen height minus of.a(getContext(), 154). With a 1080 x 1920 screen and 300
	 * subtracted, the height is 1620; 1080 / 1620 = 0.667 < 0.75, so the width is the limit and
	 * the player is 1080 x 1440. A new MediaController is made on each call, but it is attached
	 * only when the file exists; exceptions go to Crashlytics.
	 */
	public void setVideoView(String path){

		if (mVideoPlayer != null) {
			mVideoPlayer.setZOrderOnTop(true);
		}
		mStrMovieName = path;
		EnableImageView(false);

		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;


		int videoHeight = screenHeight - of.a(getContext(), 154);
		int videoWidth = 0;

		if (screenWidth/(float)videoHeight < 0.75 ) {
			videoWidth = screenWidth;
			videoHeight = (int)(screenWidth * 4. / 3);
		}else {
			videoWidth = (int)(videoHeight * 3. / 4);
		}

		FrameLayout.LayoutParams videoLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		videoLP.gravity = Gravity.CENTER;
		videoLP.height = videoHeight;
		videoLP.width = videoWidth;
		mVideoPlayer.setLayoutParams(videoLP);

		mediaco = new MediaController(getContext());

		if (mStrMovieName != null) {
			try {
				File file = new File(mStrMovieName);
				if (file.exists()) {
					mVideoPlayer.setVideoPath(file.getAbsolutePath());
					mVideoPlayer.setMediaController(mediaco);
					mediaco.setMediaPlayer(mVideoPlayer);
					mVideoPlayer.requestFocus();
				}
			} catch (Exception e) {
				Crashlytics.logException(e);
			}

		}
	}

	/**
	 * Playback starts only in video mode, that is after setVideoView.
	 */
	public void startPlayVideo(){
		if (mVideoPlayer != null && !isPlayPhoto) {
			mVideoPlayer.start();
		}
	}

	/**
	 * Pauses by dispatching a media-pause key to the controller. isPlayPhoto is false only after
	 * setVideoView, which also creates mediaco.
	 */
	public void stopPlayVideo(){
		if (mVideoPlayer != null && !isPlayPhoto) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
			mediaco.dispatchKeyEvent(event);
		}
	}

    /**
     * Touching the video slides the share panel out, but only while it is visible.
     */
    private BeautyVideoView.a videoTouchListener = new BeautyVideoView.a() {

        @Override
        public void a() {
			if (mShareContainer.getVisibility() == View.VISIBLE) {

				setAnimation(mShareContainer,R.anim.share_out,false);
			}



        }
    };

	/**
	 * Shows the save tip, runs the save_tip animation on it, and hides it again when the animation
	 * ends.
	 */
	private void saveTipAnim(){
		mSaveTipView.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.save_tip);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSaveTipView.setVisibility(View.INVISIBLE);
			}
		});

		mSaveTipView.setAnimation(animation);
		animation.startNow();
	}

	private ShareListener mListener;
	/**
	 * Host callbacks: onShare with a bitmap for named targets or a Uri for MORE, onShareVideo with
	 * the video path, onResult from the three-capture button, and onClose from back or after a
	 * delete.
	 */
	public interface ShareListener {

		void onShare(ShareState state, Bitmap bitmap);
		void onShare(ShareState state, Uri uri);
		void onClose();
		void onResult(Bitmap bitmap);
		void onShareVideo(ShareState state, String strVideoPath);
		
	}

	boolean isSimpleChinese = true;

	/**
	 * isFirstSavePhoto is shared by the save button and savePhotoWhenPause. Once either has
	 * cleared it, the button no longer ends the timed event and pausing no longer saves.
	 */
	private  boolean isFirstSavePhoto = true;
	private  boolean isFirstRencentShare = true;

	/**
	 * Saves the photo once on pause, only in photo mode and only if the save button has not been
	 * used yet. It runs on the calling thread. Any exception is caught and printed, including the
	 * one thrown when qd.a returns no file.
	 */
	public void savePhotoWhenPause(){

		if (isFirstSavePhoto && isPlayPhoto) {
			isFirstSavePhoto = false;

			try {
				Bitmap bmp = prepareTempBmp();

				File saveFile = qd.a(bmp);

				qd.a(saveFile.getAbsolutePath(), InstaCameraApplication.a);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private boolean isThreeCapture = false ;

	/**
	 * Shows the container holding the result button when true and removes it from layout when
	 * false.
	 */
	public void setIsThreeCapture(boolean thr){

		isThreeCapture = thr;

		if (isThreeCapture) {
			mThreeContainer.setVisibility(View.VISIBLE);

		}else {
			mThreeContainer.setVisibility(View.GONE);
		}
	}


}
