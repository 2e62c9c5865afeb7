/*
 * Opens a news item clicked in a list. onItemClick maps the row to an item in the list given by
 * setItems and calls handleItem. handleItem may first add user parameters to staticUrl, depending
 * on the item's param. For uidtoken and uidrsatoken it starts a thread to fetch a token, and the
 * work goes on later on the UI thread. openItem picks the target screen. token, response,
 * selectedItem and clickedView carry state between these steps, so a second click before a fetch
 * returns replaces them.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.SpecialView;
import com.pelvania.caijing.view.ViewVideoWeb;

import java.util.List;

public class NewsItemClickListener implements AdapterView.OnItemClickListener {
    public NewsItemClickListener(Context context) {
        this.context = context;
    }

    /**
     * The order of checks matters. sysExp 1 comes first, then show 99 ads, then items marked
     * SpecialView, then videos (isVideo 1, or show 4 or 5), and anything else opens the detail
     * view. A null show throws at the equals test, and the click is only logged.
     */
    final void openItem(NewsItem2 item) {
        try {
            // Joining to an empty string turns a null field into the text "null" instead of
            // throwing.
            String aid = "" + item.getAid();
            String url = "" + item.getStaticUrl();
            String isVideo = "" + item.getIsVideo();
            String show = item.getShow();
            item.getParam();
            item.getStaticUrl();
            // sysExp=1，表示在系统浏览器中打开
            if ("1".equals(item.getSysExp())) {
                SystemUtils.openUrl(context, item.getStaticUrl());
            } else {
                if (show.equals("99")) {
                    // 广告
                    AdClickListener adClickListener = new AdClickListener(context, item);
                    // clickedView is the row last passed to onItemClick.
                    adClickListener.setView(clickedView);
                    adClickListener.handleAdClick();
                } else if ("SpecialView".equals(item.getDescription())) {
                    context.startActivity(new Intent(context,
                            SpecialView.class).putExtra("brief", item.getBrief())
                            .putExtra("title", item.getTitle())
                            .putExtra("img", item.getThumbnails())
                            .putExtra("sf", item.getSf())
                            .putExtra("gid", item.getGid()));
                } else if ("1".equals(isVideo)
                        || "4".equals(show)||"5".equals(show)) {
                    String hls = item.getVideoHls() + "";
                    context.startActivity(new Intent(context,
                            ViewVideoWeb.class)
                            .putExtra("gid", item.getGid())
                            .putExtra("title", item.getTitle())
                            .putExtra("timeToLive", item.getTimeToLive())
                            .putExtra("author", item.getFrom())
                            .putExtra("imgurl", item.getThumbnails())
                            .putExtra("hls", hls)
                            .putExtra("url", url)
                            .putExtra("typename", item.getTypeName())
                            .putExtra("aid", aid)
                            .putExtra("show", show)
                            .putExtra("urlvideo", item.getVideoUrls()));
                } else {
                    NewDetailView.show(context, item);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Holds the user id from AppHelper, which the fetch runnables append to the token URL.
     */
    String token;

    /**
     * A param of none or empty opens the item directly. uid first appends yscj_uid with the user
     * id. uidtoken sets yscj_uid now, and TokenParseRunnable adds yscj_token and opens the item
     * later. uidrsatoken leaves the URL alone and hands off to RsaTokenFetchRunnable. Any other
     * param does nothing.
     */
    public void handleItem(final NewsItem2 item) {
        try {
            // 根据 param 给链接附加用户参数后再打开
            selectedItem=item;
            String param=item.getParam();
            String staticUrl=item.getStaticUrl();
            if("none".equals(param)||TextUtils.isEmpty(param)){
                openItem(item);
            }else if("uid".equals(param)){
                String uid= AppHelper.getInstance().getUserId(context,new ShareData(context));
                item.setStaticUrl(SystemUtils.appendParam(staticUrl,"yscj_uid",uid));
                openItem(item);
            }else if("uidtoken".equals(param)){
                // 获取 yscj_token 参数
                token=AppHelper.getInstance().getUserId(context,new ShareData(context));
                String url=SystemUtils.appendParam   (staticUrl,"yscj_uid",token);
                selectedItem.setStaticUrl(url);
               new Thread(new UidFetchRunnable(this)).start();
            }else if("uidrsatoken".equals(param)){
                // 获取 yscj_token 参数
                 token=AppHelper.getInstance().getUserId(context,new ShareData(context));
                new Thread(new RsaTokenFetchRunnable(this)).start();

            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Items that onItemClick indexes into. Until setItems is called it is null, and a click only
     * logs an exception.
     */
    List items;
    Context context;
    View clickedView;
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Holds the token reply. TokenParseRunnable reuses it for the parsed token and then the final
     * URL.
     */
    String response;
    NewsItem2 selectedItem;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions from 1 up are shifted down by one, so both 0 and 1 open items[0].
            if (position > 0) {
                position = position - 1;
            }
            clickedView = view;
            handleItem((NewsItem2) items.get(position));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
