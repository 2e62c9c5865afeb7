/*
 * Plays a remote video by downloading it in 1 MiB segments to local storage. startPlay stores the
 * URL and activity and resets the download flags. init then binds the controls found in the parent
 * view, wipes and recreates a cache directory on external storage, and starts a FileLengthRunnable
 * on a new thread. startdownload queues RangeDownloadThread tasks for the segment chosen by sec,
 * and changeSize counts incoming bytes, posting CACHE_VIDEO_FINSH to mHandler once more than a
 * segment has arrived. The isdowning and iserror flags gate new downloads, and cancelTask clears
 * the handler, the pool and the tracked threads.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.RangeDownloadThread;
import com.pelvania.caijing.util.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载一段视频然后再播放的类
 * 
 */
public class OneVideoView extends VideoView {

	/**
	 * Message codes sent to mHandler to report playback start and the caching steps.
	 */
	static final int VIDEO_BEGIN = 99;
	static final int CACHE_VIDEO_FINSH = 101;
	static final int CACHE_VIDEO_UPDATE = 102;
	static final int CACHE_VIDEO_ALL_END = 103;
	static final int CACHE_VIDEO_ERROR = 105;
	VideoView mVideoView;
	Handler mHandler;

	/**
	 * Size of one download segment in bytes (1,048,576).
	 */
	static final int LENGH_CACHE = 1024 * 1024;

	int threadCount = 1;
	ExecutorService mThreadPool = null;
	private String remoteUrl;
	String localUrl = "";
	String path;

	/**
	 * Index of the current 1 MiB segment; startdownload multiplies it by LENGH_CACHE to get the
	 * byte offset.
	 */
	int length_Duration = 0;

	int sec = 0;

	int seekpos = 0;

	boolean isdowning = false;

	boolean iserror = false;

	long length_readSize = 0;

	/**
	 * Remote content length in bytes, or -1 when it is unknown or the request failed.
	 */
	long length_file = 0;

	/**
	 * How many bytes the last computed range ran past the end of the file before it was clipped.
	 */
	long endfile = 0;

	CallBackPlay callBackPlay;

	int mPositionWhenPaused = 0;

	private View parentView;

	int cachecount = 0;

	/**
	 * 下载的线程
	 */
	List listThread = new ArrayList();

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new VideoSeekBarListener(
			this);

	/** 进度条拖动监听响应事件  滑动绑定的进度条seekBar */
	public SeekBar mSeekBar;

	ImageView mPlay;

	public TextView mDurationTime;

	Activity activity;

	Context context;

	private LinearLayout li_fullvideo;


	View mTopView;

	View mBottomView;

	static final int HIDE_TIME = 5 * 1000;

	TextView text_status;

	private static String string_load = "加载中...";

	static String string_error = "加载失败";

	public OneVideoView(Context context) {
		super(context);
	}

	/**
	 * Needs mBottomView, which init sets. The new LinearLayout params replace any earlier ones, so
	 * only the top margin and the width and height set here remain.
	 */
	public void setmBottomView(int topMargin) {
		LinearLayout.LayoutParams layout_temp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_temp.topMargin = topMargin;
		mBottomView.setLayoutParams(layout_temp);
	}

	public OneVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Minutes are not wrapped at 60, so 125,000 ms gives "02:05" and 3,725,000 ms gives "62:05".
	 */
	final String formatTime(long time) {
		// 这里设置时间的格式
		return String.format(Locale.CHINA, "%02d:%02d", time / 60000, time / 1000 % 60);
	}

	final void getFileLength() {
		// getContentLength yields -1 when the server sends no length. Any failure also leaves -1,
		// which startdownload then treats as a file that is already fully read.
		try {
			length_file = -1;
			URL url = new URL(remoteUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			length_file = conn.getContentLength();
		} catch (Exception e) {
			length_file = -1;
			e.printStackTrace();
		}
	}

	/**
	 * Lazily creates a fixed pool of threadCount threads. cancelTask sets the field back to null,
	 * so the next download gets a new pool.
	 */
	private ExecutorService getThreadPool() {
		if (mThreadPool == null) {
			synchronized (ExecutorService.class) {
				if (mThreadPool == null) {
					mThreadPool = Executors.newFixedThreadPool(threadCount);
				}
			}
		}
		return mThreadPool;
	}

	private void init() {
		length_readSize = 0;
		endfile = 0;
		sec = 0;
		// The handler must exist before beginFile and the download listeners send messages to it.
		UIHandler();
		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ OneVideoView.class.getSimpleName() + "/";
		localUrl = path + "/" + System.currentTimeMillis();
		// Removes the files left under the cache directory. Subdirectories are recursed into but
		// kept.
		delDir(path);
		initDir(path);
		mVideoView = this;
		if (parentView == null) {
			parentView = (View) this.getParent();
		}

		mDurationTime = (TextView) parentView.findViewById(R.id.total_time);
		mPlay = (ImageView) parentView.findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) parentView.findViewById(R.id.seekbar);
		mTopView = parentView.findViewById(R.id.top_layout);
		text_status = (TextView) parentView.findViewById(R.id.text_status);
		// Comes after text_status and mVideoView are set, because setStatus uses both.
		setStatus(string_load);
		li_fullvideo = (LinearLayout) parentView
				.findViewById(R.id.li_fullvideo);
		mBottomView = parentView.findViewById(R.id.bottom_layout);

		mVideoView.requestFocus();
		mVideoView.setOnPreparedListener(new VideoPreparedListener2(this));
		mVideoView.setOnCompletionListener(new VideoCompletionListener2(this));
		mVideoView.setOnErrorListener(new VideoErrorListener2(this));
		mVideoView.setOnTouchListener(new VideoTouchListener2(this));
		mPlay.setOnClickListener(new PlayPauseClickListener2(this));
		li_fullvideo.setOnClickListener(new EmptyClickListener(this));
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		// Runs last so the file-length lookup starts only after the listeners and controls are in
		// place.
		beginFile();

	}

	/**
	 * Needs context, which only startPlay sets. When the top bar is visible, both bars run leave
	 * animations with hide listeners. Otherwise both are shown, animated in, and scheduled to hide
	 * again.
	 */
	final void showOrHide() {
		if (mTopView.getVisibility() == View.VISIBLE) {

			mTopView.clearAnimation();
			Animation top = AnimationUtils.loadAnimation(context,
					R.anim.option_leave_from_top);
			top.setAnimationListener(new HideTopAnimationListener2(this));
			mTopView.startAnimation(top);

			mBottomView.clearAnimation();
			Animation bottom = AnimationUtils.loadAnimation(context,
					R.anim.option_leave_from_bottom);
			bottom.setAnimationListener(new HideBottomAnimationListener2(this));
			mBottomView.startAnimation(bottom);
		} else {
			mTopView.setVisibility(View.VISIBLE);
			mTopView.clearAnimation();
			Animation top = AnimationUtils.loadAnimation(context,
					R.anim.option_entry_from_top);
			mTopView.startAnimation(top);

			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation bottom = AnimationUtils.loadAnimation(context,
					R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(bottom);

			// 5秒后自动隐藏
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}

	/**
	 * Created at construction, posted HIDE_TIME ms after the controls are shown.
	 */
	Runnable hideRunnable = new ToggleControlsRunnable(this);

	/**
	 * 控制缓存的逻辑
	 */
	public void UIHandler() {
		mHandler = new PlaybackHandler(this);
	}

	/**
	 * 另起线程
	 */
	public void beginFile() {
		Thread thread = new Thread(new FileLengthRunnable(this));
		thread.start();
	}

	/**
	 * 取消下载任务
	 */
	public synchronized void cancelTask() {
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mThreadPool != null) {
			mThreadPool.shutdownNow();
			mThreadPool = null;
		}
		interrupt();// 中断线程
	}

	/**
	 * 改变下载大小
	 * 
	 * @param size
	 */
	public synchronized void changeSize(long size) {
		// Counts bytes only until the segment size is passed. For example, 600,000 then 500,000
		// bytes reach 1,100,000 and send CACHE_VIDEO_FINSH once. Later calls are ignored until
		// initParam resets the count.
		if (length_readSize <= LENGH_CACHE) {
			length_readSize += size;
			if (length_readSize > LENGH_CACHE) {
				mHandler.sendEmptyMessage(CACHE_VIDEO_FINSH);
			}
		}

	}

	/**
	 * 删除文件
	 * 
	 * @param name
	 */
	public void delDir(String name) {
		try {
			final File file = new File(name);
			if (file.exists()) {
				if (file.isDirectory()) {
					// 如果 是文件夹
					final File[] childs = file.listFiles();
					// If listFiles returns null, the loop throws, and the catch below absorbs it.
					for (final File child : childs) {
						// 递归删除
						delDir(child.getAbsolutePath());
					}
				} else {
					// 删除文件
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CallBackPlay getCallBackPlay() {
		return callBackPlay;
	}

	/**
	 * 创建文件夹
	 */
	public void initDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last directory level, so the parent must already exist.
			file.mkdir();
		}
	}

	/**
	 * 初始化参数
	 */
	public void initParam() {
		// Resets the byte count and both gates so startdownload can begin a new segment.
		length_readSize = 0;
		isdowning = false;
		iserror = false;
	}

	public void interrupt() {
		try {
			// Interrupts and removes threads from the end of the list until it is empty.
			while (listThread.size() > 0) {
				int size = listThread.size() - 1;
				((RangeDownloadThread) listThread.get(size)).interrupt();
				listThread.remove(size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy() {
		// Set first so that no callback arriving during teardown can start another segment through
		// startdownload.
		iserror = true;
		if (mVideoView != null)
			mVideoView.pause();
		cancelTask();
	}

	/**
	 * 横竖屏切换
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in landscape is consumed and switches to portrait instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setFullScreen();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void setCallBackPlay(CallBackPlay callBackPlay) {
		this.callBackPlay = callBackPlay;
	}

	public void setFullScreen() {
		// Needs activity from startPlay. It requests the opposite of the current orientation.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	/**
	 * 设置状态文字
	 */
	public void setStatus(String error) {
		// The text is shown only while the video is not playing. While it plays, the label is
		// hidden whatever text is passed.
		if (!mVideoView.isPlaying()) {
			text_status.setVisibility(View.VISIBLE);
			text_status.setText(error);
		} else {
			text_status.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置VideoView的大小
	 */
	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}

	/**
	 * 开始播放
	 */
	public void startPlay(Context context, String url) {
		this.remoteUrl = url;
		this.context = context;
		try {
			// The context must be an Activity. A failed cast is caught and printed, and init never
			// runs.
			activity = (Activity) context;
			initParam();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 拖动进度条 重新读取数据
	 */
	public void startSeekBarDownload(int pos) {
		// pos is a percentage of the file. With pos 50 and a 10,485,760-byte file, sec = 50 ×
		// 10,485,760 / 100 / 1,048,576 = 5.
		seekpos = pos;
		changeSize(0);
		initParam();
		mVideoView.pause();
		sec = Integer.parseInt(""
				+ seekpos * length_file / 100 / (LENGH_CACHE));
		// The paused position is set to -1 before the delayed update message is sent.
		mPositionWhenPaused = -1;
		mHandler.sendEmptyMessageDelayed(CACHE_VIDEO_UPDATE, 1000);
		startdownload(0);
	}

	/**
	 * 开启线程进行分段下载
	 */
	public void startdownload(long pos) {
		// A new segment starts only when no error or stop is flagged, no download is running, and
		// sec still points inside the file.
		if (!iserror) {
			if (isdowning) {
				Logger.debug("isdowning...");
				return;
			} else {
				// 文件下载完了
				if (sec * LENGH_CACHE >= length_file) {
					mHandler.sendEmptyMessage(CACHE_VIDEO_ALL_END);
					return;
				}
			}
		} else {
			Logger.debug("iserror...");
			return;
		}

		// Set before queuing so that repeated calls return early until initParam clears it.
		isdowning = true;

		for (int i = 0; i < threadCount; i++) {
			// With threadCount 2, len is 524,288. Thread 0 covers 0 to 524,287 and thread 1 covers
			// 524,288 to 1,048,576 of the segment.
			long len = LENGH_CACHE / threadCount;
			long start = i * len;// 开始位置
			long end = 0;
			if (i == threadCount - 1) {
				end = LENGH_CACHE;
			} else {
				end = (i + 1) * len - 1;
			}
			long startPos = start + pos;
			long endPos = end + pos;

			// Shifts the range to segment sec. With sec 2 and one thread, the range becomes
			// 2,097,152 to 3,145,728.
			endPos = sec * (LENGH_CACHE) + endPos;

			// Clips the range to the file length. For a 2,500,000-byte file, endfile becomes
			// 645,728 and endPos becomes 2,500,000.
			if (endPos >= length_file) {
				endfile = endPos - length_file;
				endPos = length_file;
			}
			startPos = sec * (LENGH_CACHE) + startPos;
			RangeDownloadThread thread = new RangeDownloadThread(i, startPos,
					endPos, remoteUrl, localUrl);
			thread.setListener(new PlaybackListener(this));
			getThreadPool().execute(thread);
			// Tracked so that interrupt can stop the thread later.
			listThread.add(thread);
		}

	}

	/**
	 * 销毁异步线程任务
	 */
	public void stopSeekBarDownload() {
		// Flags an error so startdownload refuses new segments, then pauses playback and cancels
		// all work.
		iserror = true;
		isdowning = false;
		mVideoView.pause();
		seekpos = 0;
		cancelTask();
	}

}
