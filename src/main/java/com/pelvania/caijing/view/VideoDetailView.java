/*
 * Video detail screen. It shows the title and cover passed in the intent, sizes the player and
 * cover to 16:9 of the screen width, loads a related list on a background thread, and requests an
 * ad through AdLoader. Listener and handler classes call back into its fields. playItem releases
 * all players and then plays the chosen list item, unless playVideo is false. Every instance adds
 * itself to the static activities list on create and removes itself on destroy.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.common.AdLoader;
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.common.adapter.VideoDetailAdapter;
import com.pelvania.caijing.channel.FileDownloadThread;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * 视频详情页
 */

public class VideoDetailView extends BaseActivity {

    /**
     * The playVideo flag decides whether playItem starts content or leaves the ad in place.
     */
    int selectedIndex = 0;
    String videoUrl;
    Handler handler;
    Timer timer;


    AdClickListener adClickListener;

    NewsItem2 adInfo;

    NewsItem currentVideo;


    boolean firstLoad = true;



    String typeId = "";

    /**
     * Every created detail screen adds itself here in onCreate and removes itself in onDestroy.
     */
    public static LinkedList activities = new LinkedList();
    int page = 1;
    List videoList = new ArrayList();
    List items = new ArrayList();
    Context context;
    AutoListView listView;
    VideoDetailAdapter adapter;
    ImageView coverImage;// 封面
    VideoPlayer videoPlayer;

    String pendingUrl = "";

    boolean playVideo = true;


    LinearLayout startLayout, bottomLayout;
    TextView titleView;
    VideoView adVideoView;

    TextView adText;


    /**
     * 切换视频，播放处理
     */
    void playItem(int index) {

        try {
            com.pelvania.caijing.lib.VideoPlayer.releaseAll();
        } catch (Exception e) {
            Logger.warn(e);
        }

        try {

            if (!playVideo) {
                Logger.log("..play..Ad...");
            } else {

                coverImage.setVisibility(View.GONE);

                // The item's category field holds its play address. An index outside items throws,
                // and the catch below shows the init failure toast.
                videoUrl = ((NewsItem) items.get(index)).getCategory();

                // The ad view is paused and its container hidden before content starts, so the two
                // never show together.
                adVideoView.pause();
                ((View) adVideoView.getParent()).setVisibility(View.GONE);// 结束ad 隐藏
                // With an empty address, the cover and ad have already been hidden, but no
                // playback starts.
                if (TextUtils.isEmpty(videoUrl)) {// 处理 video url 地址空
                    Logger.log("空地址....");
                } else {
                    videoPlayer.coverView.setVisibility(View.GONE);
                    videoPlayer.hintView.setVisibility(View.GONE);
                    videoPlayer.setUp(videoUrl, "");// 设置播放地址
                    videoPlayer.startVideo();// 开始播放
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            Toast.makeText(context, "初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    public void initView() {
        coverImage = (ImageView) findViewById(R.id.img_src);
        titleView = (TextView) findViewById(R.id.text_title);
        adVideoView = (VideoView) findViewById(R.id.videoViewAd);
        adText = (TextView) findViewById(R.id.videoViewText);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        String img = getIntent().getStringExtra("img");
        // A blackStatus of 1 loads the cover through GrayTransform. Any other value loads it in
        // colour.
        if (commonUtil.blackStatus == 1) {

            Glide.with(context).load(img)
                    .placeholder(R.drawable.icon_img_load)
                    .bitmapTransform(new GrayTransform(context.getApplicationContext())).into(coverImage);


        } else {
            Glide.with(context).load(img)
                    .placeholder(R.drawable.icon_img_load)
                    .into(coverImage);
        }

        startLayout = (LinearLayout) findViewById(R.id.li_start);
        videoPlayer = (VideoPlayer) findViewById(R.id.videoPlayer);
        int h, w;
        // 设置比例
        w = SystemUtils.getScreenWidth(context);
        // Integer math truncates the height, for example a width of 1080 gives 1080*9/16 = 607.
        // Both the player and the cover get the same size, so the cover lies exactly over the
        // player.
        h = w * 9 / 16;
        Logger.log("calc screen_w" + w + "\t video layout height:" + h);
        videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = w;
        params.height = h;
        coverImage.setLayoutParams(params);


        bottomLayout = ((LinearLayout) findViewById(R.id.li_bottom));
        listView = (AutoListView) findViewById(R.id.list);
        adapter = new VideoDetailAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
        // The handler is created only once per instance, even if initView runs again.
        if (handler == null) {
            handler = new VideoListHandler(this);
        }
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener(this));
    }

    /**
     * The initial count of ad seconds.
     */
    long adSecondsLeft = 10;// 缓冲播放时间
    /**
     * player URL.
     */
    String playUrl = "";

    /**
     * 加载视频
     */
    public void requestVideo(String url) {

        // playUrl is replaced on each call with the cache path derived from url. The download
        // thread writes there and reports to DownloadCallback.
        playUrl = SystemUtils.getCacheFilePath(url);// 播放地址 重置
        FileDownloadThread t = new FileDownloadThread(url, playUrl);
        t.setListener(new DownloadCallback(this));
        t.start();
    }

    public void resetPage() {
        page = 1;
        // Resets to page 1 before loading so the result starts a fresh list.
        loadData();
    }

    public void backView(View v) {
        onBackPressed();
    }

    public void initData() {

        if (getIntent().getStringExtra("url") != null) {
            videoUrl = getIntent().getStringExtra("url");

        }

        // typeId stays empty without a type extra, so the ad request then carries an empty gid
        // parameter.
        if (getIntent().getStringExtra("type") != null) {
            typeId = getIntent().getStringExtra("type");
        }

        // 列表获取数据
        resetPage();

        // 获取 广告
        AdLoader loader = AdLoader.getInstance();


        // The callback is set before the async load starts, so the result has a listener when it
        // arrives.
        loader.setCallback(new DetailAdLoadListener(this));


        loader.loadAdAsync(context, AppConstants.AD_URL + "?gid=" + typeId);

        // Ad completion and error listeners decide what happens after the ad video ends or fails.
        adVideoView.setOnCompletionListener(new PlaybackCompletionListener(this));


        adVideoView.setOnErrorListener(new PlaybackErrorListener(this));

    }

    public void loadData() {

        // videoList is emptied before the loader thread starts so the loader fills it from empty.
        videoList.clear();
        Thread t = new Thread(new VideoListLoader(this));
        t.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // context must be set before initView, because Glide and the screen width lookup use it.
        context = this;
        setContentView(R.layout.view_videodetail);
        initView();
        initData();
        activities.add(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setHead();
    }

    @Override
    protected void onDestroy() {
        try {

            // Releases the players so playback does not go on after the screen closes. Any failure
            // is logged and removal from activities still happens.
            com.pelvania.caijing.lib.VideoPlayer.releaseAll();
        } catch (Exception e) {
            Logger.warn(e);
        }
        activities.remove(this);
        super.onDestroy();
    }
}
