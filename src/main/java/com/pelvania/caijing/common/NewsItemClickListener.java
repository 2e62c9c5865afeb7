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
     * Order matters. sysExp "1" wins over every other field, then ads (show "99"), then the
     * "SpecialView" marker set by NewsColumnLoader, then video (isVideo "1" or show "4"/"5");
     * anything else opens the detail page. A null show throws and nothing opens.
     */
    final void openItem(NewsItem2 result) {
        try {
            String aid = "" + result.getAid();
            String url = "" + result.getStaticUrl();
            String isVideo = "" + result.getIsVideo();
            String show = result.getShow();
            result.getParam();
            result.getStaticUrl();
            // sysExp=1，表示在系统浏览器中打开
            if ("1".equals(result.getSysExp())) {
                SystemUtils.openUrl(context, result.getStaticUrl());
            } else {
                if (show.equals("99")) {
                    // 广告
                    AdClickListener adClickListener = new AdClickListener(context, result);
                    // The ad handler gets the row view recorded in onItemClick.
                    adClickListener.setView(clickedView);
                    adClickListener.handleAdClick();
                } else if ("SpecialView".equals(result.getDescription())) {
                    context.startActivity(new Intent(context,
                            SpecialView.class).putExtra("brief", result.getBrief())
                            .putExtra("title", result.getTitle())
                            .putExtra("img", result.getThumbnails())
                            .putExtra("sf", result.getSf())
                            .putExtra("gid", result.getGid()));
                } else if ("1".equals(isVideo)
                        || "4".equals(show)||"5".equals(show)) {
                    String hls = result.getVideoHls() + "";
                    context.startActivity(new Intent(context,
                            ViewVideoWeb.class)
                            .putExtra("gid", result.getGid())
                            .putExtra("title", result.getTitle())
                            .putExtra("timeToLive", result.getTimeToLive())
                            .putExtra("author", result.getFrom())
                            .putExtra("imgurl", result.getThumbnails())
                            .putExtra("hls", hls)
                            .putExtra("url", url)
                            .putExtra("typename", result.getTypeName())
                            .putExtra("aid", aid)
                            .putExtra("show", show)
                            .putExtra("urlvideo", result.getVideoUrls()));
                } else {
                    NewDetailView.show(context, result);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    String token;

    /**
     * Unknown param values open nothing. For the token params the item opens later, after a token
     * request on a worker thread.
     */
    public void handleItem(final NewsItem2 result) {
        try {
            // 根据 param 给链接附加用户参数后再打开
            selectedItem=result;
            String param=result.getParam();
            String staticUrl=result.getStaticUrl();
            if("none".equals(param)||TextUtils.isEmpty(param)){
                openItem(result);
            }else if("uid".equals(param)){
                String uid= AppHelper.getInstance().getDownloadFileName(context,new ShareData(context));
                // The item's staticUrl is changed in place before opening.
                result.setStaticUrl(SystemUtils.appendParam(staticUrl,"yscj_uid",uid));
                openItem(result);
            }else if("uidtoken".equals(param)){
                // 获取 yscj_token 参数
                token=AppHelper.getInstance().getDownloadFileName(context,new ShareData(context));
                // uidtoken sends yscj_uid now and adds yscj_token after the response.
                String url=SystemUtils.appendParam   (staticUrl,"yscj_uid",token);
                selectedItem.setStaticUrl(url);
               new Thread(new UidFetchRunnable(this)).start();
            }else if("uidrsatoken".equals(param)){
                // 获取 yscj_token 参数
                 token=AppHelper.getInstance().getDownloadFileName(context,new ShareData(context));
                // uidrsatoken does not add yscj_uid here.
                new Thread(new RsaTokenFetchRunnable(this)).start();

            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    List items;
    Context context;
    View clickedView;
    public void setItems(List items) {
        this.items = items;
    }

    String response;
    NewsItem2 selectedItem;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row 0 and row 1 both map to items[0]; later rows shift down by one.
            if (position > 0) {
                position = position - 1;
            }
            // Saved before handleItem so an ad click can use it.
            clickedView = view;
            handleItem((NewsItem2) items.get(position));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
