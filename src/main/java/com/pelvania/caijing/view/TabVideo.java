package com.pelvania.caijing.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.pelvania.caijing.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Plays a streamed video in a VideoView on this screen. onCreate sets the stream address, attaches
 * a prepared listener and a button listener, and starts a Timer. The Timer runs ProgressUpdateTask
 * once a second from the start, and onDestroy cancels it. setFullScreen switches between portrait
 * and landscape.
 */
public class TabVideo extends BaseActivity {

    /**
     * 通过 VideoView 来播放视频.
     */
    VideoView videoView;

    /**
     * 开始 button
     */
    Button startButton;

    /**
     * 计时器
     */
    Timer timer;

    /**
     * 网络视频地址
     */
    String videoUrl = "http://hls.videocc.net/ce0812b122/c/ce0812b12237caf5dfbc804a3f07ac06_3.m3u8";

    int progress = 0;

    /**
     * 格式化时间显示
     */
    @SuppressLint("SimpleDateFormat")
    final String formatTime(long timeMs) {
        // The mm:ss pattern keeps only the minute and second fields of the date built from timeMs.
        return new SimpleDateFormat("mm:ss").format(new Date(timeMs));
    }

    /**
     * 计时
     */
    public void startTimer() {
        // 开始计时
        timer = new Timer();

        // 每隔一段时间后更新播放进度
        ProgressUpdateTask progressUpdateTask = new ProgressUpdateTask(this);
        // A delay of 0 runs the first update at once, then every 1000 ms on the Timer's own
        // thread, not on the UI thread.
        timer.schedule(progressUpdateTask, 0, 1000);

    }

    /**
     * 控制视频播放
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_two_b);

        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new SeekForwardClickListener(this));

        videoView = (VideoView) findViewById(R.id.video_2);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();

        // 当网络视频准备好的时候
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        startTimer();
    }

    /**
     * 切换 横竖屏
     */
    public void setFullScreen(View v) {

        // Takes a View argument so it can be bound as a click handler. It flips to whichever
        // orientation the screen is not in now.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        // timer is only set in startTimer, which onCreate calls, and cancelling it stops further
        // progress updates after the screen closes.
        timer.cancel();
        super.onDestroy();
    }

}
