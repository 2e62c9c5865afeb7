/*
 * Loads and filters the channel list that ShareData stores as JSON. loadChannels reads the saved
 * selection under newChannelsKey and falls back to a default list stored under a date-suffixed
 * key. parseChannels turns a JSON array into Channel objects, keeping only those whose select
 * value matches type when a type is given. getUnsubscribedChannels returns the channels from the
 * date-suffixed all-channels list whose names do not occur in the saved selection text. One lazily
 * created instance is shared through getInstance.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelManager {

	public static String newChannelsKey = "status_NEW_defaultChannels";
	public static String videoChannelsKey = "status_Video_defaultChannels";
	/**
	 * Single-quoted JSON for one channel with id 1, order 1 and select 1; org.json accepts
	 * single-quoted strings.
	 */
	public static String defaultChannelsJson = "[{'id':" + 1 + "," + "'order':" + 1 + "," + "'select':" + 1 + ","
			+ "'name':'直播'}]";


	private ChannelManager() {

	}

	public static ChannelManager instance;

	/**
	 * The check-then-create is not synchronized, so one shared instance holds only when this is
	 * called from a single thread.
	 */
	public static ChannelManager getInstance() {
		if (null == instance) {
			instance = new ChannelManager();
		}
		return instance;
	}

	public List getUnsubscribedChannels(ShareData shareData) {
		List channels = new ArrayList<>();
		String jsonStr = shareData.getValue(AppConstants.ALL_CHANNELS_KEY + DateUtil.getDate(0));
		List allChannels = parseChannels(jsonStr, "");
		String selectedJson = shareData.getValue(newChannelsKey);

		for (Iterator iterator = allChannels.iterator(); iterator.hasNext();) {
			Channel channel = (Channel) iterator.next();
			// Membership is a substring test on the raw JSON text, not a parsed lookup; a channel
			// named "A" counts as selected if the text contains "AB" anywhere.
			if (!selectedJson.contains(channel.getName())) {
				channels.add(channel);
			}
		}
		return channels;
	}

	public List loadChannels(ShareData shareData, String type) {
		List channels;
		String jsonStr = shareData.getValue(newChannelsKey);
		// Both an empty string and an empty JSON array count as no saved selection.
		if (jsonStr.equals("") || "[]".equals(jsonStr) || jsonStr == null) {
			jsonStr = shareData.getValue(AppConstants.DEFAULT_CHANNELS_KEY + DateUtil.getDate(0));
		}
		try {
			channels = this.parseChannels(jsonStr, type);
		} catch (Exception ex) {
			channels = new ArrayList<>();
			ex.printStackTrace();
		}
		return channels;
	}

	public List parseChannels(String jsonStr, String type) {
		List channels = new ArrayList<>();
		try {
			JSONArray result = new JSONArray(jsonStr);
			for (int i = 0; i < result.length(); i++) {
				JSONObject json = result.getJSONObject(i);
				if (type != null && !"".equals(type)) {
					// type is matched against the decimal text of select, so type "1" keeps only
					// channels with select 1, and a null or empty type keeps all of them.
					if (("" + json.getInt("select")).equals(type)) {
						channels.add(new Channel(json.getString("id"), json.getString("name"), json.getInt("order"),
								json.getInt("select"), SystemUtils.getJsonString(json, "thumbnails"),
								SystemUtils.getJsonString(json, "layout")));
					}
				} else {
					channels.add(new Channel(json.getString("id"), json.getString("name"), json.getInt("order"),
							json.getInt("select"), SystemUtils.getJsonString(json, "thumbnails"),
							SystemUtils.getJsonString(json, "layout")));
				}

			}
		} catch (Exception e) {
			// A parse error is logged and the channels built so far are returned, so a bad element
			// partway through yields a partial list.
			Logger.error(e);
		}

		return channels;
	}

}
