/*
 * Builds the news list for one channel. It reads the channel's layout, a JSON array of column
 * entries, and fetches each column's articles over HTTP into NewsItem2 objects. loadChannelList
 * dispatches each entry by its show code to addColumnItems, addSpecialOrArticle or
 * addChannelItems. Each of these appends to one list, which is stored in listsByGid under the
 * channel gid. loading is set at the start and cleared after a successful parse, so getLoading
 * reports true when nothing cleared it. currentItem and listsByGid are instance state, so two
 * loads on one instance overwrite each other.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据栏目布局加载各栏目的新闻列表
 */
public class NewsColumnLoader {
    public boolean loading;
    Context  context;
    /**
     * Holds the last font size sent by addUrlParams; it is 2 when the stored preference is empty.
     */
    String fontType="2";
    String uid="";
    String nightMode="0";
    /**
     * Holds the last load's result under the channel gid. It is cleared at each load, so it never
     * holds more than one entry.
     */
    Map listsByGid=new HashMap();
    /**
     * Scratch item that every helper reuses while it builds entries.
     */
    NewsItem2 currentItem;
    boolean firstPage=true;

    public NewsColumnLoader(){

    }
    /**
     * This context is passed to HttpUtil.get and the ad loader. The no-argument constructor leaves
     * it null.
     */
    public NewsColumnLoader(Context context){
        this.context=context;
    }
  /**
   * Applies only to URLs that contain the host marker tested below. For each of uid, fontType,
   * nightMode and cv it first adds '?' if the URL has none, then adds the parameter with a leading
   * '&', unless that name is already present. For example, a URL with no query, user U, empty font
   * preference and day mode becomes url?&uid=U&fontType=2&nightMode=0&cv=1.1. If an exception
   * occurs, the URL built so far is returned.
   */
  public  String addUrlParams(String url,String uid, ShareData shareData){
        /***
         * cv:客户端版本号
         * fontType :文字大小
         * uid:用户唯一标识
         * nightMode 日夜间模式 0表示白天夜间1
         */

      try{
          if(url.contains("articles.example")){
              //uid参数
              if(!url.contains("uid=") ){
                  // The test is a substring match, so a URL that already holds yscj_uid= counts as
                  // having uid.
                  if(!url.contains("?")){
                      url=url+"?";
                  }
                  url=url+"&uid="+uid;

              }
              // FontType参数
              if(!url.contains("fontType=")){
                  if(!url.contains("?")){

                      url=url+"?";
                  }
                  fontType=shareData.getValue(AppConstants.KEY_FONT_TYPE);
                  if(TextUtils.isEmpty(fontType)){
                      fontType="2";
                  }
                  url= url+"&fontType="+fontType;
              }
              //nightMode参数
              if(!url.contains("nightMode=")){
                  if(!url.contains("?")){
                      url=url+"?";
                  }
                  nightMode="0";
                  // If this preference comes back null, the call throws and the outer catch
                  // returns the URL without nightMode and cv.
                  if(shareData.getValue(AppConstants.KEY_NIGHT_MODE).equals(AppConstants.NIGHT_MODE_ON)){
                      nightMode="1";
                  }
                  url=url+"&nightMode="+nightMode;

              }
              //cv参数
              if(!url.contains("cv=")){
                  if(!url.contains("?")){
                      url=url+"?";
                  }

                  // Joining the double 1.1 to the string gives cv=1.1.
                  url=url+"&cv="+1.1;

              }
          }
      }catch (Exception e){
          Logger.error(e);
      }
        return url;
    }
    /**
     * When pageInCallback is 1 or less, every layout entry is dispatched by its show code. 101
     * goes to addColumnItems, 106 to addSpecialOrArticle, 109 adds a separator, and any other code
     * goes to addChannelItems. On later pages only the first readable entry is used and the method
     * returns. A layout that does not parse throws JSONException to the caller. An entry that
     * fails is logged and skipped.
     */
    public void loadChannelList(int type,String gid, String layout, final int pageInCallback, String name) throws JSONException {
        listsByGid.clear();
        Logger.debug(layout);

        List listSubtitle = new ArrayList();
        loading=true;
        JSONArray arrayChannels = new JSONArray(layout);
         for (int j = 0; j < arrayChannels.length(); j++) {
            try {
                JSONObject objChannels = arrayChannels.getJSONObject(j);
                String rid = "" + objChannels.getString("rid");
                String show=objChannels.getString("show");
                Logger.debug(show+">>"+name);
                // A rid of -1 means the channel's own gid is used.
                if ("-1".equals(objChannels.getString("rid"))) {
                    rid = gid;
                }
                if (pageInCallback <= 1) {
                    if("101".equals(show)){
                        addColumnItems(listSubtitle,rid,pageInCallback,objChannels.getString("size"),type,objChannels.getString("showFilters"),name,objChannels);
                    }else if("106".equals(show)){
                        addSpecialOrArticle(listSubtitle, rid, name);

                    }else if("109".equals(show)){
                        // The separator (show 199, order time 0) is added only after some item
                        // exists, so it never starts the list.
                        if(listSubtitle.size()>0){
                            currentItem=new NewsItem2();
                            currentItem.setOrderTime("0");
                            currentItem.setShow("199");
                            listSubtitle.add(currentItem);
                        }
                    }
                    else{
                        // 子栏目名称会沿用到后面的栏目
                        name="";
                        // An empty name in the layout leaves name empty rather than restoring the
                        // channel's name.
                        if(!TextUtils.isEmpty(objChannels.getString("name"))){
                            name=objChannels.getString("name");
                        }
                        addChannelItems(listSubtitle,rid,objChannels.getString("size"),objChannels.getString("pageSize"),objChannels.getString("showFilters"), name,show);
                    }
                } else {
                    // 如果有101
                    if (hasAutoSize(layout)) {
                        Logger.debug("_________check101___");
                        // Later pages always use gid and the "-1" size: 10 per page, as page 1
                        // loads them, with no header item.
                        addColumnItems(listSubtitle, gid, pageInCallback, "-1", type, objChannels.getString("showFilters"), name,objChannels);
                        // Returning here ends the loop after one entry, so a later page holds only
                        // the articles of that auto-size column.
                        listsByGid.put(gid,listSubtitle);
                        return;
                    }else{
                        // 非101，
                        loading=false;
                        // Without an auto-size 101 column there is nothing to page, so an empty
                        // list is stored under gid.
                        listSubtitle=new ArrayList();
                        listsByGid.put(gid,listSubtitle);
                        return;
                    }
                }
     }catch  (Exception e){
    Logger.error(e);
      }
            // The list is stored after each entry, so it survives a later entry's failure.
            listsByGid.put(gid,listSubtitle);
         }
        return ;
    }

    // 加载 show=101 栏目的文章列表，size 为空或 -1 时每页 10 条
    public void addColumnItems(List result,String gid,int page,String size,int type,String showFilters,String typeName,JSONObject objChannels) throws JSONException {
        String url=AppConstants.URL_ARTICLE_LIST;
        String response = "";
        String listJson;
        JSONArray articles;
        String pageSize;

        // For example, size 5 adds the header and asks for pageSize=5, while size -1 adds no
        // header.
        if(!TextUtils.isEmpty(size)&&!"-1".equals(size)){
            currentItem=new NewsItem2();
            currentItem=NewsItem2.fillFromJson(objChannels,currentItem);
            currentItem.setGid(gid);
            currentItem.setShow("1002");
            currentItem.setTypeName(NewsItem2.optText(objChannels,"name"));
            result.add(currentItem);
            pageSize=size;
        }else{
            pageSize="10";
        }
                // The server page index starts at 0, so the caller's page 3 is sent as page=2.
                url = url
                        + "?version=1.1"
                        + "&gid=" + gid
                        + "&page="+(page-1)
                        + "&pageSize=" + pageSize;

                response = HttpUtil.get(url,context);
             listJson = new JSONObject(response).getString("list");
            articles = new JSONArray(listJson);

        // loading is cleared only after the list parses, so a failed request leaves it true.
        loading=false;
        // On page 1 of an auto-size column with type 0, one ad from AdLoader goes before the
        // articles. A null ad adds nothing.
        if(page==1&&type==0&&"-1".equals(size)){
            String adUrl =AppConstants.URL_AD+"?gid="+gid;
            AdLoader adLoad=AdLoader.getInstance();
            NewsItem2 adItem=adLoad.fetchAd(adUrl,context);
            if(adItem!=null){
                result.add(adItem);
            }
        }
        for (int i = 0; i < articles.length(); i++) {

                try {
                   JSONObject article = articles.getJSONObject(i);
                    currentItem=new NewsItem2();
                    currentItem=NewsItem2.fillFromJson(article,currentItem);
                    currentItem.setGid(gid);
                    currentItem.setTypeName(typeName);
                    result.add(currentItem);
                   // For any other type the ad goes right after the first article. The two cases
                   // exclude each other, so a call adds at most one ad.
                   if(page==1&&type!=0&&i==0&&"-1".equals(size)){
                       String adUrl =AppConstants.URL_AD+"?gid="+gid;
                       AdLoader adLoad=AdLoader.getInstance();
                       NewsItem2 adItem=adLoad.fetchAd(adUrl,context);
                       if(adItem!=null){
                           result.add(adItem);
                       }

                   }
                } catch (Exception e) {
                   Logger.error(e);
                }
            }
            return ;


        }
    /**
     * Adds a single item with show 106. A gid starting with 4 is read as a list. Its first article
     * gets the gid and the description SpecialView, which openItem uses to open SpecialView. Any
     * other gid is fetched as one article by id. Only the first path clears loading. Failures are
     * logged and add nothing.
     */
    public  void addSpecialOrArticle(List result,String gid,String typeName){

        String response ;
         String innerJson;
        String rid;
        String url;
        try {
            if(gid.startsWith("4")){
                rid=gid;
                try {
                    url=AppConstants.URL_ARTICLE_LIST+"?gid="+rid+"&isParent=1&version=1.1&page=0";
                    response=HttpUtil.get(url,context);
                    JSONObject root = new JSONObject(response);
                    innerJson = root.getString("list");
                    JSONArray articles = new JSONArray(innerJson);
                    loading=false;
                    // 取第一个显示
                    try {
                        // An empty list makes this call throw, so no item is added.
                        JSONObject first = articles.getJSONObject(0);
                        currentItem=new NewsItem2();
                        currentItem=NewsItem2.fillFromJson(first,currentItem);
                        currentItem.setGid(gid);
                        currentItem.setShow("106");
                        currentItem.setTypeName(typeName);
                        currentItem.setDescription("SpecialView");
                        result.add(currentItem);

                    } catch (Exception e) {
                        Logger.error(e);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

            }else{
                rid=gid;
                try {
                    url=AppConstants.URL_ARTICLE+rid;
                    response=HttpUtil.get(url,context);
                      // The article field is read as text and then parsed as a second JSON object.
                      innerJson = new JSONObject(response).getString("article");
                      JSONObject article = new JSONObject(innerJson);
                           currentItem=new NewsItem2();
                           currentItem=NewsItem2.fillFromJson(article,currentItem);
                            currentItem.setTypeName(typeName);

                         currentItem.setShow("106");
                          result.add(currentItem);
                        } catch (Exception e) {
                    Logger.error(e);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    /**
     * Fetches up to size articles and wraps them as children of one item. That item carries the
     * gid, show, filters, pageSize and the final size. A size of -1 means 10. Any failure,
     * including a size that is not a number, is logged and adds nothing.
     */
    public  void addChannelItems(List result,String gid,String size,String pageSize,String showFilters,String typeName,
                                 String show){
        try {
            if("-1".equals(size)){
                size="10";
            }
            String url = AppConstants.URL_ARTICLE_LIST + "?gid=" + gid +"&version=1.1&page=0&isParent=1&pageSize=" + size+"&sf="+showFilters;

            String response = HttpUtil.get(url,context);
            JSONObject root = new JSONObject(response);
            String listJson = root.getString("list");
            JSONArray articles = new JSONArray(listJson);
            loading=false;
            // A short reply lowers size to the count: size 10 with 4 articles stores size 4.
            if (articles.length() < Integer.parseInt(size)) {
                size = articles.length() + "";
            }
                List<NewsItem2> newsItems=new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(size); i++) {
                    JSONObject article = articles.getJSONObject(i);
                    currentItem=new NewsItem2();
                    currentItem=NewsItem2.fillFromJson(article,currentItem);
                    currentItem.setTypeName(typeName);

                    newsItems.add(currentItem);
            }
            // 子列表包装成一个条目加入结果
            currentItem=new NewsItem2();
            currentItem.setItems(newsItems);
            currentItem.setGid(gid);
            currentItem.setSf(showFilters);
            currentItem.setTypeName(typeName);
            currentItem.setShow(show);
            currentItem.setPageSize(pageSize);
            currentItem.setSize(size);
            result.add(currentItem);
            return;
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    public  boolean getLoading(){
        return  loading;
    }
    /**
     * Returns true if any layout entry is a 101 column with an empty or -1 size. If the layout
     * fails to parse, or an entry before a match lacks show or size, the method logs and returns
     * false.
     */
    public boolean hasAutoSize(String layout){
        try{
            JSONArray arrayChannels=new JSONArray(layout);
            for(int i=0;i<arrayChannels.length();i++){
                JSONObject objChannels = arrayChannels.getJSONObject(i);
                // 101 存在
                if(objChannels.getString("show").equals("101")&&
                        ( TextUtils.isEmpty(objChannels.getString("size"))||   "-1".equals(objChannels.getString("size"))) ){
                   return true;
                }
            }
        }catch (Exception e){
            Logger.error(e);
        }
        return false;
    }
    /**
     * Returns the field itself, so the next loadChannelList clears this same map.
     */
    public Map getListsByGid(){
        return listsByGid;
    }
}
