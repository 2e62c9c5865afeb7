/*
 * Collects the app's constants in one table, many of them aliases that point at another constant
 * instead of repeating its literal, so a value is changed in one place and every alias follows.
 * The server addresses are concatenated onto BASE_URL during class initialisation, so the
 * caijing.server property must be set before any constant here is first used, and a later change
 * has no effect. Several aliases join keys whose names differ in meaning, so the value, not the
 * name, decides which preference a key touches.
 */
package com.pelvania.caijing.util;

/**
 * Constants of the app: server addresses, preference keys, request codes and stock codes.
 * Where the code writes a value under one name and reads it under another, both names carry
 * one value here.
 */
public class AppConstants {

	/** The server's address, a setting: the system property "caijing.server". */
	public static final String BASE_URL = System.getProperty("caijing.server", "http://localhost:8080/");

	// ads
	public static final String START_AD_URL = BASE_URL + "ad/start";
	/**
	 * Since BASE_URL comes from System.getProperty, these addresses are not compile-time
	 * constants. Each is built once at class initialisation by appending a path with no leading
	 * slash, so a base set without a trailing slash runs straight into the path.
	 */
	public static final String URL_AD = BASE_URL + "ad/list";
	/**
	 * The same string as URL_AD, so either name reaches one address.
	 */
	public static final String AD_URL = URL_AD;
	public static final String PAUSE_AD_URL = BASE_URL + "ad/pause";
	public static final String adPreloadUrl = BASE_URL + "ad/preload";

	// app
	public static final String UPDATE_URL = BASE_URL + "app/update";
	public static final String BLACK_STATUS_URL = BASE_URL + "app/black";
	public static final String UGC_CONFIG_URL = BASE_URL + "ugc/config";
	/**
	 * Still appended to the same base, so this script path moves with the caijing.server property
	 * like the rest.
	 */
	public static final String UGC_UPLOAD_URL = BASE_URL + "acme/lawApi.php/Ugc/transmitData";
	public static final String UGC_FILE_URL = BASE_URL + "ugc/file";
	public static final String AGREEMENT_URL = BASE_URL + "agreement.html";

	// articles
	public static final String URL_ARTICLE_LIST = BASE_URL + "article/list";
	/**
	 * Ends in "id=" so the article id is appended directly; ARTICLE_URL below is the same address.
	 */
	public static final String URL_ARTICLE = BASE_URL + "article/get?id=";
	public static final String ARTICLE_URL = URL_ARTICLE;
	public static final String SPECIAL_LIST_URL = BASE_URL + "special/list";
	public static final String CHANNEL_URL = BASE_URL + "channel/list";
	/**
	 * Ends in "token=", so the token is appended as is, with no encoding here.
	 */
	public static final String URL_TOKEN = BASE_URL + "token?token=";
	public static final String SEARCH_DEFAULT_URL = BASE_URL + "search/hot";
	public static final String SEARCH_URL = BASE_URL + "search/word";

	// analytics
	public static final String ANALYTICS_URL = BASE_URL + "analytics/event";

	// video
	public static final String VIDEO_LIST_URL = BASE_URL + "video/list";

	// share
	public static final String SHARE_URL = BASE_URL + "share/info?aid=";
	public static final String NEWS_SHARE_URL = BASE_URL + "share/page?aid=";
	/**
	 * Follows NEWS_SHARE_URL, the "share/page" address, not SHARE_URL, the "share/info" one.
	 */
	public static final String SHARE_URL_PREFIX = NEWS_SHARE_URL;
	public static final String SHARE_LINK_URL = BASE_URL + "share/links";

	// user
	public static final String URL_USER = BASE_URL + "user/login";
	public static final String USER_REGISTER_URL = BASE_URL + "user/register";
	/**
	 * Where LoadUidTask posts the token and device details.
	 */
	public static final String LOAD_UID_URL = BASE_URL + "user/bind";
	public static final String URL_UPDATE_USER = BASE_URL + "user/update";
	public static final String USER_INFO_URL = BASE_URL + "user/info";

	// favourites
	public static final String SAVE_LIST_URL = BASE_URL + "favorite/list?";
	/**
	 * SAVED_LIST_URL is the list address; the list and add addresses end in "?" so query text
	 * follows directly, while the delete address does not.
	 */
	public static final String SAVED_LIST_URL = SAVE_LIST_URL;
	public static final String SAVE_ADD_URL = BASE_URL + "favorite/add?";
	public static final String FAVORITE_URL_BASE = SAVE_ADD_URL;
	public static final String SAVE_DELETE_URL = BASE_URL + "favorite/delete";
	/**
	 * FAVORITE_URL and UNCOLLECT_URL are both the delete address, while FAVORITE_URL_BASE is the
	 * add address.
	 */
	public static final String FAVORITE_URL = SAVE_DELETE_URL;
	public static final String UNCOLLECT_URL = SAVE_DELETE_URL;

	// comments
	public static final String COMMENT_URL = BASE_URL + "comment/check";
	/**
	 * COMMENT_URL and COMMENT_CHECK_URL are one address, as are COMMENT_POST_URL and
	 * COMMENT_ADD_URL.
	 */
	public static final String COMMENT_CHECK_URL = COMMENT_URL;
	public static final String COMMENT_POST_URL = BASE_URL + "comment/add";
	public static final String COMMENT_ADD_URL = COMMENT_POST_URL;

	// subscriptions
	public static final String SUBSCRIBE_URL = BASE_URL + "subscribe/add";
	public static final String SUBSCRIBE_LIST_URL = BASE_URL + "subscribe/list";
	public static final String UNSUBSCRIBE_URL = BASE_URL + "subscribe/delete";

	// stocks
	public static final String STOCK_QUOTE_URL = BASE_URL + "stock/quote";
	/**
	 * Both STOCK_QUOTE_KEY and stockQuoteUrl hold the full quote address, not a separate key.
	 */
	public static final String STOCK_QUOTE_KEY = STOCK_QUOTE_URL;
	public static final String stockQuoteUrl = STOCK_QUOTE_URL;
	public static final String STOCK_HUSHEN_URL = BASE_URL + "stock/hushen";
	public static final String STOCK_GUZHI_URL = BASE_URL + "stock/guzhi";
	public static final String STOCK_WAIHUI_URL = BASE_URL + "stock/waihui";
	/**
	 * Plain literals, not built on BASE_URL, so they are compile-time constants copied into the
	 * classes that use them, which must be rebuilt when a value changes.
	 */
	public static final String SHANGZHI_CODE = "000001.SH";
	public static final String SHENGCHENG_CODE = "399001.SZ";
	public static final String CHUANGYEBAN_CODE = "399006.SZ";
	/**
	 * stockCode1 to stockCode3 follow the three codes above in order.
	 */
	public static final String stockCode1 = SHANGZHI_CODE;
	public static final String stockCode2 = SHENGCHENG_CODE;
	public static final String stockCode3 = CHUANGYEBAN_CODE;
	/**
	 * The alt codes are literals with no alias elsewhere in this table.
	 */
	public static final String altStockCode1 = "000300.SH";
	public static final String altStockCode2 = "000016.SH";
	public static final String altStockCode3 = "399005.SZ";

	// preference keys
	public static final String KEY_UID = "uid";
	/**
	 * LOGIN_UID, LOGIN_USER and USER_KEY all reach the same "uid" preference as KEY_UID.
	 */
	public static final String LOGIN_UID = KEY_UID;
	public static final String LOGIN_USER = KEY_UID;
	public static final String USER_KEY = KEY_UID;
	public static final String KEY_NICK = "nick";
	/**
	 * KEY_NICK_NAME, KEY_USER_NICK and LOGIN_NICKNAME are all the "nick" key.
	 */
	public static final String KEY_NICK_NAME = KEY_NICK;
	public static final String KEY_USER_NICK = KEY_NICK;
	public static final String LOGIN_NICKNAME = KEY_NICK;
	public static final String KEY_HEAD = "head";
	/**
	 * KEY_AVATAR, KEY_USER_HEAD and LOGIN_HEAD_URL are all the "head" key.
	 */
	public static final String KEY_AVATAR = KEY_HEAD;
	public static final String KEY_USER_HEAD = KEY_HEAD;
	public static final String LOGIN_HEAD_URL = KEY_HEAD;
	public static final String KEY_GENDER = "gender";
	public static final String KEY_TOKEN = "token";
	/**
	 * The token key, so a value saved under KEY_MOBILE replaces the token and the other way round.
	 */
	public static final String KEY_MOBILE = KEY_TOKEN;
	/**
	 * KEY_COMMENT_ID shares the "head" key and KEY_COMMENT_TIME the "nick" key, so values written
	 * under them in the same store overwrite the user's head and nick.
	 */
	public static final String KEY_COMMENT_ID = KEY_HEAD;
	public static final String KEY_COMMENT_TIME = KEY_NICK;
	public static final String KEY_THEME = "theme";
	/**
	 * THEME_KEY, THEME_MODE, NIGHT_MODE_KEY and KEY_NIGHT_MODE all name the "theme" key;
	 * NIGHT_MODE_ON is the "night" value.
	 */
	public static final String THEME_KEY = KEY_THEME;
	public static final String THEME_MODE = KEY_THEME;
	public static final String NIGHT_MODE_KEY = KEY_THEME;
	public static final String KEY_NIGHT_MODE = KEY_THEME;
	public static final String THEME_NIGHT = "night";
	public static final String NIGHT_MODE_ON = THEME_NIGHT;
	public static final String THEME_DAY = "day";
	public static final String KEY_FONT_TYPE = "font_type";
	public static final String FONT_TYPE_KEY = KEY_FONT_TYPE;
	public static final String KEY_AUTO_PLAY = "auto_play";
	public static final String AUTO_PLAY_NOTICE_KEY = KEY_AUTO_PLAY;
	public static final String KEY_PUSH_ENABLED = "push_enabled";
	/**
	 * The theme key and the night value again, under other names.
	 */
	public static final String SETTING_KEY = KEY_THEME;
	public static final String SETTING_VALUE = THEME_NIGHT;
	public static final String KEY_UPDATE_MESSAGE = "update_message";
	public static final String UPDATE_INFO = KEY_UPDATE_MESSAGE;
	public static final String KEY_UPDATE_APK = "update_apk";
	/**
	 * UPDATE_APK_URL, KEY_UPDATE_URL and UPDATE_URL_KEY hold the "update_apk" key, not an address.
	 */
	public static final String UPDATE_APK_URL = KEY_UPDATE_APK;
	public static final String KEY_UPDATE_URL = KEY_UPDATE_APK;
	public static final String UPDATE_URL_KEY = KEY_UPDATE_APK;
	public static final String KEY_NEWS_CHANNELS = "news_channels";
	public static final String DEFAULT_CHANNELS_KEY = KEY_NEWS_CHANNELS;
	public static final String KEY_COMPANY_CHANNELS = "company_channels";
	/**
	 * ALL_CHANNELS_KEY and KEY_USER_CHANNELS are both "company_channels", so in one store the two
	 * lists share a preference; KEY_NEWS_CHANNELS is separate.
	 */
	public static final String ALL_CHANNELS_KEY = KEY_COMPANY_CHANNELS;
	public static final String KEY_USER_CHANNELS = KEY_COMPANY_CHANNELS;
	public static final String KEY_TV_CHANNEL_URL = "tv_channel_url";
	/**
	 * The "tv_channel_url" key, unrelated to VIDEO_LIST_URL.
	 */
	public static final String VIDEO_LIST_KEY = KEY_TV_CHANNEL_URL;
	public static final String CURRENT_TAB = "current_tab";
	public static final String EXTRA_FROM_VIEW = "from_view";

	// request and result codes
	public static final int REQUEST_CODE_CHANNEL = 1;
	/**
	 * CHANNEL_REQUEST_CODE is the same code 1.
	 */
	public static final int CHANNEL_REQUEST_CODE = REQUEST_CODE_CHANNEL;
	public static final int REQUEST_CODE_HEAD = 2;
	public static final int REQUEST_REGISTER = 3;
	public static final int STOCK_SEARCH_TYPE = 4;
	public static final int STOCK_SELECT_TYPE = 5;
	/**
	 * RESULT_CODE, CHANNEL_RESULT_CODE and RESULT_LOGGED_IN are all 100, so the number alone does
	 * not show which flow returned it.
	 */
	public static final int RESULT_CODE = 100;
	public static final int CHANNEL_RESULT_CODE = RESULT_CODE;
	public static final int RESULT_LOGGED_IN = RESULT_CODE;

	// alarms
	public static final String ACTION_TIMED_ALARM = "com.pelvania.caijing.ACTION_TIMED_ALARM";
	/**
	 * ALARM_ACTION is the timed alarm's action, not the periodic one.
	 */
	public static final String ALARM_ACTION = ACTION_TIMED_ALARM;
	public static final String ACTION_PERIODIC_ALARM = "com.pelvania.caijing.ACTION_PERIODIC_ALARM";

	// sign-in and share services
	public static final String WECHAT_APP_ID = "wx_app_id";
	/**
	 * APP_ID is the same value as WECHAT_APP_ID.
	 */
	public static final String APP_ID = WECHAT_APP_ID;
	public static final String APP_SECRET = "wx_app_secret";
	/** The WeChat API's address, a setting: the system property "caijing.wechat". */
	public static final String WECHAT_API_URL = System.getProperty("caijing.wechat", "https://api.weixin.qq.com/");
	/** The Weibo API's address, a setting: the system property "caijing.weibo". */
	public static final String WEIBO_API_URL = System.getProperty("caijing.weibo", "https://api.weibo.com/");
	public static final String QQ_APP_ID = "qq_app_id";

	// texts and separators
	public static final String SEPARATOR = ",";
	/**
	 * TAG_SEPARATOR is the same comma as SEPARATOR.
	 */
	public static final String TAG_SEPARATOR = SEPARATOR;
	public static final String HIDE_SAVE_NEW = "hideSave";
	/**
	 * HIDE_SAVE_AID is the same "hideSave" string as HIDE_SAVE_NEW.
	 */
	public static final String HIDE_SAVE_AID = HIDE_SAVE_NEW;
	public static final String MOBILE_NETWORK_TIP = "当前为移动网络，继续播放将消耗流量";
	/**
	 * MOBILE_WARNING_TEXT is the same mobile-network warning as MOBILE_NETWORK_TIP.
	 */
	public static final String MOBILE_WARNING_TEXT = MOBILE_NETWORK_TIP;
}
