/*
 * Wraps one private SharedPreferences file, named SHARE_DATA unless a name is given. A single
 * Editor created in the constructor serves every write, and each write commits at once. Missing
 * keys read as 0 for longs and as an empty string for strings.
 */
package com.pelvania.caijing.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {

	static String SHARE_DATA="SHARE_DATA";
	private Context ctx;
	private SharedPreferences share;
	private SharedPreferences.Editor edit;

	public ShareData(Context ctx, String name) {
		this.ctx = ctx;
		share = this.ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		// All write methods reuse this one Editor and commit after each change.
		edit = share.edit();
	}

	public ShareData(Context ctx) {
		this(ctx, SHARE_DATA);
	}

	/** 清空所有键值对 */
	public boolean clearAll() {
		edit.clear();
		return edit.commit();
	}

	public long getLong(String key) {
		// A missing key and a stored 0 both return 0.
		return share.getLong(key, 0);
	}

	/** 获取对应键的值 */
	public String getValue(String key) {
		return share.getString(key, "");
	}

	public void putLong(String key, long value) {
		edit.putLong(key, value);
		// The commit result is discarded here, whereas the other write methods return it.
		edit.commit();
	}

	/** 写入一个键值对 */
	public boolean putValue(String key, String value) {
		edit.putString(key, value);
		return edit.commit();
	}

	/** 移除对应键所在的键值对 */
	public boolean removeValue(String key) {
		edit.remove(key);
		return edit.commit();
	}
}
