/*
 * Plays a remote video by downloading it in blocks of LENGH_CACHE bytes into a local file on
 * external storage, which checkRead reopens when playback stalls. startPlay resets state and calls
 * init, which binds the controls found in the parent view, attaches listeners and starts
 * FileLengthTask on a new thread. startdownloading splits block sec into threadCount byte ranges,
 * each fetched by a RangeDownloadThread on a shared fixed pool into localUrl. changeSize posts
 * CACHE_VIDEO_FINSH to mHandler once more than one block has been counted. Seeking restarts
 * downloading at the block matching the seek percentage, and onDestroy stops everything.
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

/**
 * 视频播放功能（支持断点下载续播)
 */
public class MyVideoView extends VideoView {
	/**
	 * Status texts shown through setStatus; string_playstop replaces the given text whenever the
	 * player reports a duration and the play button's tag is non-empty.
	 */
	private static String string_playstop = "播放暂停";
	static String string_playfinsh = "播放完成";
	static String string_error = "加载失败";
	private static String string_load = "加载中...";
	/**
	 * 每块缓存
	 */
	static final int LENGH_CACHE = 512000;
	/**
	 * Also the size of the fixed pool, so every part of one block can download at once; it must be
	 * set before getThreadPool first builds the pool.
	 */
	int threadCount = 2; // 开几个线程下载
	EmptyPlaceholder videoViewUtil;
	/**
	 * Created lazily by getThreadPool and set back to null by cancelTask, so the next download
	 * builds a fresh pool.
	 */
	ExecutorService mThreadPool = null;

	String remoteUrl;// 远程下载地址
	String localUrl = "";// 本地下载地址
	String path;
	VideoTag textClick;

	private View parentView;
	int length_Duration = -1;// 视频原始文件总时间长度毫秒

	int sec = 0;// 当前开始下载的缓存节序号
	// 拖动后要播放的位置
	int seekpos = 0;
	boolean isdowning = false;
	boolean iserror = false;

	/**
	 * Bytes counted by changeSize for the current block; initParam resets it to 0.
	 */
	long length_readSize = 0;
	/**
	 * Content length from getFileLength, or -1 when it is unknown or the request fails.
	 */
	long length_file = 0;
	long length_last_file = 0;
	long endfile = 0;// 原始文件当前缓存终点位置
	static final int CACHE_VIDEO_FINSH = 101;// 当前缓存节点已完成
	static final int CACHE_VIDEO_UPDATE = 102;// 最新节点更新
	static final int CACHE_VIDEO_ALL_END = 103;// 总长度的节点完成了
	static final int CACHE_VIDEO_ERROR = 105;// 下载点过程中出现错误

	static final int VIDEO_ALLEND = 95;// SEEKBAR超过总时长
	static final int VIDEO_BACK = 96;
	static final int VIDEO_BEGIN = 99;
	Context context;
	Activity activity;

	LinearLayout li_fullvideo;// 全屏按钮
	VideoView mVideoView;// 视频播放控件
	Handler mHandler;
	ImageView mPlay;// 播放按钮
	TextView text_status;
	public SeekBar mSeekBar;
	public TextView mDurationTime;// 视频长度
	int mPositionWhenPaused;// 视频播放时拖动SEEKBAR保存的当中时间点上一次的位置
	private static final int HIDE_TIME = 5000;
	View mTopView;
	View mBottomView;

	CallBackPlay callBackPlay;

	int mVideoWidth;
	int mVideoHeight = 0;
	int cachecount = 0;

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new MyVideoSeekListener(this);
	boolean isnotcheckRead = false;// 为true时不再检查播放是否卡住
	/**
	 * Position at which checkRead last reopened the local file; 0 means it has not happened yet.
	 */
	int lasterrorPaused = 0;
	/**
	 * Every RangeDownloadThread that has been started, kept so interrupt can reach them.
	 */
	List listThread = new ArrayList();
	boolean allCacheEnd = false;// 是否缓存到文件末尾了

	Runnable hideRunnable = new MyHideControlsRunnable(this);

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 播放停住时，等待几秒后从本地缓存重新定位播放
	 */
	final void checkRead() {
		try {
			if (isnotcheckRead) {
				Logger.log("不需要检查");
				return;
			}
			if (mVideoView.isPlaying()) {
				return;
			}

			if (endfile == 0 || length_file == 0) {
				// 第一次初始化播放 这里取不到值很正常
				return;
			}

			// A second stall within 1,000 ms of the last recovered position means reopening did
			// not help; e.g. last error 42,000 and pause 42,600 give 600, so downloads are stopped
			// and further checks turned off.
			int posoff = Math.abs(mPositionWhenPaused - lasterrorPaused);
			if (lasterrorPaused != 0 && posoff < 1000) {
				Logger.log("跟上次错误播放的位置一致,进行新的节点下载");
				isnotcheckRead = true;
				setStatus(string_load);
				stopSeekBarDownload();
				return;
			}

			// Blocks the calling thread for about three seconds, then checks once more whether
			// playback has resumed.
			for (int i = 0; i < 3; i++) {
				Thread.sleep(1000);
				if (i == 2) {
					if (mVideoView.isPlaying()) {
						return;
					}

					// Reopens only when the cached end lies inside the file's last block; e.g.
					// length_file 5,120,000 requires endfile above 4,608,000.
					if (endfile > length_file - LENGH_CACHE) {

						// Records the stall point for the repeat check above and resumes one
						// second before it from the local file.
						lasterrorPaused = mPositionWhenPaused;
						mPositionWhenPaused = mPositionWhenPaused - 1000;
						mVideoView.setVideoPath(localUrl);
						mVideoView.seekTo(mPositionWhenPaused);
						mVideoView.start();
						return;
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final String formatTime(long length) {
		// Minutes and seconds of the length itself, in any time zone: 3,725,000 ms shows as
		// "62:05".
		return String.format(Locale.CHINA, "%02d:%02d", length / 60000, length / 1000 % 60);
	}

	/**
	 * 得到媒体文件的长度
	 */
	final long getFileLength() {

		// getContentLength gives -1 when the server sends no length or the value does not fit an
		// int; an exception also leaves -1.
		length_file = -1L;
		try {
			URL url = new URL(remoteUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			length_file = conn.getContentLength();
		} catch (Exception e) {
			length_file = -1L;
			e.printStackTrace();
		}

		return length_file;
	}

	/**
	 * 获取线程池的方法，因为涉及到同步，这里做了一下处理 防止每个线程都创建一个线程池
	 */
	private ExecutorService getThreadPool() {
		if (mThreadPool == null) {
			synchronized (ExecutorService.class) {
				// Checked again inside the lock so two threads arriving together still create only
				// one pool.
				if (mThreadPool == null) {
					mThreadPool = Executors.newFixedThreadPool(threadCount);
				}
			}
		}
		return mThreadPool;
	}

	private void init() {

		videoViewUtil = new EmptyPlaceholder();
		UIHandler();
		// Each play writes to a new timestamp-named .mp4 under .nomedia; files already in that
		// folder are deleted first.
		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.nomedia/";
		localUrl = path + "/" + System.currentTimeMillis() + ".mp4";
		// delDir removes files but keeps folders, so initDir only creates the folder when it is
		// absent.
		delDir(path);
		initDir(path);
		mVideoView = this;

		// Controls come from the parent view; if this view has no parent yet, findViewById throws
		// and startPlay shows string_error.
		if (parentView == null)
			parentView = (View) getParent();

		// 总长度
		mDurationTime = (TextView) parentView.findViewById(R.id.total_time);
		mPlay = (ImageView) parentView.findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) parentView.findViewById(R.id.seekbar);
		mTopView = parentView.findViewById(R.id.top_layout);
		text_status = (TextView) parentView.findViewById(R.id.text_status);
		setStatus(string_load);
		li_fullvideo = (LinearLayout) parentView.findViewById(R.id.li_fullvideo);
		// 默认不能换屏
		li_fullvideo.setEnabled(false);
		mBottomView = parentView.findViewById(R.id.bottom_layout); // 底部操作栏
		mVideoView.requestFocus();

		mVideoView.setOnCompletionListener(new MyVideoCompletionListener(this));
		mVideoView.setOnPreparedListener(new MyVideoPreparedListener(this));
		mVideoView.setOnErrorListener(new MyVideoErrorListener(this));

		mVideoView.setOnTouchListener(new MyVideoTouchListener(this));

		// 播放按钮
		mPlay.setTag("");
		mPlay.setOnClickListener(new MyVideoPlayClickListener(this));

		li_fullvideo.setOnClickListener(new MyVideoFullScreenListener(this));

		// 播放进度条
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		// The length lookup runs on its own thread, so init returns before any network access.
		beginFile();
	}

	final void showOrHide() {
		// Visible bars are animated out with listeners attached; hidden bars are shown and the
		// auto-hide is rescheduled HIDE_TIME (5 s) later, replacing any pending one.
		if (mTopView.getVisibility() == VISIBLE) {
			mTopView.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);
			anim.setAnimationListener(new MyHideTopAnimationListener(this));
			mTopView.startAnimation(anim);

			mBottomView.clearAnimation();
			anim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
			anim.setAnimationListener(new MyHideBottomAnimationListener(this));
			mBottomView.startAnimation(anim);
		} else {
			mTopView.setVisibility(VISIBLE);
			mTopView.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top);
			mTopView.startAnimation(anim);

			mBottomView.setVisibility(VISIBLE);
			mBottomView.clearAnimation();
			anim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(anim);

			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}

	private void startdownloading() {
		isdowning = true;
		endfile = 0;
		for (int i = 0; i < threadCount; i++) {
			// With two threads, each part is 256,000 bytes: thread 0 gets 0–255,999 and thread 1
			// gets 256,000–512,000; for sec 3 both shift by 1,536,000. A remainder from uneven
			// division falls into the last part.
			long startPos = i * (LENGH_CACHE / threadCount);

			// 计算每条线程的下载的结束位置
			// 如果是最后一条线程，结束位置为整块的末尾
			long endPos;
			long curPartSize = (LENGH_CACHE / threadCount);
			if (i == (threadCount - 1)) {
				endPos = LENGH_CACHE;
			} else {
				endPos = startPos + curPartSize;
				// -1的目的使ｈｔｔｐ的Ｒａｎｇｅ　右边为闭区间，然后写文件起点和终点相同，所以上述线程的Ｒａｎｇｅ的起始位和终点位会重复一个字节，要减掉它
				endPos -= 1;
			}

			// 断点续传下载多线程,请记得加上次下载的长度
			startPos = startPos + sec * LENGH_CACHE;
			endPos = endPos + sec * LENGH_CACHE;
			// Clamps ranges in the final block to the file length.
			if (endPos >= length_file) {
				endPos = length_file;
			}

			// After the loop this holds the last part's end, the value checkRead compares with
			// length_file.
			endfile = endPos;
			RangeDownloadThread rdt = new RangeDownloadThread(i, startPos,
					endPos, remoteUrl, localUrl);
			rdt.setListener(new MyVideoDownloadCallback(this));
			getThreadPool().execute(rdt);
			listThread.add(rdt);
		}
	}

	public void UIHandler() {

		mHandler = new MyVideoHandler(this);
	}

	public void beginFile() {

		new Thread(new FileLengthTask(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In landscape, Back leaves full screen and is consumed; other keys, or Back in portrait,
		// get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setFullScreen();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}

	public void cancelHandler() {
		if (mHandler != null) {
			mHandler.removeMessages(0);
			// A null token removes every pending message and callback, including hideRunnable and
			// a delayed CACHE_VIDEO_UPDATE.
			mHandler.removeCallbacksAndMessages(null);
		}

	}

	public synchronized void cancelTask() {
		// shutdownNow interrupts running pool threads; interrupt then interrupts each tracked
		// download and empties listThread.
		if (mThreadPool != null) {
			mThreadPool.shutdownNow();
			mThreadPool = null;
		}
		interrupt();
	}

	public synchronized void changeSize(long size) {
		// Counts only while at most one block has been read, so CACHE_VIDEO_FINSH is posted once:
		// e.g. 500,000 + 20,000 = 520,000 posts it, and later calls do nothing until initParam
		// resets the count.
		if (length_readSize <= LENGH_CACHE) {
			length_readSize += size;
			if (length_readSize > LENGH_CACHE) {
				mHandler.sendEmptyMessage(CACHE_VIDEO_FINSH);
			}
		}
	}

	public void delDir(String s) {
		try {

			File file = new File(s);
			// Recurses into folders and deletes only files; a null from listFiles throws inside
			// the try and is just printed.
			if (file.exists()) { // 判断文件是否存在
				if (file.isDirectory()) { // 判断是否是文件夹
					File files[] = file.listFiles();
					for (File file2 : files) {
						delDir(file2.getAbsolutePath());// 递归调用del方法并取得子文件路径
					}
				} else {
					file.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getmVideoHeight() {

		return this.mVideoHeight;
	}

	public int getmVideoWidth() {
		return this.mVideoWidth;
	}

	public void initDir(String s) {
		File file = new File(s);
		// mkdir creates only the last folder level, so the parent directories must already exist.
		if (!file.exists())
			file.mkdir();
	}

	public void initParam() {

		// Leaves isnotcheckRead, lasterrorPaused, length_file and listThread untouched.
		endfile = 0;
		sec = 0;
		isdowning = false;
		allCacheEnd = false;
		length_readSize = 0;
		isdowning = false;
		iserror = false;
		seekpos = 0;
		mPositionWhenPaused = 0;
	}

	public void interrupt() {
		try {
			// Removes from the end so each index stays valid while the list shrinks.
			while (listThread.size() > 0) {
				int index = listThread.size() - 1;
				RangeDownloadThread rdt = (RangeDownloadThread) listThread.get(index);
				rdt.interrupt();
				listThread.remove(index);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 当activity被销毁时调用此方法
	 */
	public void onDestroy() {

		// Resets state, suspends the player, drops pending messages and finally stops downloads.
		if (mSeekBar != null)
			try {
				initParam();
			}

			catch (Exception ex) {
				Logger.error("onDestroy error");
			}

		if (mVideoView != null)
			mVideoView.suspend();

		cancelHandler();
		cancelTask();
	}

	public void setCallBackPlay(CallBackPlay callBackPlay) {
		this.callBackPlay = callBackPlay;
	}

	/**
	 * 切换横竖屏（全屏）
	 */
	public void setFullScreen() {
		// Chooses the new orientation from the current configuration, so each call toggles it.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 退出全屏
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			// 全屏
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

	}

	public void setStatus(String string) {
		if (text_status != null) {
			// Also needs mVideoView set whenever text_status is set, which init provides by
			// binding both.
			if (mVideoView.isPlaying() || TextUtils.isEmpty(string)) {
				text_status.setVisibility(GONE);
			}

			else {
				text_status.setVisibility(VISIBLE);
				text_status.setText(string);
				if (mVideoView.getDuration() >= 1)
				{
					if (!("" + mPlay.getTag()).equals("")) {

						text_status.setText(string_playstop);
					}
				}
			}
		}
	}

	public void setTextClick(VideoTag type) {
		textClick = type;

	}

	/**
	 * 动态设置VideoView的宽度和高度 (width, height)-->px单位
	 * 
	 * @param width
	 * @param height
	 */
	public void setVideoScale(int width, int height) {
		// Needs existing layout params, so the view must already be in a parent.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}

	/**
	 * 开始播放远程视频
	 * 
	 * @param context
	 * @param remoteUrl
	 */
	public void startPlay(Context context, String remoteUrl) {
		try {
			this.context = context;
			// A comma in the URL, or a context that is not an Activity, is reported as
			// string_error, but only if init has already found text_status.
			if (remoteUrl.contains(","))
				throw new Exception("startPlay>>>>>>>remoteUrl is array ");
			this.remoteUrl = remoteUrl;
			activity = (Activity) context;
			initParam();
			init();
		} catch (Exception ex) {
			setStatus(string_error);
			ex.printStackTrace();
		}
	}

	/**
	 * 拖动滚动条 从拖动位置对应的缓存节开始断点下载
	 * 
	 * @param percent 拖动位置的百分比
	 */
	public void startSeekBarDownload(int percent) {
		// 100% is treated as the end and only posts VIDEO_ALLEND; no download starts.
		if (percent == 100) {
			mHandler.sendEmptyMessage(VIDEO_ALLEND);
		} else {
			initParam();
			changeSize(0);
			mVideoView.pause();// 等待加载
			// Integer division drops a partial last block; e.g. length_file 5,300,000 gives 10
			// blocks, and percent 35 gives sec 350 / 100 = 3.
			long cachesize = this.length_file / LENGH_CACHE;// 总分块数
			this.sec = Integer.parseInt("" + percent * cachesize / 100);// 要从第几块开始缓存
			// Plays from the start of the first block being cached: for sec 3 that is duration ×
			// 1,536,000 / 5,120,000, i.e. 30%.
			this.seekpos = (int) (this.length_Duration * (Float.parseFloat(sec * LENGH_CACHE
					+ "") / this.length_file));// 再播放的具体的时间点
			Logger.log("共" + cachesize + "节 ....播放百分之 " + percent + " 从" + sec + "节开始下载 其实播放位:" + seekpos);
			// CACHE_VIDEO_UPDATE arrives one second later, while the download starts at once.
			mHandler.sendEmptyMessageDelayed(CACHE_VIDEO_UPDATE, 1000);
			startdownload();
		}
	}

	public void startdownload() {
		// An earlier error blocks new downloads until initParam clears iserror; a running download
		// is only logged, and downloading still starts again.
		if (iserror) {
			Logger.log("iserror...");
			return;
		}
		if (isdowning) {
			Logger.log("isdowning...");
		}

		startdownloading();
	}

	public void stopSeekBarDownload() {
		// Pauses playback and cancels messages and threads, but leaves sec, endfile and seekpos as
		// they are.
		allCacheEnd = false;// 缓存还没完成
		isdowning = false;
		mVideoView.pause();// 等待加载
		cancelHandler();
		cancelTask();
	}




}
