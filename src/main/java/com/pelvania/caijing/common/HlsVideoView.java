/*
 * Plays a video URL in this VideoView and drives control widgets found in its parent layout.
 * startPlay stores the context, initView looks up the parent's views and attaches listeners, and
 * initHls sets the URI, starts playback, registers player listeners, creates the handler and
 * starts a one-second timer. showOrHide animates the top and bottom bars and schedules an
 * auto-hide, setFullScreen flips orientation and the fullscreen window flag, and setStatus shows
 * status text while not playing. Helper classes receive this view in their constructors; onDestroy
 * stops playback and the timer.
 */
package com.pelvania.caijing.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

/**
 * HLS 视频播放控件
 */
public class HlsVideoView extends VideoView 
{
	View mTopView;
	View mBottomView;
	
	VideoView mVideoView;
	MediaPlayer mediaPlayer;
	TextView mDurationTime;
	public SeekBar mSeekBar;
	ImageView mPlay;
	Handler mHandler;
	
	@SuppressLint("SimpleDateFormat")
	final String formatTime(long time)
	{
		// Formats a millisecond duration as minutes:seconds, e.g. 125000 ms gives 02:05.
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		// 时长按 UTC 格式化，避免本地时区偏移影响分钟数
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}
	
	OnTextSelectedListener callBack;
	String[] totalUrl;

	private void setFullScreen(boolean fullscreen, Activity activity)
	{
		try 
		{
        	 // Sets or clears the window's fullscreen flag and clears the no-limits layout flag;
        	 // any exception is logged, not thrown.
        	 WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			 if (fullscreen) {
                 attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
             } else {
                 attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
             }
             activity.getWindow().setAttributes(attrs);
             activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} 
		catch (Exception e) 
		{
			Logger.logException(e);
		}
       
	}
	
	/* 设置是否强制显示状态栏 */
	private void setStatusBarVisibility(boolean visible,Activity activity)
	{
		
		 WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		 if (visible) {
             attrs.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
         } else {
             attrs.flags &= (~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
         }
		 activity.getWindow().setAttributes(attrs);
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	
	/**
	 * 上面title的隐藏和弹出
	 */
	final void showOrHide() 
	{
		if (mTopView.getVisibility() == View.VISIBLE) 
		{
			// 如果当前是显示的，就隐藏
			mTopView.clearAnimation();
			try{
				// Assumes the stored context is an Activity; a failed cast is logged and hiding
				// continues.
				Activity activity = (Activity) context;
				String myModel = android.os.Build.MODEL;// 型号
				// For one device model with landscape requested, the bars stay shown: the method
				// returns before any hide animation starts.
				if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && myModel.equals("BTV-DL09")) {
					Logger.log("activity.getRequestedOrientation()==ActivityInfo");
					return;
				}
			}catch(Exception e){
				Logger.logException(e);
			}
			

			Animation mLoadAnimation = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);
			// The hide animations get listener objects that receive this view; visibility is not
			// changed here.
			mLoadAnimation.setAnimationListener(new HlsAnimationListener(this));
			mTopView.startAnimation(mLoadAnimation);
			
			mBottomView.clearAnimation();
			Animation mLoadAnimation1 = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
			mLoadAnimation1.setAnimationListener(new BottomHideAnimation(this));
			mBottomView.startAnimation(mLoadAnimation1);

		} 
		else 
		{
			// 如果当前隐藏，就显示
			mTopView.setVisibility(View.VISIBLE);
			mTopView.clearAnimation();
			Animation mLoadAnimation = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top);
			mTopView.startAnimation(mLoadAnimation);
			
			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation mLoadAnimation1 = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(mLoadAnimation1);

			// 5S隐藏控制栏
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, 5000);
		}
	}
	
	

	Timer mTimer;

	final void startTimer() 
	{
		// Cancels any earlier timer so only one progress task runs; the new task starts at once
		// and repeats every second on the Timer's background thread.
		if (mTimer != null) 
		{
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();
		HlsProgressTimerTask task = new HlsProgressTimerTask(this);
		mTimer.schedule(task, 0, 1000);
	}

	
	

	public HlsVideoView(Context context) {
		super(context);
	}

	public HlsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HlsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	int mVideoHeight = 0;
	int mVideoWidth = 0;
	private LinearLayout li_fullvideo;
	private TextView text_status;
	//加载中
	public static String string_load = "加载中";
	//"播放完成"
	public static String string_playfinsh = "播放完成";
	//"播放暂停"
	public static String string_playstop = "播放暂停";
	//"加载失败"
	public static String string_error = "加载失败";

	public TextView getText_status() {
		return text_status;
	}

	public int getmVideoHeight() {
		// Falls back to 360, and to 640 for width, when no size is stored, and writes the fallback
		// into the field.
		if (mVideoHeight == 0) {
			mVideoHeight = 360;
		}
		return mVideoHeight;
	}

	public int getmVideoWidth() {
		if (mVideoWidth == 0) {
			mVideoWidth = 640;
		}
		return mVideoWidth;
	}
	
	public void startPlay(Context context,String url_app)
	{
		// Entry point: stores the context the other methods cast to Activity, wires the views,
		// then starts the stream; any exception shows the error status.
		try{
			this.context=context;
			initView();
			initHls(url_app);
		}catch (Exception e) {
			setStatus(string_error);
			e.printStackTrace();
		}
		
	}

	public void initHls(String url_app) 
	{
		// Resets canfull for each new stream; setCanfull is the only other writer.
		canfull=false;
		mVideoView.setVideoURI(Uri.parse(url_app));
		mVideoView.requestFocus();
		mVideoView.start();
		mPlay.setSelected(true);
		
		// Listener objects receive this view; mHandler is created here, before the timer starts.
		mVideoView.setOnPreparedListener(new HlsPreparedListener(this));
		mVideoView.setOnErrorListener(new VideoErrorListener(this));
		mVideoView.setOnCompletionListener(new MediaCompletionListener(this));
		mHandler = new HlsProgressHandler(this);
		startTimer();
	}
	
	public void onDestroy()
	{
		// Empty status hides the text; each step checks for null, so calling before startPlay does
		// not throw here.
		setStatus("");
		if(mSeekBar!=null)mSeekBar.setProgress(0);
		if(mVideoView!=null)mVideoView.stopPlayback();
		if(mVideoView!=null)
		{
			mVideoView.suspend();
			Logger.log("mVideoView suspend");
		}
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		
	}
	
	
	
	
	Context context;
	Runnable hideRunnable = new ShowOrHideTask(this);
	private View parentView;

	public void setCallBack(OnTextSelectedListener callBack) {
		this.callBack = callBack;
	}

	public void initView() {
		

		mVideoView = this;
		if (parentView == null) {
			// The parent is looked up once and cached; the view must already sit in a parent
			// holding every id below, or findViewById returns null.
			parentView = (View) (getParent());
		}
		mDurationTime = (TextView) parentView.findViewById(R.id.total_time);
		mPlay = (ImageView) parentView.findViewById(R.id.play_btn);
		mPlay.setTag("");

		mSeekBar = (SeekBar) parentView.findViewById(R.id.seekbar);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

		mTopView = parentView.findViewById(R.id.top_layout);
		text_status=(TextView) parentView.findViewById(R.id.text_status);
		// Runs after text_status and mVideoView are both set, so the loading text can show.
		setStatus(string_load);
		li_fullvideo=(LinearLayout) parentView.findViewById(R.id.li_fullvideo);
		mBottomView = parentView.findViewById(R.id.bottom_layout);
		mVideoView.requestFocus();

		

		mVideoView.setOnTouchListener(new HlsTouchListener(this));

		mPlay.setOnClickListener(new HlsPlayClickListener(this));
		
		
		li_fullvideo.setOnClickListener(new HlsFullScreenClickListener(this));
		
	}

	

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new HlsSeekBarListener(this);

	public void setCanfull(boolean canfull) {
		this.canfull = canfull;
	}
	boolean canfull=false;
	private String errorurl="";
	public void setErrorurl(String errorurl) {
		this.errorurl = errorurl;
	}
	/**
	 * 设置为全屏或者非全屏
	 */
	public void setFullScreen() {
		Activity activity=(Activity) context;
		// Chooses by the current configuration: landscape goes to portrait with the fullscreen
		// flag cleared, anything else to landscape with it set.
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
			setFullScreen(false, activity);
		}
		else
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
			setFullScreen(true, activity);
		}
		
	}

	public void setStatus(String status) 
	{
		// Does nothing before initView; once text_status is set, mVideoView is set too.
		if (text_status != null) 
		{
			// An empty status, or any status while the video plays, hides the text view.
			if(status.equals("")){
				text_status.setVisibility(View.GONE);
			}else if(!mVideoView.isPlaying()){
				text_status.setVisibility(View.VISIBLE);
				// Successive calls cycle the dots: dotCount 1 appends one dot, 2 appends two, 3
				// appends three and resets to 0, which the increment below turns back to 1.
				if (dotCount == 1) {
					status=status+".";
				}
				if (dotCount == 2) {
					status=status+"..";
				}
				if (dotCount == 3) {
					status=status+"...";
					dotCount = 0;
				}
				text_status.setText(status);
				dotCount++;
			}else{
				text_status.setVisibility(View.GONE);
			}
			
		}
	}
	
	public void setVideoScale(int width, int height) 
	{
		// Needs existing layout params, so the view must already be in a layout; sizes are in
		// pixels.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}
	/**
	 * Starts at 1 so the first status shown gets one dot.
	 */
	int dotCount = 1;
	
}
