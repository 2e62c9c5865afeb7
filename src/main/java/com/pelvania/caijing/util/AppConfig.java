/*
 * Gives some screens their own names for preference keys, request codes and addresses. Every
 * string here is taken from AppConstants, so a value changed there changes here too; only the two
 * request codes and the help page path are defined locally.
 */
package com.pelvania.caijing.util;

/**
 * Settings names used by some screens. Each one that meets a name of AppConstants carries the same
 * value, so both names reach one preference or one address.
 */
public class AppConfig {

	// preference keys
	public static final String usernameKey = AppConstants.KEY_NICK;
	public static final String headUrlKey = AppConstants.KEY_HEAD;
	/**
	 * Resolves to the token key, so it reads and writes the same preference as
	 * AppConstants.KEY_TOKEN.
	 */
	public static final String headForMobileKey = AppConstants.KEY_MOBILE;
	public static final String themeKey = AppConstants.KEY_THEME;
	public static final String themeNight = AppConstants.THEME_NIGHT;
	/**
	 * setNoticeLockKey is the push_enabled key and setAutoLockKey below it the auto_play key.
	 */
	public static final String setNoticeLockKey = AppConstants.KEY_PUSH_ENABLED;
	public static final String setAutoLockKey = AppConstants.KEY_AUTO_PLAY;
	public static final String statusFontKey = AppConstants.KEY_FONT_TYPE;
	public static final String urlExtraKey = AppConstants.EXTRA_FROM_VIEW;

	// request and result codes
	public static final int selectResultCode = 2;
	/**
	 * selectResultCode and startRequestCode are plain numbers not tied to AppConstants; in value
	 * they equal REQUEST_CODE_HEAD and REQUEST_REGISTER there.
	 */
	public static final int startRequestCode = 3;

	// addresses
	public static final String collectedUrl = AppConstants.SAVE_LIST_URL;
	/**
	 * collectedUrl ends in "?" and groupShareUrl in "aid=", so callers append query text or an
	 * article id directly.
	 */
	public static final String groupShareUrl = AppConstants.SHARE_URL;
	public static final String hotWordsUrl = AppConstants.SEARCH_DEFAULT_URL;
	public static final String searchUrl = AppConstants.SEARCH_URL;
	public static final String stockListUrl = AppConstants.STOCK_QUOTE_URL;
	public static final String regHtmlUrl = AppConstants.AGREEMENT_URL;
	/**
	 * Built from BASE_URL, so it follows the caijing.server property like the other addresses.
	 */
	public static final String helpHtmlUrl = AppConstants.BASE_URL + "help.html";
}
