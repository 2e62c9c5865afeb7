/*
 * Builds the personal tab screen. It applies the day/night theme and the black-and-white mode,
 * shows either the logged-in head area or the login buttons, and sends button taps to other
 * screens. Login through QQ, Weibo and WeChat uses the tencent, api, mSsoHandler and weiboLogin
 * fields, which initweichat_qq_weibo creates. Auth results return through onActivityResult, which
 * passes them by request code to the QQ SDK or the Weibo SSO handler. Each instance adds itself to
 * the static allActivitys list, so finishAll can close them before backfinsh ends the process.
 */
package com.pelvania.caijing.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CircleCropTransform;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.LinkedList;

import org.json.JSONObject;

public class TabFourView extends BaseActivity
{

    /**
     * Each TabFourView adds itself in onCreate and removes itself in onDestroy. Because the list
     * is static, it keeps those Activity references across instances until they are removed.
     */
    public static LinkedList<Activity> allActivitys = new LinkedList<Activity>();

    /**
     * Calls finish on each tracked activity, then empties the list. The clear comes after the loop
     * so the list is not changed while it is being iterated.
     */
    public static void finishAll()
    {
        for (Activity activity : allActivitys)
            activity.finish();
        allActivitys.clear();
    }

    /**
     * The cast only works when the application class in use is AppApplication; otherwise it throws
     * ClassCastException.
     */
    private AppApplication getAppCtx()
    {
        return ((AppApplication) getApplication());
    }

    /**
     * Alias for this activity, used as the Context for intents, toasts and SDK calls.
     */
    Context context = this;

    /**
     * QQ SDK instance, set by initweichat_qq_weibo and read by loginqq, updateUserInfo and
     * initOpenidAndToken.
     */
    Tencent tencent;

    /**
     * Weibo SSO callback passed to mSsoHandler in loginweibo, set by initweichat_qq_weibo.
     */
    WeiboAuthCallback weiboLogin;

    /**
     * WeChat API handle, set by initweichat_qq_weibo; loginwechat needs it to be set before it
     * runs.
     */
    IWXAPI api;

    /**
     * Stays null until initweichat_qq_weibo runs, so onActivityResult checks it before forwarding.
     */
    SsoHandler mSsoHandler;

    /**
     * Switches the stored theme between night and day and sets firsttheme. It records tab FOUR as
     * the current tab in the application cache, then recreates the parent activity so the whole
     * tab host restarts with the new theme. On SDK 10 and below it only shows a centred toast
     * saying the device is not supported.
     */
    @SuppressLint("NewApi")
    public void setnight(View v)
    {
        if (Build.VERSION.SDK_INT > 10)
        { // recreate() 需要 API 11 及以上
            // Any stored value other than the night constant counts as day, so the switch moves to
            // night.
            if (shareData.getValue(AppConstants.THEME_KEY).equals(AppConstants.THEME_NIGHT))
                shareData.putValue(AppConstants.THEME_KEY, AppConstants.THEME_DAY);
            else
                shareData.putValue(AppConstants.THEME_KEY, AppConstants.THEME_NIGHT);

            shareData.putValue("firsttheme", "true");
            // Written before recreate so the value is already in the application cache when the
            // parent is rebuilt.
            getAppCtx().putCacheValue(AppConstants.CURRENT_TAB, "FOUR");
            // Recreates the hosting parent rather than this activity alone; this needs getParent()
            // to be non-null.
            getParent().recreate();
        }
        else
        {
            Toast t = Toast.makeText(this, "暂不支持该机型", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 10);
            t.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The views are looked up before initnight, initUGC, initBlack and hiddenMobile because
        // each of those reads the fields assigned here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_four);
        // Registered for finishAll; onDestroy removes it again.
        allActivitys.add(this);

        img_tabfour_head = (ImageView) findViewById(R.id.img_tabfour_head);
        img_view_night = (ImageView) findViewById(R.id.img_view_night);
        text_view_night = (TextView) findViewById(R.id.text_view_night);
        text_nick = (TextView) findViewById(R.id.text_nick);// 显示昵称
        li_four_head = (LinearLayout) findViewById(R.id.li_four_head);// 已登陆显示的
        li_four_login = (LinearLayout) findViewById(R.id.li_four_login);// 未登录显示的
        re_ugc = (RelativeLayout) findViewById(R.id.re_ugc);//ugc
        text_ugc = (TextView) findViewById(R.id.text_ugc);//ugc
        // Default label, which initnight replaces when the night theme is active.
        text_view_night.setText("夜间");
        initnight();
        initUGC();
        initBlack();
        hiddenMobile();
        Logger.log("current result2222 black:" + commonUtil.blackStatus + " [0 正常    1 黑白]");
    }

    public void showtoast(View view)
    {
        Toast t = Toast.makeText(this, "开发中...", Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 10);
        t.show();

    }

    /**
     * Sets the day or night style, the selected state of the toggle icon and the label. The label
     * names the mode the button switches to, so the night theme shows the text for day.
     */
    private void initnight()
    {
        String theme = shareData.getValue(AppConstants.THEME_KEY);

        if (theme.equals(AppConstants.THEME_NIGHT))
        {
            setTheme(R.style.AppTheme_night);
            img_view_night.setSelected(true);
            text_view_night.setText("白天");
        }
        else
        {
            setTheme(R.style.AppTheme_day);
            text_view_night.setText("夜间");
            img_view_night.setSelected(false);
        }

    }

    /**
     * When commonUtil.blackStatus is 1, this switches the header background and the icons to their
     * black-and-white drawables and makes the night-mode row unclickable. Any exception, such as a
     * missing view id, is logged, and the icons after the failing step stay unchanged.
     */
    public void initBlack()
    {
        try
        {
            if (commonUtil.blackStatus == 1)
            {
                // Goes two parents up from the logo to reach the header container, so this depends
                // on how the layout is nested.
                findViewById(R.id.img_head_logo).setSelected(true);
                ((View) findViewById(R.id.img_head_logo).getParent().getParent()).setBackgroundResource(R.color.new_title_bg_black);

                ((View) text_view_night.getParent().getParent()).setClickable(false);

                ((ImageView) findViewById(R.id.img_tabfor_day)).setImageResource(R.drawable.icon_tabfour_day_1);

                ((ImageView) findViewById(R.id.img_tabfour1)).setSelected(true);
                img_view_night.setImageResource(R.drawable.icon_theme_day_1);
                ((ImageView) findViewById(R.id.img_tabfour3)).setImageResource(R.drawable.icon_save_menu_1);

                ((ImageView) findViewById(R.id.img_my_item1)).setImageResource(R.drawable.icon_my_notice_1);

                ((ImageView) findViewById(R.id.img_my_item2)).setImageResource(R.drawable.icon_my_net_1);

                ((ImageView) findViewById(R.id.img_my_item4)).setImageResource(R.drawable.icon_my_feedback_1);

                ((ImageView) findViewById(R.id.img_my_item5)).setImageResource(R.drawable.icon_my_activity_1);
                ((ImageView) findViewById(R.id.img_my_item6)).setImageResource(R.drawable.icon_ugc_1);

            }

        }
        catch (Exception e)
        {
            Logger.error(e);
        }

    }

    /**
     * Finishes all tracked tab activities and then this one, and only after that kills the process
     * and calls System.exit.
     */
    public void backfinsh()
    {// 杀后台干净
        try
        {

            finishAll();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works as a double press to exit. A press more than 1500 ms after the last recorded one shows
     * the toast and records the time. For example, presses at 10,000 and 11,200 ms differ by
     * 1,200, so the second press calls backfinsh. Because exitTime starts at 0, the first press
     * always shows the toast.
     */
    public void onBackPressed()
    {// 双击返回退出
        Logger.log("onBackPressed");
        if ((System.currentTimeMillis() - exitTime) > 1500)
        {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
        else
        {
            backfinsh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with REQUEST_CODE_HEAD only reach the superclass; all other codes are split
        // below.
        if (requestCode != AppConstants.REQUEST_CODE_HEAD)
        {
            // 11101 和 10102 为 QQ 登录的请求码，其余交给微博处理
            if (requestCode != 11101 && requestCode != 10102)
            {
                // Results that arrive before initweichat_qq_weibo has created the handler are
                // dropped.
                if (mSsoHandler != null)
                {
                    mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
            else
            {
                // The QQ SDK reports the outcome through loginListener.
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        allActivitys.remove(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Any exception while restoring view state is logged and swallowed instead of ending the
        // activity.
        try
        {
            super.onRestoreInstanceState(savedInstanceState);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so changes to the stored nickname and head URL show up when the
        // user returns to this tab.
        setlogin();
    }

    public void on_tabfour_subscribe(View view)
    {
        // 订阅按钮
        Intent intent = new Intent(this, SubscribeActivity.class);
        startActivity(intent);
    }

    public void on_tabfour_notice(View view)
    {
        // 最新消息
        Intent intent = new Intent(this, NoticeView.class);
        startActivity(intent);
    }

    public void on_tabfour_history(View view)
    {
        // 收藏历史
        Intent intent = new Intent(this, HistoryView.class);
        startActivity(intent);
    }

    public void on_tabfour_activity(View view)
    {
        // 活动按钮
        String url = AppConstants.BASE_URL + "activity.html";
        // The page URL is BASE_URL followed by activity.html, passed to Web_View under the "url"
        // extra.
        Intent intent = new Intent(this, Web_View.class).putExtra("url", url);
        startActivity(intent);

    }

    public void on_tabfour_feedback(View view)
    {
        // 意见反馈按钮
        Intent intent = new Intent(this, FeedBackView.class);

        startActivity(intent);

    }

    public void OffLine(View view)
    {

        startActivity(new Intent(context, OffLineView.class));

    }

    public void setmenu(View view)
    {
        // 设置按钮
        startActivity(new Intent(this, SetMenuView.class));
        // Slide transition for the settings screen; it has to be called right after startActivity
        // to apply to it.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void setsave(View view)
    {
        startActivity(new Intent(this, SetSaveView.class));

    }

    public void loginmobile(View view)
    {

        startActivity(new Intent(context, RegView.class));

    }

    public void to_head(View view)
    {
        // uid holds the preference key, not the id itself. An empty stored value means the user is
        // logged out, and then the tap does nothing.
        String uid = AppConstants.LOGIN_UID;
        if (!"".equals(shareData.getValue(uid)))
        {
            commonUtil.createAvatarDialog(shareData, img_tabfour_head, context, R.style.themeDialog, R.layout.alert_chooce).show();
        }
    }

    public void to_headtext(View view)
    {
        String uid = AppConstants.LOGIN_UID;
        // Same login check as to_head, then opens the nickname edit dialog, which writes into
        // text_nick.
        if (!"".equals(shareData.getValue(uid)))
        {
            commonUtil.createNickDialog(context, shareData, R.style.themeDialog, R.layout.alert_edit, text_nick).show();
        }

    }

    public void loginqq(View view)
    {

        try
        {
            // Login starts only when the QQ app is installed and the SDK has no valid session;
            // with a valid session the tap does nothing. Exceptions, including a tencent that has
            // not been created yet, are logged.
            if (SystemUtils.isPackageInstalled(context, "com.tencent.mobileqq"))
            {
                if (!tencent.isSessionValid())
                {
                    Log.i("loginqq--------------------------------------------------------------------", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                    Toast.makeText(context, "正在启动QQ", Toast.LENGTH_SHORT).show();
                    tencent.login(this, "all", loginListener);
                }

            }
            else
            {
                Toast t = Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 10);
                t.show();
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

    }

    public void loginweibo(View view)
    {
        // Launches Weibo SSO with weiboLogin as the callback. mSsoHandler and weiboLogin must
        // already be set by initweichat_qq_weibo.
        if (SystemUtils.isPackageInstalled(context, "com.sina.weibo"))
        {
            Toast.makeText(context, "正在启动微博", Toast.LENGTH_SHORT).show();
            mSsoHandler.authorizeClientSso(weiboLogin);
        }
        else
        {
            Toast t = Toast.makeText(context, "未安装微博", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 10);
            t.show();
        }

    }

    public void loginwechat(View view)
    {
        if (!api.isWXAppInstalled())
        {
            Toast.makeText(this, "需要安装微信哦", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Requests the snsapi_userinfo scope; state is a time-based value so each request
            // carries its own marker.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            Toast.makeText(context, "正在启动微信", Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        }

    }

    /**
     * Copies access_token, expires_in and openid from a QQ login response into the SDK only when
     * all three are non-empty. A missing key throws JSONException, which is swallowed before any
     * setter runs, so the SDK stays unchanged.
     */
    public void initOpenidAndToken(JSONObject jsonObject)
    {
        try
        {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId))
            {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        }
        catch (Exception e)
        {
        }

    }

    private void delayinitweichat_qq_weibo()
    {
        // Runs WeChatInitRunnable on a new thread so its work stays off the UI thread.
        new Thread(new WeChatInitRunnable(this)).start();
    }

    /**
     * Creates the WeChat API and registers the app id, creates the QQ instance, and builds the
     * Weibo SSO handler and its callback. The login handlers and onActivityResult rely on these
     * fields.
     */
    final void initweichat_qq_weibo()
    {
        api = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        tencent = Tencent.createInstance(AppConstants.QQ_APP_ID, context);
        api.registerApp(AppConstants.WECHAT_APP_ID);

        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        weiboLogin = new WeiboAuthCallback(this, this);
    }

    /**
     * Requests the QQ user profile with the current token and delivers it to QqUserInfoListener.
     * this.tencent must be non-null because getQQToken is called on it before the null check.
     */
    final void updateUserInfo()
    {
        Tencent tencent = this.tencent;
        QQToken token = this.tencent.getQQToken();
        new UserInfo(this, token).getUserInfo(new QqUserInfoListener(this));
        if (tencent != null && tencent.isSessionValid())
        {
            new QqAuthListener(this);
        }
    }

    private void hiddenMobile()
    {

        try
        {
            // Hides the first child of the login row; if the row is empty, the resulting exception
            // is only logged.
            View mobile = li_four_login.getChildAt(0);
            mobile.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

    }

    public void setlogin()
    {
        // An empty stored nickname means logged out: the login buttons show and the init thread
        // starts. Otherwise the head area shows the nickname.
        if (shareData.getValue(AppConstants.LOGIN_NICKNAME).equals(""))
        {
            Logger.log("delayinitweichat_qq_weibo...to");
            // Runs on every resume while the user is logged out, so this thread can be started
            // more than once.
            delayinitweichat_qq_weibo();

            li_four_login.setVisibility(View.VISIBLE);
            li_four_head.setVisibility(View.GONE);
        }
        else
        {
            Logger.log("no init ");
            li_four_head.setVisibility(View.VISIBLE);
            li_four_login.setVisibility(View.GONE);
            text_nick.setText(shareData.getValue(AppConstants.LOGIN_NICKNAME));
        }
        Logger.log("---LOGIN_HEAD_URL---" + shareData.getValue(AppConstants.LOGIN_HEAD_URL));
        // In both states Glide loads the stored head URL as a circle crop, with icon_my_head as
        // the placeholder. Using the application context ties the load to the app instead of this
        // activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(shareData.getValue(AppConstants.LOGIN_HEAD_URL))
                .transform(new CircleCropTransform(context))
                .placeholder(R.drawable.icon_my_head).into(img_tabfour_head);
    }

    ImageView img_tabfour_head, img_view_night;
    TextView text_view_night, text_nick;

    LinearLayout li_four_head, li_four_login;

    RelativeLayout re_ugc;
    TextView tv,text_ugc;

    // 读取UGC配置
    final String STATUS_NIGHT = "夜间";
    final String STATUS_DAY = "白天";
    boolean hasinit = false;
    /**
     * Reset to empty in initUGC each time a load starts.
     */
    String ugc = "";
    String ugcTopicName = "";
    String ugcTopicId = "";
    String ugcAppKey = "";
    String ugcSOURCE = "";

    public void initUGC()
    {
        // Clears ugc and starts UgcConfigLoader on a background thread. The click listener is
        // attached whether or not a load starts.
        if (re_ugc.getVisibility() != View.VISIBLE)// 只有未开启显示过,才延迟加载
        {
            ugc = "";
            new Thread(new UgcConfigLoader(this)).start();
        }
        re_ugc.setOnClickListener(new UgcClickListener(this));

    }

    /**
     * QQ login callback shared by tencent.login and Tencent.onActivityResultData.
     */
    com.tencent.tauth.IUiListener loginListener = new TabFourQqAuthListener(this);

    /**
     * Time of the last back press in ms; starting at 0 means the first press always shows the
     * toast.
     */
    long exitTime = 0l;

}
