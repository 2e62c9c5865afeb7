package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of saved items in the background and appends them to pendingList.
 */
class LoadPageTask implements Runnable {
  final SetSaveView owner;

  LoadPageTask(SetSaveView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // page - 1 is sent, so page 1 requests page=0.
      String url = AppConstants.SAVE_LIST_URL + "page=" + (owner.pageNumber - 1) + "&uid=" + owner.uid;
      String response = HttpUtil.get(url, owner.context);
      JSONObject json = new JSONObject(response);
      JSONArray array = new JSONArray(json.getString("list"));
      // Cleared only once the response parses and has a list. A failed request leaves hasMore
      // set.
      owner.hasMore = false;
      for (int i = 0; i < array.length(); i++) {
        JSONObject item = array.getJSONObject(i);
        owner.currentItem = new NewsItem2();
        owner.currentItem = NewsItem2.fillFromJson(item, owner.currentItem);
        owner.pendingList.add(owner.currentItem);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Sent in finally, so the UI always stops waiting, whether or not parsing succeeded.
      owner.dataHandler.sendEmptyMessage(0);
    }
  }
}
