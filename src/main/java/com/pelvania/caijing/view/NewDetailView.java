/*
 * Shows one news article in a WebView and handles the reader's actions on it. onCreate reads the
 * NewsItem2 passed by show and calls onBackPressed if it has no static URL. Otherwise it appends
 * request parameters to that URL, builds the views and a WebViewUtil around it, and starts a
 * background check of the saved state. It also sets up sharing for the article id and records a
 * history entry. Saving and commenting validate on the UI thread, show a LoadingDialog and hand
 * the work to a task on a new thread. onDestroy blanks, stops and clears the WebView in separately
 * guarded steps.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.analysis.sdk.CCTVAgent;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.LoadingDialog;
import com.pelvania.caijing.common.NewsColumnLoader;
import com.pelvania.caijing.common.ObservableWebView;
import com.pelvania.caijing.common.ShareManager;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.common.WebViewUtil;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

public class NewDetailView extends BaseActivity {

    String TAG = "WebViewActivity";
    /**
     * Holds the article's static URL, which onCreate then extends with request parameters before
     * the WebView gets it.
     */
    String commandURL = ""; // （网页链接）
    /**
     * An alias for this activity, passed wherever a Context or the activity is needed.
     */
    NewDetailView context = this;

    TextView web_browser_title;
    ObservableWebView webview;
    ProgressBar progressbar;
    /**
     * The article id, read from newInfo; save refuses to run while it is empty.
     */
    String aid = "";
    String comment = "";
    ImageView img_save_new;
    /**
     * 视频播放器
     */
    VideoPlayer videoPlayer;
    /**
     * 关闭按钮
     */
    TextView text_web_close;
    /**
     * 评论输入框
     */
    EditText edit;
    /**
     * The start time in milliseconds, taken at the top of onCreate for the duration log at its
     * end.
     */
    long costtime = 0;

    NewsItem2 newInfo;
    String typename;
    /**
     * Cleared before each comment submit and checked in onDestroy before the page is blanked.
     */
    String commentError = "";
    LinearLayout li_share;
    WebViewUtil webViewUtil;
    WebView webview_load;
    RelativeLayout re_comment_share, re_comment_btn;
    TextView text_comment_num;
    String savedListJson = "";
    String last = "";
    String param = "";
    int changeFont = -1;
    /**
     * Counts web-history steps taken by back; after a second step back also leaves the activity.
     */
    int backCount = 0;
    /**
     * Set to true just before CommentSubmitTask starts; while it is true, sendcomment ignores
     * further taps.
     */
    boolean send = false;
    Handler handler;
    /**
     * Defaults to "2" and is replaced in onCreate when a FONT_TYPE_KEY value is stored.
     */
    String fontType = "2";

    String result = "";
    String nightMode = "0";

    String body = "";

    ShareManager shareCommon;
    LoadingDialog loadProgressbarToast;

    /**
     * 隐藏输入法
     */
    final void hideInput(View v) {
        // Hides the soft keyboard attached to v's window.
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    boolean issaveing = true;

    /**
     * 记录历史
     */
    private void initHistoryDb() {
        // Stores the article with the current time and an empty link. Any failure is only logged,
        // so history can never stop the page from opening.
        try {
            String cover = newInfo.getShow();
            String thumbnails = newInfo.getThumbnails();
            String source = newInfo.getFrom();
            String title = newInfo.getTitle();
            String staticurl = newInfo.getStaticUrl();
            String time = DateUtil.getCurrentTime();
            String newlink = "";
            NewsItem2.insertItem(mcontext, cover, title, aid,
                    thumbnails, source, staticurl,
                    time, newlink, "");

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Finds the save icon and then starts CheckSavedStatusTask on its own thread.
     */
    final void initSave() {
        img_save_new = (ImageView) findViewById(R.id.img_save_new);
        new Thread(new CheckSavedStatusTask(this)).start();
    }

    /**
     * The item travels as the "newInfo" extra, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void show(Context app,
                            NewsItem2 item) {
        Intent i = new Intent(app, NewDetailView.class);
        i.putExtra("newInfo", item);
        app.startActivity(i);
    }

    /**
     * With the close button visible, each call steps the WebView back once. For example, the first
     * call makes backCount 1 and stays on the page, and the second makes it 2 and also calls
     * onBackPressed.
     */
    public void back(View v) {
        if (text_web_close.getVisibility() == View.VISIBLE) {
            webview.goBack();
            backCount++;
        } else {
            Logger.debug("onback....");
            onBackPressed();

        }
        if (backCount > 1) {
            onBackPressed();
        }

    }

    /**
     * Needs commandURL, aid and typename already set by onCreate, since WebViewUtil and the title
     * are built from them.
     */
    public void initView() {
        videoPlayer = (VideoPlayer) findViewById(R.id.videoPlayer);
        text_web_close = (TextView) findViewById(R.id.text_web_close);

        edit = (EditText) findViewById(R.id.edit_user);
        li_share = (LinearLayout) findViewById(R.id.li_share);
        ImageView img_share = (ImageView) findViewById(R.id.img_share);

        text_web_close.setOnClickListener(new NewDetailBackListener(this));
        img_share.setOnClickListener(new NewDetailShareListener(this));
        // The share bar is hidden when SystemUtils reports an empty network type.
        if (SystemUtils.getNetworkType(context).equals("")) {
            li_share.setVisibility(View.GONE);
        }

        webview = (ObservableWebView) findViewById(R.id.webview_load);

        // Page scripts can reach JsBridge2 under the name "Android".
        webview.addJavascriptInterface(new JsBridge2(this), "Android");

        progressbar = (ProgressBar) findViewById(R.id.webview_progressbar);

        web_browser_title = (TextView) findViewById(R.id.text_web_title);
        if (!TextUtils.isEmpty(typename)) {
            web_browser_title.setText(typename);
        }

        edit.setOnKeyListener(new CommentKeyListener(this));

        webViewUtil = new WebViewUtil(webview, progressbar, commandURL,
                context, uid);
        webViewUtil.setSourceUrl(aid);
        webViewUtil.setCallback(new NewDetailIdListener(this));
        webview.setOnBackView(new NewDetailPinchListener(this));
        // In black status the title bar's parent is painted black before setHead sets the status
        // bar tint.
        if (commonUtil.blackStatus == 1) {
            View topView = ((View) findViewById(R.id.text_web_title).getParent());
            topView.setBackgroundResource(R.color.black);
        }
        setHead();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken first, so the closing log covers the whole of onCreate.
        costtime = System.currentTimeMillis();
        newInfo = (NewsItem2) getIntent().getSerializableExtra(
                "newInfo");
        commandURL = newInfo.getStaticUrl();
        aid = newInfo.getAid();
        // With no URL the layout is never set and webview stays null. The guarded steps in
        // onDestroy absorb the failures this causes.
        if(TextUtils.isEmpty(commandURL)){
            onBackPressed();
        }else {
            setContentView(R.layout.view_news_detail);
            // The parameters are added before initView, so the WebViewUtil receives the final URL.
            commandURL = new NewsColumnLoader()
                    .addUrlParams(commandURL, uid,shareData);

            Logger.debug("NewDetailView load url：" + commandURL);
            typename = newInfo.getTypeName();
            // The pinch steps from the stored font size.
            if (!TextUtils.isEmpty(shareData.getValue(AppConstants.FONT_TYPE_KEY))) {
                fontType = shareData.getValue(AppConstants.FONT_TYPE_KEY);
            }
            initView();
            initSave();
            shareCommon = ShareManager.getInstance();
            // The share link is NEWS_SHARE_URL followed by the article id and the uid; for
            // example, aid 123 and uid u9 give NEWS_SHARE_URL + "123&uid=u9".
            shareCommon.init((AppConstants.NEWS_SHARE_URL + aid
                            + "&uid=" + uid),
                    context,
                    (LinearLayout) findViewById(R.id.li_i_share));
            shareCommon.setWebView(webview);
            shareCommon.setFinishAfterShare(false);
            // History is written only on the path where the article opens.
            initHistoryDb();
            Logger.debug("onCreate costtime " + (System.currentTimeMillis() - costtime));
        }
    }

    @Override
    protected void onDestroy() {
        // Each step has its own try, so one failure does not skip the next step, and
        // super.onDestroy is always reached.
        try {
            // The page is blanked unless commentError contains "media.example".
            if(!commentError.contains("media.example")){
                Logger.debug("onDestroy");
                webview.loadUrl("about:blank");
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        try {
            webview.stopLoading();
        } catch (Exception e) {
            Logger.error(e);
        }
        try {
            // The cache is cleared unless the article URL contains "media.example".
            if(!commandURL.contains("media.example")){
                webview.clearCache(true);
            }
        } catch (Exception e) {
           Logger.error(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume are both reported to the analysis agent, and any exception from either
        // is logged.
        try {

            super.onPause();
            CCTVAgent.onPause(this);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            CCTVAgent.onResume(this);
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    /**
     * Both the article id and the uid must be non-empty; otherwise a toast explains the refusal
     * and no task starts.
     */
    public void save(View v) {
        if (TextUtils.isEmpty(aid)) {
            Toast.makeText(context, "收藏文章失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(context, "当前未登陆", Toast.LENGTH_SHORT).show();
            return;
        }
        loadProgressbarToast = new LoadingDialog(
                context);
        loadProgressbarToast.showMessage("收藏新闻...");
        // The clicked view goes to FavoriteToggleTask along with the activity.
        new Thread(new FavoriteToggleTask(this,v)).start();
    }

    public void sendcomment(View v) {
        if (send)
            return;
        // The text is trimmed and the input box cleared before any check, so a rejected comment is
        // not kept in the box.
        comment = edit.getText() + "";
        comment = comment.trim();
        edit.setText("");
        // The limit applies after trimming; for example, 201 characters is refused and 200 is
        // accepted.
        if (comment.length() > 200) {
            Toast.makeText(mcontext, "评论字数过多.. ", Toast.LENGTH_SHORT).show();
        } else {
            // Login is checked through both the stored LOGIN_USER and uid; either being empty
            // blocks the send.
            if (shareData.getValue(AppConstants.LOGIN_USER).equals("")
                    || "".equals(uid)) {
                Toast.makeText(mcontext, "当前未登陆 ", Toast.LENGTH_SHORT).show();


                return;
            } else {
                // The empty-text check comes after the login check, so a logged-out user sees the
                // login toast first.
                if ("".equals(comment)) {
                    Toast.makeText(mcontext, "请输入内容 ", Toast.LENGTH_SHORT).show();
                    return;
                }
                commentError = "";
                loadProgressbarToast = new LoadingDialog(
                        this);
                loadProgressbarToast.showMessage("发送评论");
            }
            send = true;
            new Thread(new CommentSubmitTask(this)).start();
        }

    }

    @Override
    public void setHead() {
        try {

            // The status bar tint follows the stored theme mode, using the night color only when
            // it equals THEME_NIGHT.
            if (shareData.getValue(AppConstants.THEME_MODE)
                    .equals(AppConstants.THEME_NIGHT)) {
                StatusBarUtil.applyStatusBarTint(NewDetailView.this,
                        R.color.containerApp_color_night);
            } else {
                StatusBarUtil.applyStatusBarTint(NewDetailView.this,
                        R.color.containerApp_color);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void share(View v) {
        shareCommon.showSharePopup(mcontext, R.id.id_show);
    }

    /**
     * 打开地图路线规划页面
     *
     * @param lat     终点 x 坐标
     * @param lng     终点 y 坐标
     * @param address 终点名称
     */
    public void toMap(String lat, String lng, String address) {
        // lat goes into epointx and lng into epointy; for example, lat 39.9 and lng 116.4 give
        // "&epointx=39.9&epointy=116.4". The address is inserted as given.
        String toMapUrl = "http://apis.map.qq.com/tools/routeplan/" +
                "eword=" + address +
                "&epointx=" + lat +
                "&epointy=" + lng +
                "?referer=myapp&key=YOUR_MAP_KEY";
        SystemUtils.openUrl(context, toMapUrl);
    }
}
