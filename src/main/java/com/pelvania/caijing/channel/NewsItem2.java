/*
 * Models one news entry as string fields, filled from JSON feed text or from rows of a local
 * history table reached through DatabaseHelper. parseList takes the "list" array of a response and
 * gives each element to fillFromJson, which reads keys with optString so that absent keys become
 * empty strings. Each static database helper builds its own DatabaseHelper and closes any database
 * it opened before returning. insertItem first calls existsInDb so an aid is stored once, loadAll
 * returns rows newest id first, and deleteItems removes rows for entries whose checked flag is
 * "true". The items, userId, listener and context fields are read by the background tasks that
 * uncollect and unsubscribe start, and errors throughout are logged rather than thrown.
 */
package com.pelvania.caijing.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvania.caijing.common.DatabaseHelper;
import com.pelvania.caijing.common.OnTextSelectedListener;
import com.pelvania.caijing.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsItem2 implements Serializable {
    String show;
    String title;
    String isVideo;
    String date;
    String from;
    String thumbnails;
    String videoHls;//视频播放url
    String aid;
    String staticUrl;
    String videoLength;
    String timeToLive;
    String videoUrl;
    String videoUrls;
    String brief;
    String sf;
    String pageSize;
    String size;
    String gid;
    String typeName;
    String name;
    String param;
    /**
     * tagLabel and remark start as empty strings while every other reference field starts as null;
     * fillFromJson does not touch them.
     */
    String tagLabel = "";
    String remark = "";
    String sysExp;
    String extra;
    String mediaUrl;
    String isLive;
    String commentCount;
    String orderTime;
    Integer rank;

    /**
     * Raw list whose elements are cast to NewsItem2 by deleteItems and UncollectTask; a
     * non-NewsItem2 element makes that cast throw.
     */
    List items;
    /**
     * Selection flag: only the exact string "true" marks an entry for deletion or uncollecting,
     * and null or any other text means not selected.
     */
    String checked;
    String userId;
    /**
     * Set to "SpecialView" by fillFromJson for some show values, otherwise left as it was (null on
     * a new item).
     */
    String description;
    String layout;
    /**
     * listener and context are set on the owner object and read from the worker thread that
     * uncollect starts.
     */
    OnTextSelectedListener listener;
    Context context;

    public NewsItem2() {
    }

    /**
     * Builds an owner for the batch actions: items holds the entries to scan, and listener
     * receives the "" callback once UncollectTask has finished its loop.
     */
    public NewsItem2(String userId, List items, OnTextSelectedListener listener) {
        this.userId = userId;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns one item per element of the "list" array, in order. For {"list":[{...},{...}]} it
     * returns two items. If the text is not JSON or has no "list" key the error is logged and an
     * empty list is returned, and a failure partway through returns the items parsed up to that
     * point.
     */
    public static List parseList(String str) {
        List list = new ArrayList();

        try {
            JSONObject obj = new JSONObject(str);
            // The value is read as text and then parsed again as an array.
            JSONArray arrays = new JSONArray(obj.getString("list"));
            for (int i = 0; i < arrays.length(); i++) {
                list.add(fillFromJson(arrays.getJSONObject(i), new NewsItem2()));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return list;
    }

    /**
     * Keeps only the text before the first comma, so "a.jpg,b.jpg" gives "a.jpg" and text without
     * a comma comes back unchanged. Null or empty input gives "", so the result is never null.
     */
    public static String firstSegment(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else if (text.contains(",")) {
            text = (text.split(","))[0];
        }

        return text;
    }

    public static NewsItem2 fromJson(JSONObject obj) {
        return fillFromJson(obj, new NewsItem2());
    }

    /**
     * Fills the given item in place and returns that same object. Fields whose keys are not read
     * here, such as layout, extra, mediaUrl and rank, keep whatever the item already held. If an
     * exception escapes partway through, the item is returned with only the earlier setters
     * applied.
     */
    public static NewsItem2 fillFromJson(JSONObject obj, NewsItem2 item) {
        try {
            item.setDate(optText(obj, "date"));
            item.setVideoLength(optText(obj, "videoLength"));
            item.setShow(optText(obj, "show"));
            item.setIsVideo(optText(obj, "isVideo"));
            item.setStaticUrl(optText(obj, "staticUrl"));
            item.setTitle(optText(obj, "title"));
            item.setVideoUrls(optText(obj, "videoUrls"));
            // The JSON key is lowercase "sysexp" even though the field is sysExp.
            item.setSysExp(optText(obj, "sysexp"));
            item.setCommentCount(optText(obj, "commentCount"));
            item.setIsLive(optText(obj, "isLive"));
            item.setOrderTime(optText(obj, "orderTime"));

            item.setVideoUrl(optText(obj, "videoUrl"));
            // 视频hls url
            item.setVideoHls(optText(obj, "videoHls"));

            item.setParam(optText(obj, "param"));
            item.setFrom(optText(obj, "from"));

            item.setThumbnails(optText(obj, "thumbnails"));
            item.setAid(optText(obj, "aid"));
            item.setTimeToLive(optText(obj, "timeToLive"));
            item.setName(optText(obj, "name"));
            item.setGid(optText(obj, "gid"));
            item.setBrief(optText(obj, "brief"));
            item.setSf(optText(obj, "sf"));
            item.setSize(optText(obj, "size"));
            item.setPageSize(optText(obj, "pageSize"));
            item.setTypeName(optText(obj, "typeName"));
            // show为6、7、8时标记为SpecialView
            if ("6".equals(item.getShow()) || "7".equals(item.getShow())
                    || "8".equals(item.getShow())) {
                item.setDescription("SpecialView");
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return item;
    }

    /**
     * A missing key yields "" instead of throwing, which is why fillFromJson's setters receive
     * empty strings rather than null for absent data.
     */
    public static String optText(JSONObject obj, String key) {
        return obj.optString(key, "");
    }

    /**
     * Stores one history row unless title or author is empty or a row with the same aid already
     * exists. Parameters map to columns as: imgurl to imgurl, video_url to videoUrls, video_hls to
     * videoHls, new_url to url, author to author and postdate to postdate. existsInDb opens and
     * closes its own connection before this method opens the one used for the insert.
     */
    public static void insertItem(Context context, String show, String title,
                                  String aid, String imgurl, String author, String new_url,
                                  String postdate, String video_url, String video_hls) {

        SQLiteDatabase db = null;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(author)) {
            Logger.debug("title null...");
            return;
        }
        // When the duplicate check itself fails it returns false, so the insert is still
        // attempted.
        if (existsInDb(aid, context) || TextUtils.isEmpty(title)) {
            Logger.debug("exit..." + aid + title);
        } else {
            // A new helper is created on every call, and the database is only opened and closed
            // when an insert is attempted.
            DatabaseHelper mOpenHelper = new DatabaseHelper(context);
            try {
                db = mOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("show", show);
                values.put("title", title);
                values.put("aid", aid);
                values.put("imgurl", imgurl);
                values.put("videoHls", video_hls);
                values.put("videoUrls", video_url);
                values.put("url", new_url);
                values.put("author", author);
                values.put("postdate", postdate);

                db.insert(DatabaseHelper.HISTORY_TABLE_NAME, null, values);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes the history rows whose aid matches each entry flagged "true". With three entries of
     * which two are checked, two delete calls run, and each logs how many rows it removed (0 when
     * the aid is not stored). Returns false only when an exception occurs. The deletes run without
     * a transaction, so rows removed before the exception stay removed.
     */
    public static boolean deleteItems(Context context, List data) {
        boolean flag = true;
        SQLiteDatabase db = null;
        DatabaseHelper mOpenHelper = new DatabaseHelper(context);
        try {
            db = mOpenHelper.getWritableDatabase();
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                NewsItem2 it = (NewsItem2) iterator.next();
                if ("true".equals(it.getChecked())) {
                    String aid = it.getAid();
                    int result = db.delete(DatabaseHelper.HISTORY_TABLE_NAME, " aid=?",
                            new String[]{aid});
                    Logger.debug(new StringBuilder("-deleteInfo-").append(result)
                            .toString());
                }
            }
        } catch (Exception e) {
            flag = false;
            Logger.error(e);
        }
        if (db != null) {
            db.close();
        }
        return flag;
    }

    /**
     * Returns true when at least one row has this aid. Only the first row of the at most two that
     * the query returns is looked at. Any error is logged and reported as false.
     */
    public static boolean existsInDb(String aid, Context context) {
        boolean flag = false;
        SQLiteDatabase db = null;
        DatabaseHelper mOpenHelper = new DatabaseHelper(context);
        Cursor cursor = null;
        try {
            db = mOpenHelper.getWritableDatabase();
            String queryString = new StringBuilder(
                    "select id,title,show from ").append(DatabaseHelper.HISTORY_TABLE_NAME)
                    .append(" where aid=? limit 2")
                    .toString();
            cursor = db.rawQuery(queryString, new String[]{aid});
            if (cursor.moveToNext()) {
                flag = true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return flag;
    }

    /**
     * Reads every history row ordered by id descending, so the newest insert comes first. Columns
     * are mapped as author to from, imgurl to thumbnails and url to staticUrl. After an error it
     * returns the items read so far.
     */
    public static List loadAll(Context context) {
        SQLiteDatabase db = null;
        List list = new ArrayList();
        DatabaseHelper mOpenHelper = new DatabaseHelper(context);
        Cursor cursor = null;
        try {
            db = mOpenHelper.getWritableDatabase();

            String tables = DatabaseHelper.HISTORY_TABLE_NAME;
            String queryString = "select id,title,aid,imgurl,url,videoHls,videoUrls,author,show from "
                    + tables + " order by id desc";
            cursor = db.rawQuery(queryString, null);
            while (cursor.moveToNext()) {
                NewsItem2 newsItem = new NewsItem2();
                newsItem.setAid(cursor.getString(cursor
                        .getColumnIndex("aid")));
                newsItem.setTitle(cursor.getString(cursor
                        .getColumnIndex("title")));
                // Rows whose title is null, empty or the text "null" are left out, and their
                // remaining columns are not read.
                if (TextUtils.isEmpty(newsItem.getTitle())
                        || "null".equals(newsItem.getTitle())) {
                    continue;
                }
                newsItem.setShow(cursor.getString(cursor
                        .getColumnIndex("show")));
                newsItem.setFrom(cursor.getString(cursor
                        .getColumnIndex("author")));
                newsItem.setThumbnails(cursor.getString(cursor
                        .getColumnIndex("imgurl")));
                newsItem.setStaticUrl(cursor.getString(cursor
                        .getColumnIndex("url")));
                newsItem.setVideoHls(cursor.getString(cursor
                        .getColumnIndex("videoHls")));
                newsItem.setVideoUrls(cursor.getString(cursor
                        .getColumnIndex("videoUrls")));
                Logger.debug(new StringBuilder("moveToNext..")
                        .append(newsItem.getShow()).append("title>>")
                        .append(newsItem.getTitle()).toString());
                list.add(newsItem);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }


    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Stores the context on this owner for the worker to use, then runs UncollectTask on a new
     * thread and returns at once. items and listener must already be set, as the three-argument
     * constructor does. The listener's callback arrives on that worker thread.
     */
    public void uncollect(Context context) {
        this.context = context;
        new Thread(new UncollectTask(this)).start();
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getSize() {
        return size;
    }

    /**
     * items must be non-null here, because its size is read on the calling thread before the
     * worker thread starts.
     */
    public void unsubscribe(Context context) {
        this.context = context;
        Logger.debug("unsubscribeNew aid:" + items.size());
        new Thread(new UnsubscribeTask(this)).start();
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTimeToLive() {
        return timeToLive;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setTimeToLive(String timeToLive) {
        this.timeToLive = timeToLive;
    }

    public String getGid() {
        return gid;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getExtra() {
        return extra;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getParam() {
        return param;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSysExp() {
        return sysExp;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRemark() {
        return remark;
    }

    public void setSysExp(String sysExp) {
        this.sysExp = sysExp;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List getItems() {
        return items;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getVideoUrls() {
        return videoUrls;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoHls() {
        return videoHls;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setVideoHls(String videoHls) {
        this.videoHls = videoHls;
    }

    public String getFrom() {
        return from;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChecked() {
        return checked;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAid() {
        return aid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

}
