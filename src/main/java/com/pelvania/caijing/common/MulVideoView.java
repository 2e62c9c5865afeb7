/*
 * Plays one video split over several comma-separated segment URLs. Each segment is cached in 1 MiB
 * blocks into a local file, and each block is fetched as parallel byte ranges. startPlay resets
 * state and calls init, which binds the controls in the parent layout and starts a background task
 * through beginFile. startdownloading submits range threads to a pool, and their progress is
 * reported back through changeSize. The seekbar treats 0–100 as spread evenly over all segments:
 * setStatus maps playback to a percentage, and startSeekBarDownload maps a percentage back to a
 * segment. checkRead recovers stalled playback from the cache file or skips to the next segment.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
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

public class MulVideoView extends VideoView {

	// 缓存播放完毕
	static final int CACHE_VIDEO_FINSH = 101;
	// 缓存播放并更新
	static final int CACHE_VIDEO_UPDATE = 102;
	// 缓存播放结束,所有缓存都已经完成
	static final int CACHE_VIDEO_ALL_END = 103;
	// 缓存播放出错
	static final int CACHE_VIDEO_ERROR = 105;

	// 1M 播放缓存文件大小
	static final int LENGH_CACHE = 1048576;

	Activity activity;
	// 下载多线程
	int threadCount = 2;
	Context context;

	String remoteUrl;
	String localUrl = "";
	/**
	 * Length in ms of one segment, or -1 until known; the seekbar and time math assume every
	 * segment has this length.
	 */
	int length_Duration = -1;
	/**
	 * Number of whole 1 MiB blocks the download ranges are shifted by; startdownloading and
	 * changeSize both add sec * LENGH_CACHE bytes.
	 */
	int sec = 0;
	int seekpos = 0;
	boolean isdowning = false;
	boolean iserror = false;
	long length_readSize = 0;
	/**
	 * Byte length of the current segment as reported by getFileLength, or -1 when the server gives
	 * none.
	 */
	long length_file = 0;
	long length_last_file = 0;
	// 下载的结束位置
	long endfile = 0;
	/**
	 * Static, so every instance shares this index into totalUrl of the segment being cached.
	 */
	static int indexPlay = 0;

	ViewClickCallback clickFull;
	int mVideoWidth;
	int mVideoHeight = 0;
	int cachecount = 0;
	String filename = ".nomedia";
	private static String string_load = "加载中...";
	private static String string_playstop = "播放暂停";
	static String string_playfinsh = "播放完成";
	static String string_error = "加载失败";

	boolean isnotcheckRead = false;

	static final int VIDEO_BEGIN = 99;

	static final int VIDEO_ALLEND = 95;

	static final int VIDEO_BACK = 96;

	/**
	 * Playback position in ms where checkRead last restarted from cache; 0 means no restart yet,
	 * and it is used to detect a stall at the same spot.
	 */
	int lasterrorPaused = 0;
	// 自动隐藏界面的时长：5s
	static final int HIDE_TIME = 1000 * 5;
	// 缓存的本地路径
	String path;
	CallBackPlay callBackPlay;

	VideoView mVideoView;
	ImageView mPlay;
	TextView text_status;
	public TextView mDurationTime;
	public SeekBar mSeekBar;
	ImageView mPlay_btn_full;
	Handler mHandler;
	View mTopView, mBottomView;
	private LinearLayout li_fullvideo;
	private View parentView;
	String[] totalUrl;
	/**
	 * Holds every submitted RangeDownloadThread so interrupt can stop them; the list is raw, so
	 * entries are cast back on removal.
	 */
	List listThread = new ArrayList();
	boolean allCacheEnd = false;

	public MulVideoView(Context context) {
		super(context);
	}

	public MulVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MulVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new VideoSeekListener(this);

	Runnable hideRunnable = new HideControlsRunnable(this);

	/**
	 * Creates a fresh handler on each init; messages queued on a previous handler stay there
	 * unless cancelHandler ran first.
	 */
	public void UIHandler() {
		mHandler = new VideoPlayerHandler(this);
	}

	public void cancelHandler() {
		if (mHandler != null) {
			mHandler.removeMessages(0);
			// Passing null clears every queued message and callback, including the hideRunnable
			// scheduled by showOrHide.
			mHandler.removeCallbacksAndMessages(null);
		}

	}

	// 设置全屏
	public void setFullScreen() {

		// Toggles between portrait and landscape; activity is only set by startPlay, so calling
		// this earlier fails on null.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当在全屏模式下点返回按钮时不退出activity而是退出全屏
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape, Back is consumed and returns the screen to portrait instead of
			// reaching the activity.
			setFullScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setmBottomView(int topMargin) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = topMargin;
		// The bottom bar gets brand-new params, so any margins or weights it had before are
		// replaced.
		mBottomView.setLayoutParams(params);
	}

	public int getmVideoHeight() {
		return mVideoHeight;
	}

	public int getmVideoWidth() {
		return mVideoWidth;
	}

	public void startPlay(Context context, String url) {
		try {
			indexPlay = 0;
			this.context = context;
			// "a,b,c" yields three segments, with playback starting at index 0; a context that is
			// not an Activity throws here and is shown as a load failure.
			this.totalUrl = url.split(",");
			this.activity = (Activity) context;
			initParam();
			init();
		} catch (Exception e) {
			setStatus(string_error);
			e.printStackTrace();
		}
	}

	public void initParam() {
		endfile = 0;
		sec = 0;
		if (totalUrl != null) {
			// Only the URL follows indexPlay; all other counters reset, so the segment's download
			// starts again from byte 0.
			this.remoteUrl = totalUrl[indexPlay];
		}
		isdowning = false;
		allCacheEnd = false;
		length_readSize = 0;
		isdowning = false;
		iserror = false;
		seekpos = 0;
		mPositionWhenPaused = 0;

	}

	public void setCallBackPlay(CallBackPlay backPlay) {
		this.callBackPlay = backPlay;
	}

	public void setClickFull(ViewClickCallback clickFull) {
		this.clickFull = clickFull;
	}

	final String formatTime(long duration) {
		// Minutes and seconds of the duration itself, in any time zone: 3,725,000 ms shows as
		// "62:05".
		return String.format(Locale.CHINA, "%02d:%02d", duration / 60000, duration / 1000 % 60);
	}

	final long getFileLength() {
		long file_size = -1;
		try {
			length_file = -1;
			file_size = -1;
			URL url = new URL(remoteUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// getContentLength returns -1 when the length is unknown; the value becomes
			// length_file, which caps every range end.
			file_size = connection.getContentLength();
			length_file = file_size;
		} catch (Exception e) {
			file_size = -1;
			length_file = file_size;
			e.printStackTrace();
		}

		return file_size;
	}

	// 暂停播放后的位置
	int mPositionWhenPaused;

	private void init() {
		UIHandler();

		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + filename + "/";
		localUrl = path + "/" + System.currentTimeMillis() + ".mp4";

		// Each init empties the cache directory and names a new file after the current time, so
		// nothing cached survives a new startPlay.
		delDir(path);
		initDir(path);

		mVideoView = MulVideoView.this;
		if (parentView == null) {
			// The parent is resolved once; every control is looked up in it, so a layout lacking
			// any of these ids fails with a null pointer below.
			parentView = (View) this.getParent();
		}
		// 总播放时长
		mDurationTime = (TextView) parentView.findViewById(R.id.total_time);

		mPlay = (ImageView) parentView.findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) parentView.findViewById(R.id.seekbar);

		mTopView = parentView.findViewById(R.id.top_layout);

		text_status = (TextView) parentView.findViewById(R.id.text_status);
		setStatus(string_load);
		li_fullvideo = (LinearLayout) parentView
				.findViewById(R.id.li_fullvideo);
		mPlay_btn_full = (ImageView) parentView.findViewById(R.id.play_btn_full);
		mPlay_btn_full.setEnabled(false);
		mBottomView = parentView.findViewById(R.id.bottom_layout);
		mVideoView.requestFocus();
		mVideoView.setOnCompletionListener(new VideoCompletionListener(this));
		mVideoView.setOnPreparedListener(new VideoPreparedListener(this));
		mVideoView.setOnErrorListener(new PlayErrorListener(this));
		mVideoView.setOnTouchListener(new VideoTouchListener(this));
		// An empty tag makes setStatus keep the given text rather than switching to the pause
		// text.
		mPlay.setTag("");
		mPlay.setOnClickListener(new PlayPauseClickListener(this));
		mPlay_btn_full.setOnClickListener(new FullScreenClickListener(this));
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		beginFile();

	}

	/**
	 * 文件缓存
	 */
	public void beginFile() {
		// Runs off the UI thread because FileLengthTask2 is handed to a new background thread.
		new Thread(new FileLengthTask2(this)).start();

	}

	public synchronized void cancelTask() {
		if (mThreadPool != null) {
			// shutdownNow interrupts the pool workers, and clearing the field makes getThreadPool
			// build a new pool for the next download.
			mThreadPool.shutdownNow();
			mThreadPool = null;
		}
		interrupt();

	}

	public void onDestroy() {
		if (mSeekBar != null) {
			// mSeekBar exists only after init, so a view that never started playing skips the
			// reset.
			initParam();
			mSeekBar.setProgress(0);
		}
		if (mVideoView != null)
			mVideoView.suspend();
		cancelHandler();
		cancelTask();
	}

	/**
	 * 删除目录下的所有文件
	 * 
	 * @param path
	 */
	public void delDir(String path) {
		try {
			File f = new File(path);
			if (f.exists()) {
				if (f.isDirectory()) {
					File[] list = f.listFiles();
					// Recursion deletes only files, so the directory tree, including path itself,
					// stays in place; any exception is printed and swallowed.
					for (File file : list) {
						if (file.isDirectory()) {
							delDir(file.getAbsolutePath());
						} else {
							file.delete();
						}
					}
				} else {
					f.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置VideoView 自适应的显示大小
	 * 
	 * @param width
	 * @param height
	 */
	public void setVideoScale(int width, int height) {
		// Requires existing layout params, so the view must already be attached to a parent.
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.height = height;
		lp.width = width;
		this.setLayoutParams(lp);

	}

	final void showOrHide() {

		// Top-bar visibility picks the direction; on the hide path the visibility change is left
		// to the animation listeners.
		if (mTopView.getVisibility() == View.VISIBLE) {
			mTopView.clearAnimation();
			Animation ta = AnimationUtils.loadAnimation(this.context,
					R.anim.option_leave_from_top);

			ta.setAnimationListener(new HideTopAnimationListener(this));
			mTopView.startAnimation(ta);
			mBottomView.clearAnimation();
			Animation ba = AnimationUtils.loadAnimation(this.context,
					R.anim.option_leave_from_bottom);
			ba.setAnimationListener(new HideBottomAnimationListener(this));
			mBottomView.startAnimation(ba);
		} else {
			mTopView.setVisibility(View.VISIBLE);
			mTopView.clearAnimation();
			Animation ta = AnimationUtils.loadAnimation(this.context,
					R.anim.option_entry_from_top);
			mTopView.startAnimation(ta);

			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation ba = AnimationUtils.loadAnimation(this.context,
					R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(ba);

			// Removing before posting keeps a single pending auto-hide, so each show restarts the
			// 5 s timer.
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}

	}

	/**
	 * 显示播放状态
	 * 
	 * @param str
	 */
	public void setStatus(String str) {

		if (text_status != null) {

			if (TextUtils.isEmpty(str) || "null".equals(str)) {
				text_status.setVisibility(View.GONE);
			} else {
				if (mVideoView.isPlaying() == false) {
					text_status.setVisibility(View.VISIBLE);
					text_status.setText(str);
					// Once a duration is known and the play tag is no longer empty, the pause text
					// replaces the given text.
					if (mVideoView.getDuration() < 1
							|| "".equals(mPlay.getTag() + "")) {
					} else {
						text_status.setText(string_playstop);
					}
				} else {
					text_status.setVisibility(View.GONE);
					// Position is measured over the whole playlist: with 60000 ms segments,
					// indexPlay 1, position 30000 and 3 segments, 90000 * 100 / 180000 gives 50.
					int mCurrentPosition = length_Duration * indexPlay
							+ mVideoView.getCurrentPosition();

					int percent = mCurrentPosition * 100
							/ (length_Duration * totalUrl.length);
					// The bar moves only from 2 percent upward, so values of 0 and 1 leave it
					// where it is.
					if (percent > 1) {
						mSeekBar.setProgress(percent);
					}
					Logger.log("mPositionWhenPaused  " + mPositionWhenPaused
							+ "---sec:" + sec + " length_Duration"
							+ length_Duration);
					if (mCurrentPosition > 0) {
						mDurationTime.setText(formatTime(mCurrentPosition));
					}
				}

			}
		}

	}

	/**
	 * 检查播放是否停滞，必要时从缓存文件重新播放或跳到下一节
	 */
	final void checkRead() {
		try {

			// Set by changeSize or by the stall-skip below; while true, no recovery is attempted.
			if (isnotcheckRead == true) {
				Logger.log("不需要检查");

				// 网络正常，video不在播放状态需要重新下载
			} else if ((mVideoView.isPlaying() == false) && (endfile != 0)
					&& length_file != 0) {

				setStatus(string_load);

				// Distance in ms between the current pause point and the last failed restart.
				int distance = Math.abs((mPositionWhenPaused - lasterrorPaused));
				// If playback stalls again within 1 s of the last failed position, retrying the
				// cached file is dropped and the next segment is fetched instead. The index is
				// turned into a percentage, rounded up so that startSeekBarDownload maps it back to
				// the same index.
				if (lasterrorPaused != 0 && distance < 1000) {
					Logger.log("跟上次错误播放的位置一致,进行新的节点下载");
					isnotcheckRead = true;
					setStatus(string_load);
					indexPlay++;
					stopSeekBarDownload();
					startSeekBarDownload((indexPlay * 100 + totalUrl.length - 1) / totalUrl.length);
				} else {
					// Blocks the calling thread for about 900 ms; only the third pass acts, and it
					// gives up if playback has resumed meanwhile.
					for (int error = 0; error < 3; error++) {
						Thread.sleep(300);
						if (error == 2) {
							if (mVideoView.isPlaying()) {
								return;
							}
							// Restarts only when the cached block reaches into the last MiB: with
							// length_file 5,000,000, endfile must exceed 3,951,424.
							if (endfile > (length_file - (LENGH_CACHE))) {
								lasterrorPaused = mPositionWhenPaused;
								// Resumes 500 ms past the stall point, so a damaged spot in the
								// file is stepped over.
								mPositionWhenPaused = mPositionWhenPaused + 500;
								mVideoView.setVideoPath(localUrl);
								mVideoView.seekTo(mPositionWhenPaused);
								mVideoView.start();

							}

						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 拖动进行快速下载
	 * 
	 * @param progress
	 */

	public void startSeekBarDownload(int progress) {
		// 100 means the end of the whole playlist and is passed to the handler instead of starting
		// a download.
		if (progress == 100) {
			mHandler.sendEmptyMessage(VIDEO_ALLEND);
		} else {
			complete = true;
			// With 3 segments and progress 50, indexPlay = 150 / 100 = 1.
			indexPlay = totalUrl.length * progress / 100;
			localUrl = path + "/" + System.currentTimeMillis() + ".mp4";

			initParam();
			changeSize(0);
			mVideoView.pause();
			int cellpage = 100 / totalUrl.length;
			// Continuing the example, cellpage 33 gives seekpos (50 - 33) * 100 / 33 = 51; this
			// offset and sec are only logged and then zeroed, so the segment downloads from its
			// start.
			seekpos = (progress - indexPlay * cellpage) * 100 / cellpage;
			sec = Integer.parseInt(seekpos * length_file / (100L * LENGH_CACHE) + "");

			Logger.log("pos" + progress + "第" + indexPlay + "节的百分之"
					+ seekpos + " sec:" + sec);
			seekpos = 0;
			sec = 0;
			// The handler receives CACHE_VIDEO_UPDATE one second after the new download begins.
			mHandler.sendEmptyMessageDelayed(CACHE_VIDEO_UPDATE, 1000);

			beginFile();
		}

	}

	public void stopSeekBarDownload() {
		allCacheEnd = false;
		isdowning = false;
		mVideoView.pause();
		seekpos = 0;
		cancelHandler();
		cancelTask();
	}

	public void startdownload(long endpos) {
		if (iserror) {
			Logger.log("iserror...");
		} else {
			// isdowning is only logged, so a second call still submits another batch of ranges.
			if (isdowning) {
				Logger.log("isdowning...");
			}
			startdownloading(endpos);
		}
	}

	// 将一个缓存块按线程数分段并发下载
	private void startdownloading(long endpos) {
		isdowning = true;
		endfile = 0;
		for (int i = 0; i < threadCount; i++) {
			long startPosition;
			long endPosition;
			long downloaded;
			long threadposition;

			// With 2 threads each share is 524288 bytes: for endpos 0 and sec 0, thread 0 gets
			// 0–524287 and thread 1 gets 524288–1048576.
			threadposition = LENGH_CACHE / threadCount;
			downloaded = i * threadposition;
			if (i == (threadCount - 1)) {
				endPosition = LENGH_CACHE;
			} else {
				endPosition = (((i + 1) * threadposition) - 1);
			}

			startPosition = downloaded + endpos;
			endPosition = endPosition + endpos;

			endPosition = sec * LENGH_CACHE + endPosition;
			// Range ends are capped at the segment length, so the last block of a short file stops
			// at its end.
			if (endPosition >= length_file) {
				endPosition = length_file;
			}
			startPosition = sec * LENGH_CACHE + startPosition;

			// After the loop, endfile holds the end of the last thread's range, which checkRead
			// compares with length_file.
			endfile = (endPosition);
			RangeDownloadThread downloadThread = new RangeDownloadThread(i,
					startPosition, endPosition, remoteUrl, localUrl);
			downloadThread.setListener(new VideoCallbackAdapter(this));
			getThreadPool().execute(downloadThread);
			listThread.add(downloadThread);
		}
	}

	public synchronized void changeSize(long down) {
		// Once the count passes 1 MiB this guard stops further accumulation, so CACHE_VIDEO_FINSH
		// is sent once per block until initParam resets it.
		if (length_readSize <= LENGH_CACHE) {
			length_readSize += down;
			if (length_readSize > LENGH_CACHE) {
				// 缓存单个文件下载完毕！跳转到下个文件
				mHandler.sendEmptyMessage(CACHE_VIDEO_FINSH);
				final long sizeFile = length_file;
				final long sizeread = sec * LENGH_CACHE + length_readSize;
				final int timeDuration = mVideoView.getCurrentPosition();
				final long timespeed = sizeFile * length_Duration;
				// readRatio = bytes read * position / (file length * segment duration); it is
				// positive only once that product reaches the divisor, for example when the whole
				// file is read and the position has reached the segment duration.
				long readRatio = (sizeread * timeDuration / timespeed);
				if (readRatio > 0) {
					isnotcheckRead = true;
				} else {
					isnotcheckRead = false;
				}
			}

		}
	}

	public void initDir(String path) {

		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	ExecutorService mThreadPool = null;

	private ExecutorService getThreadPool() {
		if (mThreadPool == null) {
			// Double-checked creation locks on a class object, so the lock is shared by every
			// instance.
			synchronized (ExecutorService.class) {
				if (mThreadPool == null) {

					// A fixed pool of threadCount workers, so at most that many ranges download at
					// once.
					mThreadPool = Executors.newFixedThreadPool(threadCount);
				}
			}
		}
		return mThreadPool;
	}

	public void interrupt() {
		try {
			while (listThread.size() > 0) {
				Logger.log("断除所有下载线程。。。listThread.size()" + listThread.size());

				// Removing from the end avoids shifting the remaining entries while the list is
				// emptied.
				int index = listThread.size() - 1;
				RangeDownloadThread thread = (RangeDownloadThread) (listThread
						.get(index));
				thread.interrupt();
				listThread.remove(index);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	boolean complete = false;
}
