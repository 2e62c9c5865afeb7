/*
 * Drives a news home screen from one shared singleton: it fills section containers with thumbnails
 * and titles from NewsItem2 lists, builds the nickname and avatar dialogs, and runs the network
 * work of loading channel lists, live status, grayscale mode, user registration and APK downloads.
 * The view-filling methods read the context field, so setContext, initialize or bindLiveButton
 * must run before loadImage or any fill method. Those methods also overwrite item and itemList,
 * and every click listener is handed this instance, so these fields are shared with the listeners.
 * The user id is kept in ShareData and mirrored as empty marker files in the Download folder,
 * which lets getUserId restore it when the stored value is empty. Network failures are caught and
 * logged rather than thrown, except in pickImageSize.
 */
package com.pelvania.caijing.channel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CircleCropTransform;
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.SlidingNewView;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ReflectUtils;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：首页 - 获取信息的第二集者
 */
@SuppressLint("NewApi")
public class AppHelper {
  /**
   * Lazily created by the synchronized getInstance, so every caller shares the fields below.
   */
  private static AppHelper instance;
  /**
   * Current item, replaced by initialize and bindSlidingView; the subscribe task and channel
   * callback receive this instance and so can see it.
   */
  public NewsItem2 item;
  /**
   * Used by loadImage and the fill methods; it stays null until setContext, initialize or
   * bindLiveButton assigns it.
   */
  Context context;
  ShareData shareData;
  Dialog dialog;
  /**
   * 1 turns matching source titles black in setTitleText; it is set only by loadBlackStatus, and
   * any other value leaves the colours alone.
   */
  public int blackStatus = 0;
  /**
   * Last list handed to a fill method; each fill call replaces it, so it reflects only the most
   * recently filled section.
   */
  List itemList;
  EditText nickEditText;
  /**
   * Built by initialize before startSubscribeTask runs, so the task started there can read it.
   */
  String requestUrl;
  String userId = "";
  /**
   * 日志输出标志
   */
  String logTag = "NetFox";

  /**
   * Private so that getInstance is the only way to get an instance.
   */
  private AppHelper() {
  }

  /**
   * 创建单例（反正只有一个）
   */
  public synchronized static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * 开启一个线程以加载数据
     */
  final void startSubscribeTask() {
    // Runs SubscribeTask on a new thread each time it is called, with no reuse or cancellation, so
    // repeated calls start overlapping tasks.
    new Thread(new SubscribeTask(this)).start();
  }

  /**
   * 功能描述：获取跳转后的Url
   * @param url 原始地址
   * @return 字符串
   */
  public static String resolveRedirect(String url) {
    // Starts from the given address and is replaced by each redirect target, so after the retries
    // it holds the last address reached.
    String curl = url;
    String agent = "";
    try {
      agent = System.getProperty("http.agent");
    } catch (Exception e) {
      agent = "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; MI 3W Build/KTU84P) " + "AppleWebKit/534.30 " + "(KHTML, like Gecko) Version/4.0 " + "UCBrowser/10.0.0.488 " + "U3/0.8.0 Mobile Safari/534.30" + System.currentTimeMillis();
    }
    // The test comes before the decrement, so the loop makes up to 11 attempts, with retryCount
    // going from 10 down to 0.
    int retryCount = 10;
    while (retryCount >= 0) {
      retryCount--;
      HttpURLConnection con = null;
      try {
        Logger.debug("retryCount " + retryCount);
        // Alphanumerics and the listed characters are left as they are, including '%', so escapes
        // that are already present are not encoded a second time.
        String encodeStr = Uri.encode(curl, "@#&=*+-_.,:!?()/~'%");
        URL target = new URL(encodeStr);
        con = (HttpURLConnection) target.openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        con.setRequestProperty("User-Agent", agent);
        // The connection follows same-protocol redirects by itself; a 301 or 302 still reaches the
        // check below only when it does not follow one, for example across protocols.
        con.setInstanceFollowRedirects(true);
        int status = con.getResponseCode();
        // Any status other than 301 or 302, even an error code, ends the loop and returns the URL
        // the connection ended on.
        if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM) {
          // Relative Location values are resolved against the current connection URL before the
          // next attempt.
          curl = new URL(con.getURL(), con.getHeaderField("Location")).toString();
          continue;
        } else return con.getURL()
                      .toString();
      } catch (Exception e) {
        // A failed attempt uses up one retry and tries the same curl again rather than giving up
        // at once.
        Logger.error(e);
      } finally {
        if (con != null) {
          con.disconnect();
        }
      }
    }
    Logger.debug("finally redirectUrl " + curl);
    // Only an empty curl falls back to the caller's url; a curl that still redirects after every
    // retry is returned as it is.
    if (!TextUtils.isEmpty(curl)) {
      return curl;
    } else return url;
  }

  /**
   * 功能描述：创建昵称创建对话框
   * @param context
   *     背景上下文对象
   * @param shareData
   *     SharePreference
   * @param dialogTheme
   *     对话框Theme
   * @param layoutId
   *     布局ID
   * @param text
   *     昵称的TextView
   * @return 对话框对象
   */
  public Dialog createNickDialog(Context context, final ShareData shareData, final int dialogTheme, final int layoutId, final TextView text) {
    // Replaces the shared dialog field, so only the most recently built dialog is held here.
    dialog = new Dialog(context, dialogTheme);
    dialog.setCancelable(true);
    View dialogView = LayoutInflater.from(context)
                          .inflate(layoutId, null);
    nickEditText = (EditText) dialogView.findViewById(R.id.edit_nick);
    // Prefills the box with the stored nickname, so reopening the dialog shows the current name.
    nickEditText.setText(shareData.getValue(AppConstants.KEY_NICK_NAME));
    dialogView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
    LinearLayout li_confirm = (LinearLayout) dialogView.findViewById(R.id.li_chooce_conform);
    // The confirm row, not the EditText, gets the listener; the listener is handed this instance,
    // which holds nickEditText.
    li_confirm.setOnClickListener(new NickEditListener(this,context, shareData, text));
    dialog.setContentView(dialogView);
    return dialog;
  }

  /**
   * 功能描述：头像选择对话框
   * @param context
   *     上下文对象
   * @param shareData
   *     ShareData对象
   * @param dialogTheme
   *     对话框theme
   * @param layoutId
   *     布局ID
   * @param mHeadImage
   *     头像ImageView
   * @return 对话框对象
   */
  public Dialog createAvatarDialog(ShareData shareData, ImageView mHeadImage, Context context, int dialogTheme, int layoutId) {
    // Like createNickDialog, this overwrites the shared dialog field.
    dialog = new Dialog(context, dialogTheme);
    dialog.setCancelable(true);
    // One listener serves all six avatar images, which are told apart by the ids and tags set
    // below.
    final AvatarClickListener listener = new AvatarClickListener(this,shareData, mHeadImage, context);
    View dialogView = LayoutInflater.from(context)
                          .inflate(layoutId, null);
    // The layout must have at least three LinearLayout children in each row, each with an
    // ImageView first; otherwise getChildAt returns null and a NullPointerException is thrown.
    LinearLayout maleRow = (LinearLayout) dialogView.findViewById(R.id.li_chooce1);
    dialogView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
    final String url = "http://static.example/img/m01.png,http://static.example/img/m02.png,http://static.example/img/m03.png";
    final String[] urls = url.split(",");
    for (int i = 0; i < urls.length; i++) {
      LinearLayout l = (LinearLayout) maleRow.getChildAt(i);
      ImageView iv = (ImageView) l.getChildAt(0);
      iv.setOnClickListener(listener);
      Glide.with(context)
          .load(urls[i])
          .transform(new CircleCropTransform(context))
          .placeholder(R.drawable.icon_my_head)
          .into(iv);
      // The first row gets ids 0 to 2; the second row continues with 3 to 5.
      iv.setId(i);
      // The URL is stored on the parent layout of each image, not on the ImageView.
      l.setTag("" + urls[i]);//设置url  
    }
    LinearLayout femaleRow = (LinearLayout) dialogView.findViewById(R.id.li_chooce2);
    final String url2 = "http://static.example/img/f01.png,http://static.example/img/f02.png,http://static.example/img/f03.png";
    final String[] urls2 = url2.split(",");
    for (int i = 0; i < urls2.length; i++) {
      LinearLayout l = (LinearLayout) femaleRow.getChildAt(i);
      ImageView iv = (ImageView) l.getChildAt(0);
      iv.setOnClickListener(listener);
      Glide.with(context)
          .load(urls2[i])
          .transform(new CircleCropTransform(context))
          .placeholder(R.drawable.icon_my_head)
          .into(iv);
      // Offset by 3 so these ids follow the first row's 0 to 2 without overlap.
      iv.setId(i + 3);
      l.setTag("" + urls2[i]);//设置url  
    }
    dialogView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
    dialog.setContentView(dialogView);
    return dialog;
  }

  /**
   * 功能描述：读取用户ID，本地没有时从下载目录的标记文件中恢复
   * @param context
   *     的上下文对象
   * @param shareData
   *     SharePreference对象
   * @return 用户ID
   */
  public String getUserId(Context context, ShareData shareData) {
    // Stays empty when nothing is stored and no marker file matches; any exception, such as
    // listFiles returning null, also leaves the value found so far.
    String uid = "";
    try {
      uid = shareData.getValue(AppConstants.KEY_UID);
      // With no stored id, the Download folder is scanned for a name containing KEY_UID, and the
      // rest of that name becomes the id.
      if (TextUtils.isEmpty(uid)) {
          String path = Environment.getExternalStorageDirectory()
              .getAbsolutePath() + "/";
          File files = new File(path + "/Download/");
          if (files.exists()) {
              for (int index = 0; index < files.listFiles().length; index++) {
                  File tmp = files.listFiles()[index];
                  if (tmp.getName()
                      .contains(AppConstants.KEY_UID)) {
                      // A file named KEY_UID followed by 123 gives the id 123; replace removes
                      // every occurrence of the key, not only the prefix.
                      uid = tmp.getName()
                          .replace(AppConstants.KEY_UID, "");
                      // Writes the recovered id back so later calls take the fast path through the
                      // else branch.
                      shareData.putValue(AppConstants.KEY_UID, uid);
                      break;
                  }
              }
          }
      } else {
        String path = Environment.getExternalStorageDirectory()
                          .getAbsolutePath() + "/";
        File files = new File(path + "/Download/");
        for (int index = 0; index < files.listFiles().length; index++) {
          File tmp = files.listFiles()[index];
          if (tmp.getName()
              .contains(AppConstants.KEY_UID)) {
            break;
          }
        }
        // Makes sure the marker for the stored id exists; createNewFile leaves an existing file
        // untouched.
        createMarkerFile(files, AppConstants.KEY_UID + uid);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return uid;
  }

  /**
   * 功能描述：加载屏幕上的图片
   * @param context
   *     的上下文对象
   * @param propertys
   *     资源属性，如宽/高/分辨率
   * @return  字符串
   */
  public String getImageUrlForScreen(Context context, JSONObject propertys) {
    // Passes the real screen size to pickImageSize, so it fails the same way pickImageSize does on
    // narrow screens or missing keys.
    return pickImageSize(propertys, SystemUtils.getScreenWidth(context), SystemUtils.getScreenHeight(context));
  }

  /**
   * 功能描述：从服务器上拿头像
   * @param sex
   * 性别
   * @return 目标地址
   */
   public String getRandomAvatarUrl(String sex) {
    // Math.random is in [0,1), so random is 1, 2 or 3.
    int random = (int) (Math.random() * 3 + 1);
    // Only the exact string "1" picks the first set; any other value, including null, picks the
    // second.
    return "1".equals(sex) ? "http://static.example/img/m0" + random + ".png" : "http://static.example/img/f0" + random + ".png";
  }

  /**
   * 功能描述：给出屏幕的分辨率 获得图片
   * @param propertys
   * 某些属性
   * @param width
   * 宽度
   * @param height
   * 高度
   * @return 格式化的图像字符串
   */
  public String pickImageSize(JSONObject propertys, int width, int height) {
    try {
      String contentUrl = null;
      // Branches are tried from widest to narrowest, and the first match chooses the key; a
      // 1080x1920 screen gives "1080x1920", and a 720x1184 screen fails the height test and falls
      // to "720x1184".
      if (width >= 1440) {
        contentUrl = propertys.getString("1440x2560");
      } else if (width >= 1080) {
        contentUrl = propertys.getString("1080x1920");
      } else if (width >= 800) {
        contentUrl = propertys.getString("800x1280");
      } else if (width >= 720 && height >= 1280) {
        contentUrl = propertys.getString("720x1280");
      } else if (width >= 720) {
        contentUrl = propertys.getString("720x1184");
      } else if (width >= 540) {
        contentUrl = propertys.getString("540x960");
      } else if (width >= 480 && height >= 854) {
        contentUrl = propertys.getString("480x854");
      } else if (width >= 480) {
        contentUrl = propertys.getString("480x800");
      } else {
        // Screens narrower than 480 have no key and are treated as an error.
        throw new Exception("not check");
      }
      Logger.debug("w:" + width + " h" + height + " >>" + contentUrl);
      return contentUrl;
    } catch (Exception e) {
      // Both this exception and a JSONException from a missing key reach the caller unchanged,
      // without a throws clause on this method.
      throw sneakyThrow(e);
    }
  }

  /**
   * 功能描述：设置上下文对象
   * @param context
   *     上下文对象
   */
  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * 功能描述：加工逻辑
   * @param context
   *     的上下文
   * @param item
   *     节目
   */
  public void initialize(Context context, NewsItem2 item) {
    this.context = context;
    this.item = item;
    // Created once and then reused; later calls keep the first ShareData even when a different
    // context is passed.
    if (shareData == null) {
        shareData = new ShareData(this.context);
    }
    // getUserId may read or write files on the calling thread before the task starts.
    requestUrl = AppConstants.SUBSCRIBE_URL +
                                  "?uid=" + getUserId(this.context, shareData) + "&aid=" + this.item.getAid();
    // Started last so the task sees the item and requestUrl set above.
    startSubscribeTask();
  }

  /**
   * 功能描述：绑定LiveButton
   * @param context
   *     上下文对象
   * @param item
   *     节目
   * @param liveButton
   *     按钮
   */
  public void bindLiveButton(Context context, NewsItem2 item, TextView liveButton) {
    this.context = context;
    try {
        //设置一个预约按钮
        String timeToLive = item.getTimeToLive();
      // timeToLive is taken as epoch seconds, so the current time is converted from milliseconds;
      // a value 600 seconds ahead gives timeLeft 600.
      long timeLeft = Long.parseLong(timeToLive) - System.currentTimeMillis() / 1000;
        //有直播、将要直播、可点击的
      if ("1".equals(item.getIsLive()) && timeLeft > 0) {
        liveButton.setVisibility(View.VISIBLE);
        // The item travels on the button tag to SubscribeClickListener, so one listener class can
        // serve every row.
        liveButton.setTag(item);
        liveButton.setOnClickListener(new SubscribeClickListener(this));
      } else {
        liveButton.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      // A missing or non-numeric timeToLive is logged and leaves the button's visibility as it
      // was.
      Logger.error(e);
    }
  }

  /**
   * 功能描述：显示提示
   * @param context
   *     上下文对象
   * @param msg
   *     提示字符串
   */
  public void showToast(Context context, String msg) {
    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    // Centred with a 10-pixel downward offset.
    toast.setGravity(Gravity.CENTER, 0, 10);
    toast.show();
  }

  /**
   * 功能描述：加载图片
   * @param view
   *     ImageView
   * @param url
   *     加载图片的URL
   * @param showmode
   *     显示模式
   * @param ic_default
   *     占位图资源ID
   */
  public void loadImage(ImageView view, String url, int showmode, int ic_default) {
    try {
        // Mode 1 adds GrayTransform; every other value loads the image in colour.
        if (showmode == 1) {
        // Uses the application context for Glide; when the context field is still null, the
        // exception is caught and logged, and no image is loaded.
        Glide.with(context.getApplicationContext())
            .load(url)
            .placeholder(ic_default)
            .bitmapTransform(new GrayTransform(context.getApplicationContext()))
            .into(view);
      } else {
        Glide.with(context.getApplicationContext())
            .load(url)
            .placeholder(ic_default)
            .into(view);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  /**
   * 功能描述：填充顶部
   * @param section
   *     上层Container
   * @param show
   *     加载模式
   * @param index
   *     当前项在列表中的索引
   * @param topsItems
   *     项目
   */
  public void fillTopSection(LinearLayout section, int show, int index, final List topsItems) {
    // Records the list so later clicks on this section can resolve the index and position in the
    // tags.
    this.itemList = topsItems;
    final NewsItem2 topsItem = (NewsItem2) topsItems.get(index);
    View title = LayoutInflater.from(context).inflate(R.layout.view_linearlayout_top, null); 
    String typeName = topsItem.getTypeName();
    TextView titleText = (TextView) title.findViewById(R.id.text_title);
    titleText.setText( "" +typeName);
    View more = title.findViewById(R.id.text_more);
    // An empty type name hides the whole title row, not only the more link.
    if (TextUtils.isEmpty(typeName)) {
        ((View) more.getParent()).setVisibility(View.GONE);
    }
    // The tag is keyed by the view id and holds the section index as a string.
    more.setTag(more.getId(), "" + index);
    more.findViewById(R.id.text_more)
        .setOnClickListener(new ChannelClickListener(this));
    section.addView(title);
    // Two items per row, so an odd size drops the last item; a size of 5 gives 2 rows and 4 items.
    int line = Integer.parseInt(topsItem.getSize()) / 2;
    for (int i = 0; i < line; i++) {
      //得到一行
      LinearLayout line_one = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_linearlayout, null);
      line_one.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
      for (int j = 0; j < 2; j++) {
        LinearLayout column = null;
        if (j == 0) {
          // Columns are the first and third children of the row layout.
          column = (LinearLayout) line_one.getChildAt(0);
        } else {
          column = (LinearLayout) line_one.getChildAt(2);
        }
        FrameLayout layout = (FrameLayout) column.getChildAt(0);
        TextView column_text = (TextView) column.getChildAt(2);           //txtTitle
        RelativeLayout relativeLayout = (RelativeLayout) column.getChildAt(3);            //layout
        TextView liveStatus = (TextView) relativeLayout.getChildAt(1);       //tv_status
        TextView liveTitle = (TextView) relativeLayout.getChildAt(0);     //tv_title
        // Flattens the row and column into the item position: row 1, column 1 gives 3.
        int k = j + (i * 2);
        NewsItem2 newsItem2 = (NewsItem2) topsItem.getItems()
                                           .get(k);
        setTitleText(liveTitle,newsItem2.getFrom());
        setLiveStatus(liveStatus,newsItem2);
        column_text.setText(newsItem2.getTitle());
        ImageView ivThumbnails = (ImageView) layout.getChildAt(0);
        ImageView play_icon = null;
        // getIsVideo must not be null here, because equals is called on it directly.
        if ( newsItem2.getIsVideo().equals("1")) {
          play_icon = (ImageView) layout.getChildAt(1);
          play_icon.setVisibility(View.VISIBLE);
        } else {
          play_icon = (ImageView) layout.getChildAt(1);
          play_icon.setVisibility(View.GONE);
        }
        // Only the first segment of the thumbnails value is loaded.
        loadImage(ivThumbnails, NewsItem2.firstSegment( newsItem2.getThumbnails()), show, R.drawable.icon_img_load);
        // The tag is keyed by the thumbnail view id and holds the section index, TAG_SEPARATOR and
        // the item position, so ProgramClickListener can find both.
        column.setTag(ivThumbnails.getId(), index + AppConstants.TAG_SEPARATOR + k);
        column.setOnClickListener(new ProgramClickListener(this));
      }
      section.addView(line_one);          //添加这一行
    }
  }
  /**
   * 功能描述：填充水平
   * @param section
   *     分区容器
   * @param show
   *     显示模式
   * @param items
   *     项目
   * @param index
   *     索引
   */
  public void fillHorizontalSection(LinearLayout section, int show, List items, int index) {
    this.itemList = items;
    final NewsItem2 firstItem = (NewsItem2) items.get(index);
    //取得标题TextView
    RelativeLayout relativeLayout = (RelativeLayout) section.getChildAt(0);
    TextView textView = (TextView) relativeLayout.getChildAt(1);
    String title1 = firstItem.getTypeName();
    if (TextUtils.isEmpty(title1)) {
        ((View) textView.getParent()).setVisibility(View.GONE);
    }
    textView.setText(title1+"");
    LinearLayout lineChild = (LinearLayout) section.getChildAt(1);
    // Clears old content so the section can be filled again without duplicates.
    lineChild.removeAllViews();
    int padding = section.getChildAt(1)
                      .getPaddingLeft();      //padding
    int w = SystemUtils.getScreenWidth(context);     //取宽度
    int pageSize1 = Integer.parseInt(firstItem.getPageSize());
    // Width after four paddings of margin and one padding between each pair of cells, split
    // evenly; a width of 1080, padding 20 and page size 4 give (1080-80-60)/4 = 235. A page size
    // of 0 throws ArithmeticException.
    int cellSize = (w - padding * 4 - (pageSize1 - 1) * padding) / pageSize1;
    String imgUrl1 = "";
    HorizontalScrollView scroller = new HorizontalScrollView(context);    //添加scrollerView
    scroller.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
    LinearLayout horizontalLinear = new LinearLayout(context);       //添加线性布局
    horizontalLinear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
    horizontalLinear.setOrientation(LinearLayout.HORIZONTAL);
    for (int i = 0; i < firstItem.getItems()
                            .size(); i++) {
      ImageView program = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.view_imageview, null);
      // Square cells, so every thumbnail takes the same width and height.
      program.setLayoutParams(new LayoutParams(cellSize, cellSize));
      horizontalLinear.addView(program);
      // A spacer that is padding wide goes between cells but not after the last one.
      if (i != firstItem.getItems()
                   .size() - 1) {
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(padding, 2));
        horizontalLinear.addView(view);
      }
      NewsItem2 newsItem2 = (NewsItem2) firstItem.getItems()
                                          .get(i);
      imgUrl1 =  NewsItem2.firstSegment(newsItem2.getThumbnails());
      loadImage(program, imgUrl1, show, R.drawable.icon_img_load_square);
      // Same index, separator and position tag format as fillTopSection, keyed by this view's id.
      program.setTag(program.getId(), index + AppConstants.TAG_SEPARATOR + i);
      program.setOnClickListener(new ProgramSelectListener(this));
    }
    scroller.setHorizontalScrollBarEnabled(false);    //隐藏横向滑动条
    scroller.addView(horizontalLinear);
    lineChild.addView(scroller);
  }

  /**
   * 功能描述：显示节目状态
   * @param tvLiveStatus
   * 显示状态
   * @param newsItemSub
   * 直播资源
   */
  public void setLiveStatus(TextView tvLiveStatus, NewsItem2 newsItemSub) {
      try {
          String live = newsItemSub.getIsLive();
          // Nothing is changed when either is null, so the view keeps its earlier state.
          if (tvLiveStatus == null || live == null) {
              return;
          }
          // Shown first, then hidden again for "0"; values other than 0 to 3 stay visible with the
          // earlier text.
          tvLiveStatus.setVisibility( View.VISIBLE);
          if(live.equals("0")){
              tvLiveStatus.setEnabled( false);
              tvLiveStatus.setVisibility( View.GONE);
          }
          if (live.equals("1")) {
              tvLiveStatus.setBackgroundResource(R.drawable.icon_islive_text_1);
              tvLiveStatus.setText("等待直播");
          }
          if (live.equals("2")) {
              tvLiveStatus.setBackgroundResource(R.drawable.icon_islive_text_2);
              tvLiveStatus.setText("正在直播");
          }
          if (live.equals("3")) {
              tvLiveStatus.setBackgroundResource(R.drawable.icon_islive_text_3);
              tvLiveStatus.setText("结束直播");
          }
      } catch (Exception e) {
         Logger.error(e);
      }
  }

  /**
   * 功能描述：设置标题文本
   * @param txtTitle
   * 标题文本
   * @param from      源
   */
  public void setTitleText(TextView txtTitle, String from) {
      try {
          // Selected state follows whether the source name contains a fixed source name; a null
          // from throws, is logged, and leaves the text unchanged.
          if (from.contains("央视财经")) {
              txtTitle.setSelected(true);
          } else {
              txtTitle.setSelected(false);
          }
          // Both conditions are evaluated; black text is applied only in grayscale mode, and no
          // colour is reset here otherwise.
          if ((blackStatus == 1) & from.contains("央视财经")) {
              txtTitle.setTextColor(Color.BLACK);
          }
          txtTitle.setText(from);
      } catch (Exception e) {
          Logger.error(e);
      }
  }

  /**
   * 功能描述：设置滑动窗口
   * @param slidingNewView
   * 滑动窗口视图
   * @param newsItem2
   * 新闻条目
   */
  public void bindSlidingView(SlidingNewView slidingNewView, NewsItem2 newsItem2) {
    // Stored so ChannelCallback, which is handed this instance, can reach the current item.
    this.item = newsItem2;
    slidingNewView.setOnClickInterface(new ChannelCallback(this));
  }


  /**
   * 功能描述：拿取返回的JSON
   */
  public void loadChannelList(ShareData shareData, Context context) {
      try {
          // Keys end with today's date string, so each day stores its channels under a new key.
          String saveData = shareData.getValue(AppConstants.KEY_NEWS_CHANNELS + DateUtil.getDateString(0));
          String saveListData = shareData.getValue(AppConstants.KEY_COMPANY_CHANNELS + DateUtil.getDateString(0));

          if (!"[]".equals(saveData) && !TextUtils.isEmpty(saveData) && !"null".equals(saveData) && !"[]".equals(saveListData)) {
          }
          // Fetches the top-level group list; each group is handled by an exact match on its name.
          String result = HttpUtil.get(AppConstants.CHANNEL_URL + "?version=1.1", context);
          JSONObject detailObject = new JSONObject(result);
          JSONArray jsonArray = detailObject.getJSONArray("list");

          for (int i = 0; i < jsonArray.length(); i++) {
              String title = jsonArray.getJSONObject(i)
                  .getString("name");
              String gid = jsonArray.getJSONObject(i)
                  .getString("gid");
              // For this group the sub-list is fetched and reshaped into objects with id, order,
              // select, name, layout and thumbnails.
              if ("新闻".equals(title)) {
                  String resultLiveList = HttpUtil.get(AppConstants.CHANNEL_URL + "?version=1.1&gid=" + gid, context);
                  JSONArray liveArray = new JSONObject(resultLiveList).getJSONArray("list");
                  JSONArray newsArray = new JSONArray();
                  for (int j = 0; j < liveArray.length(); j++) {
                      JSONObject newsObject = new JSONObject();
                      String name = liveArray.getJSONObject(j)
                          .getString("name");
                      newsObject.put("id", "" + liveArray.getJSONObject(j)
                          .getString("gid"));
                      // Order is the 1-based position in the server list, taken before filtering,
                      // so skipped entries leave gaps in the numbering.
                      newsObject.put("order", "" + (j + 1));
                      newsObject.put("select", "1");
                      newsObject.put("name", name);
                      newsObject.put("layout", liveArray.getJSONObject(j)
                          .getString("layout"));
                      newsObject.put("thumbnails", liveArray.getJSONObject(j)
                          .getString("thumbnails"));
                      // Entries whose name contains a fixed marker text are left out of the stored
                      // list.
                      if (!name.contains("轮播")) {
                          newsArray.put(newsObject);
                      }
                  }
                  shareData.putValue(AppConstants.KEY_NEWS_CHANNELS + DateUtil.getDateString(0), newsArray.toString());
              }
              if ("电视+".equals(title)) {
                  // For this group only the request URL is stored, and nothing is fetched now.
                  shareData.putValue(AppConstants.KEY_TV_CHANNEL_URL, AppConstants.CHANNEL_URL + "?version=1.1&gid=" + gid);

              }
              // Same reshaping without layout, thumbnails or filtering.
              if ("企业订阅".equals(title)) {
                  String resultDetail = HttpUtil.get(AppConstants.CHANNEL_URL + "?version=1.1&gid=" + gid, context);
                  JSONArray companyArray = new JSONObject(resultDetail).getJSONArray("list");
                  JSONArray offerArray = new JSONArray();
                  for (int j = 0; j < companyArray.length(); j++) {
                      JSONObject offerObject = new JSONObject();
                      String name = companyArray.getJSONObject(j)
                          .getString("name");
                      offerObject.put("id", "" + companyArray.getJSONObject(j)
                          .getString("gid"));
                      offerObject.put("order", "" + (j + 1));
                      offerObject.put("select", "1");
                      offerObject.put("name", name);
                      offerArray.put(offerObject);
                  }
                  shareData.putValue(AppConstants.KEY_COMPANY_CHANNELS + DateUtil.getDateString(0), offerArray.toString());
              }
          }

      } catch (Exception e) {
          // A failure stops processing of the remaining groups, but anything already stored
          // remains.
          Logger.error(e);
      }
  }

  /**
   * 功能描述：保存用户数据，并在下载目录中写入标记文件
   * @param shareData
   *     ShareData对象
   * @param uid
   *     用户ID
   * @param username
   *     用户名
   * @param gender
   *     性别
   */
  public void saveUserFiles(ShareData shareData, String uid, String username, String gender) {
      try {
          // Preferences are written first, so they are updated even when the file steps below
          // fail.
          shareData.putValue(AppConstants.KEY_UID, uid);
          shareData.putValue(AppConstants.KEY_NICK, username);
          shareData.putValue(AppConstants.KEY_GENDER, gender);
          String path = Environment.getExternalStorageDirectory()
              .getAbsolutePath() + "/";
          path = path + "/Download/";
          File download = new File(path);
          if (!download.exists()) {
              download.mkdir();
          }
          // A separate try lets marker creation go ahead when deletion fails, for example when
          // listFiles returns null.
          try {
              for (File file : download.listFiles()) {
                  // Deletes every earlier marker for any of the three keys, so the folder ends up
                  // with one marker per key.
                  if (file.getName()
                      .contains(AppConstants.KEY_NICK)
                      || file.getName()
                      .contains(AppConstants.KEY_GENDER)
                      || file.getName()
                      .contains(AppConstants.KEY_UID)) {
                      file.delete();
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          // Names are the key followed by the value; a value containing a path separator is
          // skipped by createMarkerFile.
          createMarkerFile(download, AppConstants.KEY_UID + uid);
          createMarkerFile(download, AppConstants.KEY_NICK + username);
          createMarkerFile(download, AppConstants.KEY_GENDER + gender);
      } catch (Exception e) {
          Logger.error(e);
      }
  }

  /**
   * 功能描述：检查存储许可
   * @param context
   *     活动
   * @return 是否可以写入存储
   */
  public boolean checkStoragePermission(Activity context) {
      boolean isOk = true;
      String path = Environment.getExternalStorageDirectory()
          .getAbsolutePath() + "/";
      path = path + "/Download/";
      File download = new File(path);
      if (!download.exists()) {
          download.mkdir();
      }

      Logger.debug("VERSION.SDK_INT " + android.os.Build.VERSION.SDK_INT + "-----Build.VERSION_CODES.LOLLIPOP_MR1---" + Build.VERSION_CODES.LOLLIPOP_MR1);
      // Only above API 22 is access tested; on older versions the method always returns true.
      if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
          File file = null;
          try {
              // A timestamped name keeps the probe from colliding with an existing file; the probe
              // file is not removed afterwards.
              file = new File(path + "checkFilePermission" + System.currentTimeMillis());
              file.createNewFile();

          } catch (Exception e) {

              Logger.error(e);
              // Only an exception counts as failure, since the result of createNewFile is ignored;
              // the request uses request code 1.
              context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
              isOk = false;

          }
      }
      return isOk;
  }

  /**
   * 功能描述：加载黑白模式状态
   * @param context
   *     的上下文对象
   */
  public void loadBlackStatus(Context context) {
      // Reset first so a failed request never leaves an older value in place.
      blackStatus = 0;
      try {
          String result = HttpUtil.get(AppConstants.BLACK_STATUS_URL, context);
          JSONObject blackData = new JSONObject(result);
          // The value is parsed as a number, so a non-numeric isBlack is caught and resets the
          // mode to 0.
          blackStatus = Integer.parseInt(blackData.getString("isBlack"));
      } catch (Exception e) {
          blackStatus = 0;
          Logger.error(e);
      }
      Logger.debug("current result black:" + blackStatus + " [0 正常    1 黑白]");
  }

  /**
   * 功能描述：填充网格
   * @param section
   *     分区容器
   * @param show
   *     显示
   * @param grids
   *     网格
   * @param index
   *     索引
   */
  public void fillGridSection(LinearLayout section, int show, List grids, int index) {
    NewsItem2 gridItem = (NewsItem2) grids.get(index);
    this.itemList = grids;
    //取得标题TextView
    RelativeLayout titleBar = (RelativeLayout) section.getChildAt(0);
    TextView textView = (TextView) titleBar.getChildAt(1);
    String title1 = gridItem.getTypeName();
    if (TextUtils.isEmpty(title1)) {
        ((View) textView.getParent()).setVisibility(View.GONE);
    }
    textView.setText("" +title1);
    //填充grid
    LinearLayout gridData = (LinearLayout) section.getChildAt(1);
    // Rows stack vertically, and each row is a horizontal layout of cells.
    gridData.setOrientation(LinearLayout.VERTICAL);
    gridData.removeAllViews();
    // Integer division drops a partial last row; a size of 7 with page size 3 gives 2 rows and 6
    // items.
    int lines = Integer.parseInt(gridItem.getSize()) / Integer.parseInt(gridItem.getPageSize());
    //循环几行
    for (int i = 0; i < lines; i++) {
      LinearLayout horizontalLinear = new LinearLayout(context);
      horizontalLinear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//重置长度宽度
      horizontalLinear.setOrientation(LinearLayout.HORIZONTAL);
      int w = SystemUtils.getScreenWidth(context);
      int padding = gridData.getPaddingLeft();      //padding
      int rowSize = Integer.parseInt(gridItem.getPageSize());
      // Same cell formula as fillHorizontalSection, applied again for each row.
      int cellSize = (w - gridData.getPaddingLeft() * 4 - (rowSize - 1) * padding) / rowSize;
      for (int j = 0; j < rowSize; j++) {
        ImageView program = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.view_imageview, null);
        program.setLayoutParams(new LayoutParams(cellSize, cellSize));
        horizontalLinear.addView(program);          //添加到水平线性布局
        if (j != rowSize - 1) {
          View view = new View(context);
          view.setLayoutParams(new LayoutParams(padding, 2));
          horizontalLinear.addView(view);
        }
        // Row-major position: with page size 3, row 2 and column 1 give 7.
        int itemIndex = j + (Integer.parseInt(gridItem.getPageSize()) * i);
        final NewsItem2 newsItem2 = (NewsItem2) gridItem.getItems()
                                                     .get(itemIndex);
        String imgUrl1 = NewsItem2.firstSegment(newsItem2.getThumbnails());

        loadImage(program, imgUrl1, show, R.drawable.icon_img_load_square);
        program.setTag(program.getId(), index + AppConstants.TAG_SEPARATOR + itemIndex);
        program.setOnClickListener(new ProgramPlayListener(this));
      }
      gridData.addView(horizontalLinear);     //行填充到页面

      // A vertical spacer that is padding high goes between rows but not after the last one.
      if (i != lines - 1) {
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(2, padding));
        gridData.addView(view);
      }
    }
  }

  /**
   * 功能描述：加载直播状态
   * @param context
   *     的上下文对象
   * @param url
   *     http地址
   * @return 返回结果
   */
  public boolean loadLiveStatus(Context context, String url) {
    boolean result = false;
    try {
      String resultDetail = HttpUtil.get(AppConstants.ARTICLE_URL + url, context);
      JSONObject detailObject = new JSONObject(resultDetail);
      JSONObject detailInfo = detailObject.getJSONObject("article");
      // True only when the article's isLive is "2"; any failure returns false.
      result = "2".equals(detailInfo.getString("isLive"));
    } catch (Exception e) {
      Logger.error(e);
    }
    Logger.debug("current loadLiveStatus " + result + " [true正在直播]");
    return result;
  }

  /**
   * 功能描述：下载APK
   * @param url
   *     下载路径
   * @return 下载结果
   */
  public boolean downloadApk(String url) {
    boolean downloaded = false;
    if (!TextUtils.isEmpty(url)) {
      Logger.debug("down..." + url);
      String regexStr = "[^\\w]";//非字母、数字、下划线，替换掉 
      // Removes every non-word character, so "a/b-c.d" gives "abcd"; this name, at the root of
      // external storage, is the download path.
      String name = url.replaceAll(regexStr, "");
      String fileName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + name;
      File file = new File(fileName + ".apk");
      // An existing .apk with that name counts as downloaded, without checking its content.
      if (file.exists()) {
        Logger.debug("文件存在");
        downloaded = true;
      } else {
        String agent = "";
        try {
          agent = System.getProperty("http.agent");
        } catch (Exception e) {
          agent = "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; MI 3W Build/KTU84P) " + "AppleWebKit/534.30 " + "(KHTML, like Gecko) Version/4.0 " + "UCBrowser/10.0.0.488 " + "U3/0.8.0 Mobile Safari/534.30" + System.currentTimeMillis();
        }
        String urlcon = "";
        try {
          // Resolves redirects first, so the connection below starts from the final address.
          urlcon = AppHelper.resolveRedirect(url);
          URL uri = new URL(urlcon);
          HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
          // Data is first written to the name without an extension and renamed to .apk only after
          // a full read.
          RandomAccessFile fos = new RandomAccessFile(fileName, "rwd");
          connection.setRequestProperty("User-Agent", agent);
          InputStream conIns = connection.getInputStream();
          byte[] byt = new byte[4096];
          int ins = 0;
          int sumBt = 0;
          while ((ins = conIns.read(byt)) != -1) {//循环 读取文件
            // Counts read calls, not bytes, so fewer than 5 reads is treated as an empty file.
            sumBt++;
            fos.write(byt, 0, ins);
          }
          Logger.debug("file" + sumBt);
          if (sumBt < 5) {
            throw new Exception("空文件 null file" + sumBt);
          }
          fos.close();
          File newName = new File(fileName);
          // The result of renameTo is not checked, so true is returned even when the rename fails.
          newName.renameTo(new File(fileName + ".apk"));
          Logger.debug("finsh..." + fileName + ".apk");
          downloaded = true;
        } catch (Exception e) {
          e.printStackTrace();
          downloaded = false;
        } catch (Throwable e) {
          downloaded = false;
        }
      }
    }
    return downloaded;
  }

  /**
   * 功能描述：加载UID
   * @param context
   */
  public void loadUid(Context context) {
      try {
          ShareData shareData = new ShareData(context);
          String savedUid = getUserId(context, shareData);
          Logger.debug("loadUID -------------------------" + savedUid);
          // Registration happens only when neither the preferences nor a marker file hold an id.
          if (TextUtils.isEmpty(savedUid)) {

              String deviceInfo = "" + getInstance().getDeviceInfo(context);
              String vendorName = getInstance().getMetaData(context, "vendor");

              // Removes every 'v' from the vendor value before sending it.
              vendorName = vendorName.replace("v", "");
              Logger.debug("loadUID" + deviceInfo + vendorName);
              String ret = HttpUtil.postWithHeaders(AppConstants.USER_REGISTER_URL, "", deviceInfo, vendorName);
              // A response without "uid" leaves nothing stored, so the next call tries again.
              if (ret.contains("uid")) {
                  JSONObject obj = new JSONObject(ret);
                  JSONObject user = new JSONObject(obj.getString("user"));
                  String username = user.getString("nick");
                  String uid = user.getString("uid");
                  String gender = user.getString("gender");
                  // The avatar is chosen from the returned gender, using the same "1" rule as
                  // getRandomAvatarUrl.
                  String avatar = getRandomAvatarUrl(gender);
                  shareData.putValue(AppConstants.KEY_AVATAR, avatar);
                  saveUserFiles(shareData, uid, username, gender);
              }
          }
      } catch (Exception e) {
          Logger.error(e);
      }
  }

  /**
   * 功能描述：开启一个异步线程
   * @param token
   * 令牌数据
   * @param context
   * 上下文对象
   */
  public void startLoadingAsync(Context context, String token) {
    // Each call starts a new thread for LoadUidTask with the given context and token.
    new Thread(new LoadUidTask(this, context, token)).start();
  }

  /**
   * 功能描述：取 所在 `AndroidManifest.xml`文件中的meta-data
   * @param context
   * 上下文对象
   * @param key
   * meta-data 的键名
   * @return 对应的值，出错时为空字符串
   */
  public String getMetaData(Context context, String key) {
    String value = "";
    try {
      ApplicationInfo appInfo = context.getPackageManager()
                                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // Prefixing with "" turns a missing key into the string "null"; a null metaData bundle
      // throws and is caught, and "" is returned.
      value = value + appInfo.metaData.getString(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * 功能描述：收集设备信息
   */
  public JSONObject getDeviceInfo(Context context) {
      JSONObject deviceInfo = new JSONObject();
      try {
          Object tm = ReflectUtils.invoke(Context.class, context, "getSystemService", "phone");
          // The telephony keys are added only when the phone service is available.
          if (tm != null) {
              deviceInfo.put("imei", SystemUtils.getDeviceId(context));
              deviceInfo.put("imsi", ReflectUtils.invoke(TelephonyManager.class, tm, "getSubscriberId"));
              deviceInfo.put("iccid", ReflectUtils.invoke(TelephonyManager.class, tm, "getSimSerialNumber"));
              ReflectUtils.invoke( TelephonyManager.class, tm, "getNetworkType");
          }
          Object wifiServiceObj = ReflectUtils.invoke(Context.class, context, "getSystemService", "wifi");
          if (wifiServiceObj != null) {
              Object wifiInfo = ReflectUtils.invoke(WifiManager.class, wifiServiceObj, "getConnectionInfo");
              if (wifiInfo != null) {
                  String macAddress = (String) ReflectUtils.invoke(WifiInfo.class, wifiInfo, "getMacAddress");
                  // A MAC value is added only when it is not empty.
                  if (!TextUtils.isEmpty(macAddress)) {
                      deviceInfo.put("wifimac", macAddress);
                  }
              }
          }
          // Build values are always added, unless an earlier step threw.
          deviceInfo.put("androidsdk", android.os.Build.VERSION.SDK_INT);
          deviceInfo.put("model", android.os.Build.MODEL);
          deviceInfo.put("manufacturer", android.os.Build.MANUFACTURER);
          deviceInfo.put("fingerprint", android.os.Build.FINGERPRINT);
      } catch (Exception e) {
        // Returns whatever keys were added before the failure, so callers may get a partial
        // object.
        Logger.error(e);
      }
      return deviceInfo;
  }

  /**
   * 在指定目录中直接创建标记文件，名称解析到目录之外时不创建
   */
  private static void createMarkerFile(File dir, String name) throws IOException {
    File marker = new File(dir, name);
    // Canonical paths resolve "..", links and separators, so a name like "a/b" resolves into a
    // subdirectory and is skipped.
    File parent = marker.getCanonicalFile().getParentFile();
    if (parent != null && parent.equals(dir.getCanonicalFile())) {
      // Leaves an existing file untouched, so calling it again is harmless.
      marker.createNewFile();
    } else {
      Logger.debug("skip marker file " + name);
    }
  }

  /**
   * 原样抛出异常，无需声明受检异常
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the checked exception is thrown unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

}
