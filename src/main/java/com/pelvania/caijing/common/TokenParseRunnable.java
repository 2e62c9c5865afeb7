/*
 * Finishes the uidtoken flow on the UI thread. It parses the reply stored by UidFetchRunnable,
 * appends the token to the selected item's URL as yscj_token, and opens the item. The response
 * field is reused at each step, holding the JSON, then the token, then the full URL.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import org.json.JSONObject;

class TokenParseRunnable implements Runnable {
     final UidFetchRunnable uidFetchRunnable;
    TokenParseRunnable(UidFetchRunnable uidFetchRunnable) {
        this.uidFetchRunnable=uidFetchRunnable;
    }
    @Override
    public void run() {
        try {
            // A reply that is not JSON or has no token field is logged, and the item is not
            // opened.
            JSONObject jsObj = new JSONObject(uidFetchRunnable.newsItemClickListener.response);
            uidFetchRunnable.newsItemClickListener.response = jsObj
                    .getString("token");
            uidFetchRunnable.newsItemClickListener.response = SystemUtils
                    .appendParam(
                            uidFetchRunnable.newsItemClickListener.selectedItem.getStaticUrl(),
                            "yscj_token",
                            uidFetchRunnable.newsItemClickListener.response
                    );
            // The URL now holds both yscj_uid, added in handleItem, and yscj_token.
            uidFetchRunnable.newsItemClickListener.selectedItem.setStaticUrl(uidFetchRunnable.newsItemClickListener.response);
            uidFetchRunnable.newsItemClickListener.openItem(uidFetchRunnable.newsItemClickListener.selectedItem);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
