/*
 * Background loader for one page of a special topic list. It fills headerItems from the response
 * and always signals SpecialHandler through message 0, which then shows or appends the items.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadSpecialTask implements Runnable {
  final SpecialView owner;

  LoadSpecialTask(SpecialView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // Set before the request, so a failed request leaves hasMore true and the list keeps
      // offering more.
      owner.hasMore = true;
      owner.headerItems.clear();
      // page counts from 1 but the server expects 0-based pages: page 1 is sent as page=0.
      String url = AppConstants.SPECIAL_LIST_URL + "?page=" + (owner.page - 1) + "&version=1.1&gid=" + owner.gid + "&sf="+owner.subType;
      String response = HttpUtil.get(url, owner.context);
      JSONObject json = new JSONObject(response);
      owner.addHeaderItem();
      JSONArray array = new JSONArray(json.getString("list"));
      owner.hasMore = false;
      for (int i = 0; i < array.length(); i++) {
        // A per-item try skips a malformed item and keeps the rest of the page.
        try {
          JSONObject item = array.getJSONObject(i);
          owner.currentItem = new NewsItem2();
          owner.currentItem = NewsItem2.fillFromJson(item, owner.currentItem);
          owner.headerItems.add(owner.currentItem);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Sent in finally so the list always leaves its loading state, even after an error.
      owner.handler.sendEmptyMessage(0);
    }
  }
}
