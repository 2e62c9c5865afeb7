/*
 * Shows one news video next to its web article and comment box. onCreate reads the intent extras,
 * binds the views and web page, records a history entry and loads the saved state on a thread. It
 * then picks one of three paths: a countdown for a live show that hasn't started, a notice screen,
 * or playback. Playback may run an ad first when gid is set. Listener and task classes call back
 * into the package-visible fields and methods here, so those fields are the state this activity
 * shares with them.
 */
package com.pelvania.caijing.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pelvania.analysis.sdk.CCTVAgent;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.FileDownloadThread;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.common.AdLoader;
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.common.HlsVideoView;
import com.pelvania.caijing.common.LoadingDialog;
import com.pelvania.caijing.common.NewsColumnLoader;
import com.pelvania.caijing.common.ShareManager;
import com.pelvania.caijing.common.SharePopup;
import com.pelvania.caijing.common.WebViewUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.ugc.DialogUtils;

import java.util.Timer;

public class ViewVideoWeb extends BaseActivity {

    Context context;

    /**
     * Filled from the intent extras in initData. The empty defaults stay when an extra is absent,
     * so later TextUtils.isEmpty checks treat missing and empty the same way.
     */
    String urlvideo = "", hls = "", title = "", imgurl = "", show = "", author = "";
    /**
     * A non-empty gid makes doAndroid load an ad from AD_URL before the main stream plays.
     */
    String gid = "";
    HlsVideoView hlsVideoView;
    /**
     * Raw "timeToLive" extra. initData subtracts the current epoch second from it to get
     * totalLive, the seconds left before the live start.
     */
    String timeToLive = "";
    /**
     * Stays 0 unless the parse succeeds. Only a positive value sends onCreate to the countdown
     * screen.
     */
    int totalLive = 0;
    AdClickListener adClickListener;
    ScaleGestureDetector mScaleGestureDetector;
    WebView webview;
    EditText edit;
    TextView text_title;
    ImageView img_src;
    ShareManager shareCommon;
    Timer timer, timerLive;
    VideoView videoViewAd;
    TextView videoViewText, videoViewText_ad, timeText;
    ImageView img_src_pause;
    /**
     * Local cache file of the last downloaded ad video. Both download methods set it before their
     * thread starts, and onCreateDialog plays whatever path it holds.
     */
    String adVideoPath = "";
    Dialog pauseDialog;
    boolean issaveing = true;
    ImageView img_save_new;
    TextView text_status_checkLive;
    WebViewUtil webViewUtil;
    LoadingDialog loadProgressbarToast;
    int totaltime = 7;
    String url = "";
    int firstPlay = 1;
    boolean completionAd = true;

    SharePopup menuWindow;
    NewsItem2 adNewInfo;
    String nightMode = "0";
    String fontType = "";
    int changeFont = -1;
    String savedListJson = "";
    String tmpurl = "";
    RelativeLayout li_start;
    String aid = "";
    String param = "";
    boolean liveStatus = false;

    FrameLayout li_show_hls;

    /**
     * Set just before the comment thread starts. While it is true, sendcomment returns at once, so
     * repeated taps don't post twice.
     */
    boolean send = false;
    String comment = "";
    /**
     * Cleared by sendcomment before each post. onDestroy checks its content to decide whether to
     * clear the WebView cache.
     */
    String str = "";
    String result = "";

    /**
     * li_start also serves as the full-screen marker: it is GONE only in full screen, and
     * onCreateDialog reads it to pick the landscape or portrait ad layout.
     */
    private void changVideoSizeHls(boolean isFullScreen) {
        int video_width = SystemUtils.getScreenWidth(this);
        int video_height = SystemUtils.getScreenHeight(this);

        if (isFullScreen) {
            ((View) text_title.getParent()).setVisibility(View.GONE);
            li_start.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            li_show_hls.setLayoutParams(lp);
        } else {
            ((View) text_title.getParent()).setVisibility(View.VISIBLE);
            // Adds 0.5 before the int cast so the pixel dimension rounds to nearest, e.g. 210.6
            // gives 211 rather than 210.
            int height = (int) (getResources().getDimension(R.dimen.video_height_nopadding) + 0.5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            li_show_hls.setLayoutParams(lp);
            li_start.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The history entry stores the raw "url" extra, not the field url, which initView has already
     * rewritten with addUrlParams. Entries without an image URL are skipped.
     */
    private void initHistoryDb() {
        try {
            if (!TextUtils.isEmpty(imgurl)) {
                NewsItem2.insertItem(mcontext, show, title, aid, imgurl, author, getIntent().getStringExtra("url"), DateUtil.getCurrentTime(), urlvideo, hls);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void initSave() {
        img_save_new = (ImageView) findViewById(R.id.img_save_new);
        // The saved state loads on a background thread. SaveStatusLoadTask reaches img_save_new
        // through this activity, so the view must be found first.
        new Thread(new SaveStatusLoadTask(this)).start();
    }

    @SuppressLint("NewApi")
    private void initWeb() {
        try {
            // A failure anywhere in this block is only logged. The later fields then stay unset,
            // and code that uses webViewUtil or the detector has to cope with that.
            mScaleGestureDetector = new ScaleGestureDetector(context, new VideoPinchZoomListener(this));
            webViewUtil = new WebViewUtil(webview, null, url, context, uid);
            webViewUtil.setSourceUrl(aid);
            webViewUtil.setCallback(new WebCallbackListener(this));
            // Page scripts reach JsBridge through the global name "Android". Any page loaded in
            // this WebView can call the methods it exposes.
            webview.addJavascriptInterface(new JsBridge(this), "Android");
            webview.setOnTouchListener(new WebTouchListener(this));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Two separate try blocks: an error while tearing down the old player is logged and doesn't
     * stop the new stream from starting.
     */
    final void playurl() {
        try {
            ((View) videoViewAd.getParent()).setVisibility(View.GONE);
            li_show_hls.setVisibility(View.VISIBLE);
            // Only a player that is still playing is destroyed before the restart, so a first call
            // on an idle player goes straight to showHls.
            if (hlsVideoView.isPlaying()) {
                hlsVideoView.clearFocus();
                Logger.log("....hlsVideoView.onDestroy()....");
                hlsVideoView.onDestroy();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        try {
            Logger.log("....hlsVideoView.onDestroy()...hls:" + hls + " >> urlvideo:" + urlvideo);
            // Falls back to urlvideo when no HLS address came in. urlvideo is also passed as the
            // error URL, so with no hls extra both point at the same source.
            hls = (TextUtils.isEmpty(hls) ? urlvideo : hls);
            showHls(hls, urlvideo);
        } catch (Exception e) {
            Logger.logError(e);
            Toast.makeText(context, "初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    private void showHls(String url, String errorUrl) {
        li_show_hls.setVisibility(View.VISIBLE);
        // setCanfull comes before startPlay. The error URL is set once playback has already been
        // requested.
        hlsVideoView.setCanfull(true);
        hlsVideoView.startPlay(context, url);
        hlsVideoView.setErrorurl(errorUrl);
    }

    public void backView(View v) {
        onBackPressed();
    }

    public void cancelLiveTimer() {
        if (timerLive != null) {
            timerLive.cancel();
        }
        if (timeText != null) {
            timeText.setText("");
        }
        timerLive = null;
    }

    /**
     * Called either directly or after the mobile-network warning is accepted. An empty gid plays
     * at once, otherwise the player is hidden until the ad flow finishes.
     */
    public void doAndroid() {
        if (TextUtils.isEmpty(gid)) {
            playurl();
        } else {
            li_show_hls.setVisibility(View.GONE);
            initAd();
        }
    }

    public void downloadmp4(String url) {
        // The cache path depends only on the URL, so the same ad URL always downloads to the same
        // file, and the path is known before the download completes.
        adVideoPath = SystemUtils.getCacheFilePath(url);
        FileDownloadThread fileLoader = new FileDownloadThread(url, adVideoPath);
        fileLoader.setListener(new VideoDownloadListener(this));
        fileLoader.start();
    }

    /**
     * Same download as downloadmp4, but VideoWebAdCallback is told when it ends, as used for the
     * pause ad shown by onCreateDialog.
     */
    public void downloadmp4_pause(String url) {
        adVideoPath = SystemUtils.getCacheFilePath(url);
        FileDownloadThread fileLoader = new FileDownloadThread(url, adVideoPath);
        fileLoader.setListener(new VideoWebAdCallback(this));
        fileLoader.start();
    }

    public void initAd() {
        // The loader comes from getInstance, so this callback replaces any earlier one on it. It
        // is set before loadAdAsync so the result can't arrive without one.
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setCallback(new AdLoadCallback(this));
        adLoader.loadAdAsync(context, AppConstants.AD_URL + "?gid=" + gid);
        // These listeners decide what follows the ad video when it completes or fails.
        videoViewAd.setOnCompletionListener(new AdCompletionListener(this));
        videoViewAd.setOnErrorListener(new AdErrorListener(this));
    }

    public void initAutoPlayer() {
        // An empty AUTO_PLAY_NOTICE_KEY value means auto-play goes ahead. On a mobile network the
        // user must confirm first, and any other stored value shows the tap-to-play notice.
        if ("".equals(shareData.getValue(AppConstants.AUTO_PLAY_NOTICE_KEY))) {
            if (SystemUtils.getNetworkType(context).equals("MOBILE")) {
                DialogUtils.show(ViewVideoWeb.this, "温馨提示", AppConstants.MOBILE_WARNING_TEXT, "继续观看", "算了", new WebDialogOkListener(this), new DismissDialogListener(this));
            } else {
                this.doAndroid();
            }
        } else {
            onCreateNotice();
        }
    }

    public void initData() {
        // Each extra is copied only when present, so a missing key keeps the field's empty
        // default.
        if (getIntent().getStringExtra("hls") != null) {
            hls = getIntent().getStringExtra("hls");
        }
        if (getIntent().getStringExtra("gid") != null) {
            gid = getIntent().getStringExtra("gid");
        }
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        }
        if (getIntent().getStringExtra("aid") != null) {
            aid = getIntent().getStringExtra("aid");
        }
        if (getIntent().getStringExtra("urlvideo") != null) {
            urlvideo = getIntent().getStringExtra("urlvideo");
        }
        if (getIntent().getStringExtra("imgurl") != null) {
            imgurl = getIntent().getStringExtra("imgurl");
        }
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent().getStringExtra("show") != null) {
            show = getIntent().getStringExtra("show");
        }
        if (getIntent().getStringExtra("author") != null) {
            author = getIntent().getStringExtra("author");
        }
        try {
            totalLive = 0;
            timeToLive = getIntent().getStringExtra("timeToLive");
            // A missing extra concatenates to "null" and skips the subtraction. For example,
            // timeToLive "1000" at epoch second 900 gives totalLive 100.
            if (!"null".equals("" + timeToLive)) {
                totalLive = (int) (Long.parseLong(timeToLive) - System.currentTimeMillis() / 1000);
            }
            // Parsing timeToLive again here throws when the extra is missing or not numeric. The
            // catch then logs, and totalLive keeps the 0 set above.
            Logger.log("totalLive>>timeToLive" + Long.parseLong(timeToLive));
            Logger.log("totalLive>>currentTimeMillis" + System.currentTimeMillis() / 1000);
            Logger.log("totalLive>>getintent" + totalLive);
        } catch (Exception e) {
            Logger.log("无视频预约");
        }
    }

    public void initView() {
        hlsVideoView = (HlsVideoView) findViewById(R.id.video_2_hls);
        text_title = (TextView) findViewById(R.id.text_title);
        // A non-empty "typename" extra replaces the layout's title text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typename"))) {
            text_title.setText(getIntent().getStringExtra("typename"));
        }
        li_show_hls = (FrameLayout) findViewById(R.id.li_showhls);
        li_start = (RelativeLayout) findViewById(R.id.li_start);
        img_src = (ImageView) findViewById(R.id.img_src);
        videoViewAd = (VideoView) findViewById(R.id.videoViewAd);
        videoViewText = (TextView) findViewById(R.id.videoViewText);
        videoViewText_ad = (TextView) findViewById(R.id.videoViewText_ad);
        img_src_pause = (ImageView) findViewById(R.id.img_src_pause);
        edit = (EditText) findViewById(R.id.edit_user);
        webview = (WebView) findViewById(R.id.webview);
        // url is rewritten with aid and shared data before initWeb, because WebViewUtil is built
        // from this field.
        url = new NewsColumnLoader().addUrlParams(url, aid, shareData);
        initWeb();
        edit.setOnKeyListener(new EnterKeyListener(this));
        hlsVideoView.setCallBack(new PlayerStateListener(this));
    }

    @Override
    public void onBackPressed() {
        Logger.log("onBackPressed");
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //判断当前模式是横屏还是竖屏
        changVideoSizeHls(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: initData fills url, aid and imgurl, then initView and initWeb
        // use them, and only then are the share, history and save-state steps run.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.view_videoweb);
        initData();
        initView();
        shareCommon = ShareManager.getInstance();
        // The share link is built from SHARE_URL_PREFIX, aid and uid, so an empty aid still yields
        // a link, with nothing after the prefix.
        shareCommon.init(AppConstants.SHARE_URL_PREFIX + aid + "&uid=" + uid, context, (LinearLayout) findViewById(R.id.li_i_share));
        shareCommon.setWebView(webview);
        initHistoryDb();
        initSave();
        Logger.log(">>creat" + totalLive);
        // A positive countdown shows the reservation screen and never starts playback here.
        // Otherwise the auto-play rules in initAutoPlayer apply.
        if (totalLive > 0) {
            onCreateTimer();
        } else {
            initAutoPlayer();
        }
        // Keeps the screen on for as long as the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the pause-ad dialog and starts playing adVideoPath in it at once. The caller decides
     * when to show it and supplies the touch handling.
     */
    protected Dialog onCreateDialog(String videoPath, View.OnTouchListener touchListener) {
        Dialog dialog;

        int screen_width = SystemUtils.getScreenWidth(mcontext);

        // li_start is GONE in full screen, so the landscape ad layout is used there, with no
        // window size changes.
        if (li_start.getVisibility() == View.GONE) {
            dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.alert_land_ad);
            int x = (screen_width - getResources().getDimensionPixelOffset(R.dimen.video_pause_land_width)) / 2;

            VideoView videoView = (VideoView) dialog.findViewById(R.id.video_pause_ad);
            videoView.setOnTouchListener(touchListener);

            videoView.requestFocus();
            videoView.setVideoPath(adVideoPath);
            videoView.start();
        } else {
            int height = (int) (getResources().getDimension(R.dimen.video_height_nopadding) + 0.5);
            dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.alert_port_ad);


            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The portrait dialog leaves the screen behind it undimmed and sits top-centre, over
            // the video area.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // For example, a video height of 400 px gives lp.height 300 and lp.width 300*16/9 =
            // 533 after integer division, a 16:9 box three quarters as tall as the player.
            lp.height = height * 3 / 4;
            lp.width = lp.height * 16 / 9;
            Logger.log("-----------lp.height:---" + lp.height + "---lp.width：-" + lp.width);
            window.setAttributes(lp);

            VideoView videoView = (VideoView) dialog.findViewById(R.id.video_pause_ad);
            videoView.setOnTouchListener(touchListener);

            videoView.requestFocus();
            videoView.setVideoPath(adVideoPath);
            videoView.start();
        }

        return dialog;
    }

    /**
     * Shows a static placeholder instead of the player. The countdown text and reservation button
     * are hidden, but the container they share with img_image is made visible.
     */
    protected void onCreateNotice() {
        timeText = (TextView) findViewById(R.id.text_status_live);
        text_status_checkLive = (TextView) findViewById(R.id.text_status_checkLive);

        timeText.setVisibility(View.GONE);
        text_status_checkLive.setVisibility(View.GONE);
        ((View) timeText.getParent()).setVisibility(View.VISIBLE);
        ((View) hlsVideoView.getParent()).setVisibility(View.GONE);

        ImageView img_image = (ImageView) findViewById(R.id.img_image);
        img_image.setBackgroundResource(R.drawable.icon_video_img);
        // Tapping the placeholder is the only way to start playback from this screen.
        img_image.setOnClickListener(new MobileNetworkPlayClickListener(this));
    }

    protected void onCreateTimer() {
        // 获得直播倒计时时间及图片
        timeText = (TextView) findViewById(R.id.text_status_live);
        ImageView img_image = (ImageView) findViewById(R.id.img_image);
        text_status_checkLive = (TextView) findViewById(R.id.text_status_checkLive);
        // In this mode the button is a reservation and the per-second countdown runs.
        text_status_checkLive.setText("预约");

        ((View) timeText.getParent()).setVisibility(View.VISIBLE);
        ((View) hlsVideoView.getParent()).setVisibility(View.GONE);
        // blackStatus 1 loads the cover through GrayTransform so it shows in grey. Both branches
        // use the application context, so the image load is tied to the application's lifecycle
        // and not this activity's.
        if (commonUtil.blackStatus == 1) {
            Glide.with(context.getApplicationContext()).load(imgurl).placeholder(R.drawable.icon_img_load).bitmapTransform(new GrayTransform(context.getApplicationContext())).into(img_image);
        } else {
            Glide.with(context.getApplicationContext()).load(imgurl).placeholder(R.drawable.icon_img_load).into(img_image);
        }

        text_status_checkLive.setOnClickListener(new AdItemClickListener(this));
        startLiveTimer();
    }

    @Override
    protected void onDestroy() {
        try {
            // super.onDestroy runs first, and a failure while destroying the player is printed and
            // doesn't stop the cache clearing and timer cancel below.
            super.onDestroy();

            if (hlsVideoView != null) {
                Logger.log("hlsVideoView.clearFocu...");
                hlsVideoView.clearFocus();
                hlsVideoView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The WebView cache is kept when str contains the marker substring and cleared in
            // every other case.
            if (!str.contains("content.example")) {
                webview.clearCache(true);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Cancelling here stops the Timer thread, so the countdown or status task doesn't keep
        // running after the activity is gone.
        cancelLiveTimer();
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            CCTVAgent.onPause(this);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            CCTVAgent.onResume(this);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            Logger.log("mVideoView.onDestroy");
            // Playback pauses whenever the activity is no longer visible, and any pause-ad dialog
            // is dismissed with it.
            hlsVideoView.pause();
            if (pauseDialog != null)
                pauseDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(View v) {
        // Checks run in order: a missing aid is reported before a missing login. Only when both
        // are present is the loading dialog shown and SaveStateTask started with the tapped view.
        if (TextUtils.isEmpty(aid)) {
            Toast.makeText(context, "收藏文章失败", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(uid)) {
            Toast.makeText(context, "当前未登陆", Toast.LENGTH_SHORT).show();
        } else {
            loadProgressbarToast = new LoadingDialog(context);
            loadProgressbarToast.showMessage("收藏新闻...");
            new Thread(new SaveStateTask(this, v)).start();
        }
    }

    public void sendcomment(View v) {
        if (send) {
            return;
        }
        // The input box is cleared before any check, so text rejected below is not restored.
        comment = edit.getText() + "";
        comment = comment.trim();
        edit.setText("");

        // The limit applies to the trimmed text, so 201 characters fail while 200 are accepted.
        if (comment.length() > 200) {
            Toast.makeText(mcontext, "评论字数过多.. ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both the stored user value and uid must be non-empty for the user to count as logged in.
        if (shareData.getValue(AppConstants.USER_KEY).equals("") || "".equals(uid)) {
            Toast.makeText(mcontext, "当前未登陆 ", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(comment)) {
            Toast.makeText(mcontext, "请输入内容 ", Toast.LENGTH_SHORT).show();
            return;
        }
        str = "";
        loadProgressbarToast = new LoadingDialog(context);
        loadProgressbarToast.showMessage("发送评论");
        send = true;
        new Thread(new PostCommentTask(this)).start();
    }

    public void share(View v) {
        // The share manager is told to finish after sharing before its popup opens.
        shareCommon.setFinishAfterShare(true);
        shareCommon.showSharePopup(context, R.id.id_show);
    }

    /**
     * Cancels any running timer first, so only one countdown or status check runs at a time. A
     * cancelled java.util.Timer cannot be rescheduled, so a new one is made each time.
     */
    public void startLiveTimer() {
        cancelLiveTimer();
        timeText.setVisibility(View.GONE);
        timerLive = new Timer();
        // First tick after one second, then once per second.
        timerLive.scheduleAtFixedRate(new LiveCountdownTask(this), 1000, 1000);
    }

    /**
     * Swaps the countdown for a status check: first run after 30 seconds, then every 30 seconds on
     * a fresh Timer.
     */
    public void startLiveTimerLoader() {
        cancelLiveTimer();

        timeText.setVisibility(View.GONE);
        timerLive = new Timer();
        timerLive.scheduleAtFixedRate(new LiveStatusCheckTask(this), 30000, 30000);
    }
}
