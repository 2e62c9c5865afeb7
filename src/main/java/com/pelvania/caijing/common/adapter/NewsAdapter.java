/*
 * Binds a list of NewsItem2 records to rows of a list view, one row per record, chosen by the
 * record's show string. Each row inflates one layout that holds a container for every display
 * type, and getView shows the container for the current type, hides the others it names, and fills
 * it from the item or through AppHelper. Rows of type "99" with an mp4 label download a clip on a
 * FileDownloadThread; DownloadCallback returns to the UI thread and playLooping plays it, while
 * the shared fields videoView, handler, mediaPlayer and duration describe that clip. stopVideo
 * cancels the pending hide timer and replaces the clip with one of its frames. setContext must be
 * called before the first getView, since inflation, Glide and resource lookups all use that
 * context.
 */
package com.pelvania.caijing.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.FileDownloadListener;
import com.pelvania.caijing.channel.FileDownloadThread;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.SlidingNewView;
import com.pelvania.caijing.common.StockTicker;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import java.util.List;

/**
 * Rows are recycled, so a ViewHolder keeps whatever visibility, text and images an earlier bind
 * left in it; the type branches in getView hide the containers they do not use for that reason.
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Set only through setContext and used for inflation, Glide requests, resources and the
     * helper; DownloadCallback casts it to Activity, so rows with clips need an Activity here.
     */
    Context context;

    NewsItemClickListener listener;
    /**
     * 1 means night styling; copied from AppHelper.blackStatus once in the constructor, so a later
     * change to that status does not reach an existing adapter.
     */
    int nightMode = 0;
    int playingIndex = -1;
    /**
     * Created in onPrepared for the clip that is playing; stopVideo clears every callback and
     * message on it, which cancels the delayed hide posted by playLooping.
     */
    android.os.Handler handler = null;
    /**
     * The ticker container bound most recently; kept so the next "199" row can hide it before
     * showing its own.
     */
    RelativeLayout lastAdLayout;
    /**
     * The player handed to onPrepared for the current clip.
     */
    MediaPlayer mediaPlayer;
    /**
     * Milliseconds a clip stays on screen, parsed from the extra of the last "99" mp4 row that was
     * bound.
     */
    int duration = 0;
    /**
     * The VideoView of the clip that was started last, set by DownloadCallback.playIfStillShown;
     * stopVideo and the hide timer both act on it.
     */
    VideoView videoView;
    /**
     * The player of the "4" row bound most recently, stored by setVideoPlayer in getView.
     */
    VideoPlayer videoPlayer;
    String videoTag = "";
    /**
     * Upper bound for the id search in ItemClickListener: with 10, only views whose id is 0 to 9
     * are matched to positions.
     */
    int maxItems = 10;

    /**
     * Raw list whose elements getView casts to NewsItem2; the same list is handed to the helper's
     * section fillers along with a position.
     */
    List items = null;
    AppHelper helper;

    public NewsItemClickListener getListener() {
        return listener;
    }

    /**
     * Also fetches the AppHelper instance again, so calling this replaces the helper obtained in
     * the constructor.
     */
    public void setContext(Context context) {
        helper = AppHelper.getInstance();
        this.context = context;
    }

    /**
     * The list is held by reference, so changes to it appear on the next getView; night mode is
     * read here and not again.
     */
    public NewsAdapter(List items) {
        helper = AppHelper.getInstance();
        nightMode = helper.blackStatus;
        this.items = items;

    }

    /**
     * Takes a view that sits in a parent group and, in night mode, gives the parent's second child
     * the dark title background. For a parent holding [image, caption], the caption is darkened. A
     * parent that is not a ViewGroup, or that has fewer than two children, raises an exception
     * that is logged and ignored.
     */
    public void applyNightBackground(View v) {
        try {
            if (nightMode == 1) {
                View sibling = ((ViewGroup) v.getParent()).getChildAt(1);
                sibling.setBackgroundResource(R.color.new_title_bg_black);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Starts a Glide load tied to the application context, not to the activity, with loadIcon
     * shown until the image arrives. In night mode a GrayTransform is applied to the bitmap; any
     * exception from building the request, such as a missing context, is logged and the view is
     * left as it was.
     */
    public void loadImage(ImageView iv, String url, int loadIcon) {
        try {
            if (nightMode == 1) {
                Glide.with(context.getApplicationContext()).load(url).placeholder(loadIcon)
                        .bitmapTransform(new GrayTransform(context.getApplicationContext())).into(iv);
            } else {
                Glide.with(context.getApplicationContext()).load(url).placeholder(loadIcon).into(iv);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void setListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayer(VideoPlayer v){
        videoPlayer = v;
    }

    /**
     * Stops the clip that playLooping started and puts a still frame in its place; any failure
     * hides the whole video region instead.
     */
    @SuppressLint("NewApi")
    public void stopVideo() {
        try {
            Logger.debug("by stop");
            if (handler != null) {
                // Cancels the delayed hide posted in onPrepared, so it cannot run against a view
                // that is already paused here.
                handler.removeCallbacksAndMessages(null);
            }
            // Nothing is done when no clip has been played or its view is already hidden.
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                videoView.pause();
                videoView.suspend();
                // The tag is the cache path that getView set for this row; the concatenation turns
                // it into a String.
                String vt = "" + videoView.getTag();
                // The frame is read from the tag path with ".mp4" appended, e.g. a tag of
                // "/cache/clip" gives "/cache/clip.mp4"; copyFile receives both paths before the
                // retriever opens the second one.
                String vpath = vt + ".mp4";
                AdClickListener.copyFile(vt, vpath);
                // The video view's grandparent is the region that also holds the img_new_99
                // thumbnail, the same lookup the hide timer in playLooping uses.
                View vl = (View) videoView.getParent().getParent();
                ImageView iv = (ImageView) vl.findViewById(R.id.img_new_99);

                // replace the stopped clip with one of its frames
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // setDataSource reads the local file, so the .mp4 path must exist by this point or
                // the catch below runs.
                media.setDataSource(vpath);
                // getFrameAtTime takes microseconds, so 2000L asks for a frame near 2 ms in;
                // OPTION_CLOSEST_SYNC returns the nearest sync frame to that time.
                Bitmap b = media.getFrameAtTime(2000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                Logger.debug("createVideoThumbnail .. adw:" + b.getWidth() + "  --h:" + b.getHeight() + "----" + vpath);
                // A frame under 5 pixels wide is treated like a missing one and sent to the catch,
                // which hides the region.
                if (b == null || b.getWidth() < 5) {
                    throw new Exception("bitmap is null");
                }
                // The video is hidden before the frame is shown so the two never sit on top of
                // each other.
                videoView.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(b);
            }
        } catch (Exception e) {

            // On failure the whole region around the video, found through the same grandparent, is
            // hidden.
            if(videoView!=null) {
                View overallParent = (View) videoView.getParent().getParent();
                overallParent.setVisibility(View.GONE);
            }
            Logger.error(e);
        }
    }

    @Override
    public int getCount() {
        // One row per list element, including section headers and tickers.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list returns the Integer 0 rather than throwing.
        try {
            return items.get(i);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh view is inflated only when the list has none to recycle; every child lookup is
        // then cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_new_item, parent, false);
            holder = new ViewHolder();

            holder.layout0 = (LinearLayout) convertView.findViewById(R.id.li_new_0);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.li_new_1);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.li_new_2);
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.li_new_3);
            holder.layout4 = (LinearLayout) convertView.findViewById(R.id.li_new_4);
            holder.layout5 = (LinearLayout) convertView.findViewById(R.id.li_new_5);
            holder.layout6 = (LinearLayout) convertView.findViewById(R.id.li_new_6);
            holder.layout7 = (LinearLayout) convertView.findViewById(R.id.li_new_7);
            holder.layout8 = (LinearLayout) convertView.findViewById(R.id.li_new_8);
            holder.layout21 = (LinearLayout) convertView.findViewById(R.id.li_new_21);
            holder.moreLayout = (LinearLayout)convertView.findViewById(R.id.li_new_1002);
            holder.layout97 = (RelativeLayout) convertView.findViewById(R.id.re_new_97);

            holder.videoContainer = (LinearLayout) convertView.findViewById(R.id.li_new_99);
            holder.slidingLayout = (LinearLayout) convertView.findViewById(R.id.li_new_102);
            holder.layout103 = (LinearLayout) convertView.findViewById(R.id.li_new_103);
            holder.layout105 = (LinearLayout) convertView.findViewById(R.id.li_new_105);
            holder.layout106 = (LinearLayout) convertView.findViewById(R.id.li_new_106);
            holder.layout199 = (RelativeLayout) convertView.findViewById(R.id.li_new_199);
            holder.layout1000 = (LinearLayout) convertView.findViewById(R.id.li_new_1000);
            holder.layout1001 = (LinearLayout) convertView.findViewById(R.id.li_new_1001);
            holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.re_new_4_play);
            holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.itemvideo);
            holder.videoView = (VideoView) convertView.findViewById(R.id.videoViewAd);

            holder.titleText0 = (TextView) convertView.findViewById(R.id.text_new_0_title);
            holder.titleText1 = (TextView) convertView.findViewById(R.id.text_new_1_title);
            holder.titleText2 = (TextView) convertView.findViewById(R.id.text_new_2_title);
            holder.titleText3 = (TextView) convertView.findViewById(R.id.text_new_3_title);
            holder.titleText4 = (TextView) convertView.findViewById(R.id.text_new_4_title);
            holder.titleText5 = (TextView) convertView.findViewById(R.id.text_new_5_title);
            holder.titleText6 = (TextView) convertView.findViewById(R.id.text_new_6_title);
            holder.titleText7 = (TextView) convertView.findViewById(R.id.text_new_7_title);
            holder.titleText8 = (TextView) convertView.findViewById(R.id.text_new_8_title);
            holder.titleText97 = (TextView) convertView.findViewById(R.id.text_new_97_title);
            holder.titleText1000 = (TextView) convertView.findViewById(R.id.text_new_1000_title);
            holder.liveTime1000 = (TextView) convertView.findViewById(R.id.text_new_1000_livetime);
            holder.isLive0 = (TextView) convertView.findViewById(R.id.text_new_0_islive);
            holder.isLive1 = (TextView) convertView.findViewById(R.id.text_new_1_islive);
            holder.isLive2 = (TextView) convertView.findViewById(R.id.text_new_2_islive);
            holder.isLive3 = (TextView) convertView.findViewById(R.id.text_new_3_islive);
            holder.isLive4 = (TextView) convertView.findViewById(R.id.text_new_4_islive);
            holder.isLive5 = (TextView) convertView.findViewById(R.id.text_new_5_islive);
            holder.isLive1000 = (TextView) convertView.findViewById(R.id.text_new_1000_islive);


            holder.author0 = (TextView) convertView.findViewById(R.id.text_new_0_author);
            holder.author1 = (TextView) convertView.findViewById(R.id.text_new_1_author);
            holder.author2 = (TextView) convertView.findViewById(R.id.text_new_2_author);
            holder.author3 = (TextView) convertView.findViewById(R.id.text_new_3_author);
            holder.author4 = (TextView) convertView.findViewById(R.id.text_new_4_author);
            holder.author5 = (TextView) convertView.findViewById(R.id.text_new_5_author);
            holder.author6 = (TextView) convertView.findViewById(R.id.text_new_6_author);
            holder.author7 = (TextView) convertView.findViewById(R.id.text_new_7_author);
            holder.author8 = (TextView) convertView.findViewById(R.id.text_new_8_author);
            holder.author1000 = (TextView) convertView.findViewById(R.id.text_new_1000_author);

            holder.commentNum0 = (TextView) convertView.findViewById(R.id.text_new_0_commentnum);
            holder.commentNum1 = (TextView) convertView.findViewById(R.id.text_new_1_commentnum);
            holder.commentNum2 = (TextView) convertView.findViewById(R.id.text_new_2_commentnum);
            holder.commentNum3 = (TextView) convertView.findViewById(R.id.text_new_3_commentnum);
            holder.commentNum4 = (TextView) convertView.findViewById(R.id.text_new_4_commentnum);
            holder.commentNum6 = (TextView) convertView.findViewById(R.id.text_new_6_commentnum);

            holder.commentNum4Copy = (TextView) convertView.findViewById(R.id.text_new_4_commentnum);

            holder.image1_0 = (ImageView) convertView.findViewById(R.id.img_new_1_0);
            holder.image1_1 = (ImageView) convertView.findViewById(R.id.img_new_1_1);
            holder.image1_2 = (ImageView) convertView.findViewById(R.id.img_new_1_2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.img_new_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.img_new_3);
            holder.image4 = (ImageView) convertView.findViewById(R.id.img_new_4);
            holder.image5 = (ImageView) convertView.findViewById(R.id.img_new_5);
            holder.image6 = (ImageView) convertView.findViewById(R.id.img_new_6);
            holder.image7 = (ImageView) convertView.findViewById(R.id.img_new_7);
            holder.image8_0 = (ImageView) convertView.findViewById(R.id.img_new_8_0);
            holder.image8_1 = (ImageView) convertView.findViewById(R.id.img_new_8_1);
            holder.image8_2 = (ImageView) convertView.findViewById(R.id.img_new_8_2);
            holder.image97 = (ImageView) convertView.findViewById(R.id.img_new_97);
            holder.thumbnailView = (ImageView)convertView.findViewById(R.id.img_new_99);
            holder.image1000 = (ImageView) convertView.findViewById(R.id.img_new_1000);

            holder.image1001 = (ImageView) convertView.findViewById(R.id.img_new_1001);

            holder.stockName1 = (TextView) convertView.findViewById(R.id.tv_stock_name1);
            holder.stockPrice1 = (TextView) convertView.findViewById(R.id.tv_stock_price1);
            holder.stockChange1 = (TextView) convertView.findViewById(R.id.tv_stock_pricechange1);
            holder.stockName2 = (TextView) convertView.findViewById(R.id.tv_stock_name2);
            holder.stockPrice2 = (TextView) convertView.findViewById(R.id.tv_stock_price2);
            holder.stockChange2 = (TextView) convertView.findViewById(R.id.tv_stock_pricechange2);
            holder.stockName3 = (TextView) convertView.findViewById(R.id.tv_stock_name3);
            holder.stockPrice3 = (TextView) convertView.findViewById(R.id.tv_stock_price3);
            holder.stockChange3 = (TextView) convertView.findViewById(R.id.tv_stock_pricechange3);
            holder.videoPlayer = (VideoPlayer)convertView.findViewById(R.id.videoPlayer);

            holder.itemLine = convertView.findViewById(R.id.view_new_item_line);

            // The holder rides on the view so a recycled view skips all the findViewById calls
            // above.
            convertView.setTag(holder);
        } else {
            // Recycled views return the holder made when they were inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The row's id is its position; ItemClickListener's id search maps ids 0 to maxItems -
            // 1 back to list positions this way.
            convertView.setId(position);

            // An element that is not a NewsItem2 throws here, the catch at the end runs, and the
            // row is returned without binding.
            NewsItem2 item = (NewsItem2) items.get(position);
            // The show string picks the branch below; a value that matches none leaves the row's
            // containers as the last bind set them.
            String type = item.getShow();
            // The divider line is set visible and the clip path cleared for every row before the
            // type branch runs.
            holder.itemLine.setVisibility(View.VISIBLE);
            // Clearing the tag keeps DownloadCallback from playing a clip in a row now bound to
            // something else, because playIfStillShown compares tags.
            holder.videoView.setTag(null);

            // Text-only row: title, comment count, author and live status, no images.
            if ("0".equals(type)) {
                holder.layout0.setVisibility(View.VISIBLE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText0.setText(item.getTitle());
                holder.commentNum0.setText(item.getCommentCount());

                // The author text is set through the helper rather than directly, as in the other
                // text rows.
                helper.setTitleText(holder.author0, item.getFrom());
                helper.setLiveStatus(holder.isLive0,item);
            }

            // Row with up to three images, fed from a comma-separated thumbnails string.
            if ("1".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText1.setText(item.getTitle());
                holder.commentNum1.setText(item.getCommentCount());

                helper.setTitleText(holder.author1, item.getFrom());
                helper.setLiveStatus(holder.isLive1,item);

                // A list such as "a,b,c" loads a, b and c into the three slots; the split needs at
                // least three entries.
                if (item.getThumbnails().contains(",")) {
                    String[] di = item.getThumbnails().split(",");
                    loadImage(holder.image1_0, di[0], R.drawable.icon_img_load);
                    loadImage(holder.image1_1, di[1], R.drawable.icon_img_load);
                    loadImage(holder.image1_2, di[2], R.drawable.icon_img_load);

                    // Each image's sibling is darkened in night mode, one call per image.
                    applyNightBackground(holder.image1_0);
                    applyNightBackground(holder.image1_1);
                    applyNightBackground(holder.image1_2);
                } else {
                    // One picture: the other two drop any earlier item's pictures.
                    loadImage(holder.image1_0, item.getThumbnails(), R.drawable.icon_img_load);
                    applyNightBackground(holder.image1_0);
                    Glide.clear(holder.image1_1);
                    Glide.clear(holder.image1_2);
                }

            }

            // Row with one image; in night mode the author text turns white and the title's parent
            // gets the dark background.
            if ("2".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);

                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText2.setText(item.getTitle());
                holder.commentNum2.setText(item.getCommentCount());

                helper.setTitleText(holder.author2, item.getFrom());
                helper.setLiveStatus(holder.isLive2,item);

                // The image URL is whatever NewsItem2.firstSegment returns for the thumbnails
                // string.
                loadImage(holder.image2, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
                if (nightMode == 1) {
                    holder.author2.setTextColor(Color.WHITE);
                    // The title's direct parent carries the background, not the row itself.
                    ViewGroup vg = (ViewGroup) holder.titleText2.getParent();
                    vg.setBackgroundResource(R.color.new_title_bg_black);
                }

            }



            // Row with one image, styled for night mode through applyNightBackground.
            if ("3".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText3.setText(item.getTitle());
                holder.commentNum3.setText(item.getCommentCount());

                helper.setTitleText(holder.author3, item.getFrom());
                helper.setLiveStatus(holder.isLive3,item);
                loadImage(holder.image3, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
                applyNightBackground(holder.image3);
            }


            // Video row that uses the VideoPlayer widget; layout4 is left out of the hiding list
            // and shown only after the player is set up.
            if ("4".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);

                // The image and its parent are both hidden below so that the player, not the
                // static picture, fills the slot.
                View vl = (View) holder.image4.getParent();
                holder.titleText4.setText(item.getTitle());
                helper.setLiveStatus(holder.isLive4,item);

                // An empty comment count or source leaves that view's previous text in place.
                if (!TextUtils.isEmpty(item.getCommentCount())) {
                    holder.commentNum4.setText(item.getCommentCount());
                }

                if (!TextUtils.isEmpty(item.getFrom())) {
                    helper.setTitleText(holder.author4,item.getFrom());
                    // In this branch the author text is white whenever a source is present, in day
                    // mode too.
                    holder.author4.setTextColor(Color.WHITE);
                }
                holder.image4.setVisibility(View.GONE);
                vl.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                // The player's controls start hidden.
                holder.videoPlayer.controlView.setVisibility(View.GONE);

                // The player's own thumbnail view receives the image, with the usual night-mode
                // gray transform from loadImage.
                loadImage(holder.videoPlayer.getThumbImageView(), NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);

                if (nightMode == 1) {
                    holder.author4.setTextColor(Color.WHITE);
                    ViewGroup vg = (ViewGroup) holder.titleText4.getParent();
                    vg.setBackgroundResource(R.color.new_title_bg_black);

                }

                try{
                    // The static releaseAll runs on every bind of a "4" row, before this row's
                    // player is set up; an exception is logged and binding continues.
                    com.pelvania.caijing.lib.VideoPlayer.releaseAll();
                }catch(Exception e){Logger.error(e);}

                // The adapter keeps this player in its field, so it always points at the most
                // recently bound "4" row.
                setVideoPlayer(holder.videoPlayer);
                // The HLS address is passed with an empty second argument.
                holder.videoPlayer.setUp(item.getVideoHls(), "");
                holder.layout4.setVisibility(View.VISIBLE);
            }

            // Row with one image and a caption block that is darkened in night mode.
            if ("5".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.VISIBLE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText5.setText(item.getTitle());
                helper.setTitleText(holder.author5, item.getFrom());
                helper.setLiveStatus(holder.isLive5,item);
                loadImage(holder.image5, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
                // The image's parent's second child is a group, and its second child gets the dark
                // background: for a parent [image, [a, b]] it is b.
                ViewGroup vg = (ViewGroup) ((ViewGroup)holder.image5.getParent()).getChildAt(1);
                if (nightMode == 1) {
                    vg.getChildAt(1).setBackgroundResource(R.color.new_title_bg_black);
                }

            }
            // Row with one image; in night mode the title's parent is darkened and the author text
            // turns white.
            if ("6".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.VISIBLE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText6.setText(item.getTitle());
                helper.setTitleText(holder.author6, item.getFrom());
                loadImage(holder.image6, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
                if (nightMode == 1) {
                    ViewGroup vg = (ViewGroup) holder.titleText6.getParent();
                    vg.setBackgroundResource(R.color.new_title_bg_black);
                    holder.author6.setTextColor(Color.WHITE);
                }
            }

            // Row with one image whose sibling is darkened through applyNightBackground.
            if ("7".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.VISIBLE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);

                holder.titleText7.setText(item.getTitle());

                helper.setTitleText(holder.author7, item.getFrom());

                loadImage(holder.image7, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
                applyNightBackground(holder.image7);

            }

            // Row with up to three images and no comment count.
            if ("8".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.VISIBLE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.titleText8.setText(item.getTitle());
                helper.setTitleText(holder.author8, item.getFrom());
                // A failure while loading images is caught here and printed, so the title and
                // author set above stay bound.
                try {
                    // "a,b,c" fills the three slots; a single URL fills only the first.
                    if (item.getThumbnails().contains(",")) {
                        String[] di = item.getThumbnails().split(",");
                        loadImage(holder.image8_0, di[0], R.drawable.icon_img_load);
                        loadImage(holder.image8_1, di[1], R.drawable.icon_img_load);
                        loadImage(holder.image8_2, di[2], R.drawable.icon_img_load);
                    } else {
                        loadImage(holder.image8_0, item.getThumbnails(), R.drawable.icon_img_load);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Row that shows the item's brief as its title with one image.
            if ("97".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.VISIBLE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                // Concatenation with "" hands setText a String built from whatever the brief
                // holds.
                holder.titleText97.setText("" + item.getBrief());
                loadImage(holder.image97, NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load);
            }

            // Media row whose remark holds the media address and whose tag label picks how it is
            // shown: "mp4" downloads and plays a clip, "gif" animates, anything else shows a still
            // bitmap.
            if("99".equals(type)){
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
                // Both media views start hidden so a recycled row shows no earlier media while the
                // new one loads.
                holder.thumbnailView.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.GONE);

                if("mp4".equals(item.getTagLabel())){
                    // Extra must hold a whole number, or parseInt throws and the outer catch skips
                    // the download. The value is used as milliseconds by the timer in playLooping.
                    // For example, "8000" hides the video after 8100 ms. The field is shared, so
                    // the last parsed row's value applies to whichever clip plays next.
                    duration = Integer.parseInt(item.getExtra());
                    // The clip goes to a cache file whose path SystemUtils derives from the remark
                    // address.
                    String cachePath = SystemUtils.getCacheFilePath(item.getRemark());

                    FileDownloadThread downloader = new FileDownloadThread(item.getRemark(), cachePath);
                    // The tag must be set before DownloadCallback is built, because its
                    // constructor copies the tag as the path it will later compare against.
                    holder.videoView.setTag(cachePath);
                    // Asks the parent not to take touch events from the video area.
                    holder.videoView.getParent().requestDisallowInterceptTouchEvent(true);
                    holder.videoView.setFocusable(false);
                    // The callback holds this row's holder so it can check, when the download
                    // reports, that the row still shows this clip.
                    downloader.setListener(new DownloadCallback(holder));
                    // The download runs on its own thread; playback begins only through the
                    // callback.
                    downloader.start();
                }
                else if("gif".equals(item.getTagLabel())){
                    // DiskCacheStrategy.SOURCE keeps the original gif bytes on disk; the container
                    // is shown at once, with the placeholder until the gif arrives.
                    Glide.with(context.getApplicationContext()).load(item.getRemark())
                            .asGif()
                            .placeholder(R.drawable.icon_img_load54_9)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.thumbnailView);
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                    holder.videoContainer.setVisibility(View.VISIBLE);
                }
                else{
                    // The bitmap goes to a BitmapTarget instead of the view, so the container
                    // stays hidden until a bitmap is ready and stays hidden if none arrives.
                    Glide.with(context.getApplicationContext()).load(item.getRemark())
                            .asBitmap()
                            .placeholder(R.drawable.icon_img_load54_9).into(new BitmapTarget(holder));
                }

            }

            // Sliding row that shows three to seven sub-items from item.getItems() in one of
            // several prepared groups.
            if ("102".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.VISIBLE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);

                // the sliding layout holds one prepared group per item count, starting at 3
                int adGroupNum = item.getItems().size() > 7 ? 7 : item.getItems().size();
                // The count is capped at 7 and the group index is count - 3: five sub-items pick
                // child 2, nine pick child 4. The list needs at least three sub-items for a child
                // to exist.
                ViewGroup vg = (ViewGroup) holder.slidingLayout.getChildAt(adGroupNum - 3);

                ViewGroup ivContainer = (ViewGroup) vg.getChildAt(0);
                ViewGroup tvContainer = (ViewGroup) vg.getChildAt(1);
                // Only the chosen group is shown here; groups shown by earlier binds of this view
                // are not hidden.
                vg.setVisibility(View.VISIBLE);
                // The i-th sub-item fills the i-th title and the i-th image of the group.
                for (int i = 0; i < adGroupNum; i++) {
                    NewsItem2 ni = (NewsItem2) item.getItems().get(i);
                    TextView tv = (TextView) tvContainer.getChildAt(i);
                    tv.setText(ni.getTitle());
                    loadImage((ImageView) ivContainer.getChildAt(i), NewsItem2.firstSegment(ni.getThumbnails()), R.drawable.icon_img_load);
                }

                // The helper is given the context before each fill call in this method.
                helper.setContext(context);
                // The same group is bound again as a SlidingNewView, so each prepared group must
                // be one.
                helper.bindSlidingView((SlidingNewView) holder.slidingLayout.getChildAt(adGroupNum - 3), item);
            }

            // Horizontal section filled by the helper from the whole list and this row's position.
            if ("103".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.itemLine.setVisibility(View.VISIBLE);

                helper.setContext(context);
                helper.fillHorizontalSection(holder.layout103, nightMode, items, position);
                holder.layout103.setVisibility(View.VISIBLE);
            }

            // Grid section drawn into the same layout103 container as type "103", through
            // fillGridSection.
            if ("104".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                helper.setContext(context);
                helper.fillGridSection(holder.layout103, nightMode, items, position);
                holder.layout103.setVisibility(View.VISIBLE);
            }

            // Top section; the container is emptied first so a recycled row does not keep children
            // added by an earlier fill.
            if ("105".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                holder.layout105.removeAllViews();
                helper.setContext(context);
                helper.fillTopSection(holder.layout105, nightMode, position, items);
                holder.layout105.setVisibility(View.VISIBLE);
            }

            // Types "106" and "21" share the layout106 container with one image; "21" keeps the
            // divider visible and "106" adds vertical padding.
            if ("106".equals(type) || "21".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                if ("21".equals(type)) {
                    holder.itemLine.setVisibility(View.VISIBLE);
                } else {
                    // Adding 0.5 before the cast rounds to the nearest pixel: 7.6 becomes 8.1 and
                    // is cut to 8.
                    int padding = (int) (context.getResources().getDimension(R.dimen.view_padding_4_height) + 0.5);
                    holder.layout106.setPadding(0, padding, 0, padding);
                }

                // The first child of layout106 must be an ImageView; its placeholder is
                // icon_img_load42_9.
                loadImage((ImageView) holder.layout106.getChildAt(0), NewsItem2.firstSegment(item.getThumbnails()), R.drawable.icon_img_load42_9);
                holder.layout106.setVisibility(View.VISIBLE);
            }

            // Stock ticker row; the helper-free StockTicker singleton is attached to the row's
            // layout199 container.
            if ("199".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);

                // only one row shows the ticker at a time
                if (lastAdLayout != null) {
                    // The previous ticker row is hidden and forgotten before this one takes its
                    // place.
                    lastAdLayout.setVisibility(View.GONE);
                    lastAdLayout = null;
                }

                // This row becomes the one the next ticker bind will hide.
                lastAdLayout = holder.layout199;

                lastAdLayout.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                // The ticker singleton receives the context and the container shown here.
                StockTicker.getInstance().attach(context,lastAdLayout);
            }
            // Live row with a button bound by the helper, one image, title, live status and white
            // author text.
            if("1000".equals(type)){
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.VISIBLE);
                // The helper binds the live time view using the context and the item.
                helper.bindLiveButton(context,item,holder.liveTime1000);
                String thumb = item.getThumbnails();
                // Only the first URL of a comma list is used: "a,b" gives "a".
                if (item.getThumbnails().contains(",")) {
                    thumb = item.getThumbnails().split(",")[0];
                }
                loadImage(holder.image1000, thumb, R.drawable.icon_img_load);
                holder.titleText1000.setText(item.getTitle());
                helper.setLiveStatus(holder.isLive1000,item);
                helper.setTitleText(holder.author1000, item.getFrom());
                // White is set in both day and night mode; night mode also darkens the title's
                // parent.
                holder.author1000.setTextColor(Color.WHITE);

                if (nightMode == 1) {
                    holder.author1000.setTextColor(Color.WHITE);
                    ViewGroup vg = (ViewGroup) holder.titleText1000.getParent();
                    vg.setBackgroundResource(R.color.new_title_bg_black);
                }
            }

            // Section header that shows the type name and a "more" link, or nothing when the name
            // is empty.
            if ("1002".equals(type)) {
                holder.layout0.setVisibility(View.GONE);
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                holder.layout8.setVisibility(View.GONE);
                holder.layout21.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.slidingLayout.setVisibility(View.GONE);
                holder.layout103.setVisibility(View.GONE);
                holder.layout105.setVisibility(View.GONE);
                holder.layout106.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.layout97.setVisibility(View.GONE);
                holder.layout199.setVisibility(View.GONE);
                holder.layout1000.setVisibility(View.GONE);
                holder.layout1001.setVisibility(View.GONE);

                if (TextUtils.isEmpty(item.getTypeName())) holder.moreLayout.setVisibility(View.GONE);
                else {
                    TextView titleView = (TextView) holder.moreLayout.findViewById(R.id.text_title);
                    titleView.setText(item.getTypeName());
                    TextView tv = (TextView) holder.moreLayout.findViewById(R.id.text_more);
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    // The position is stored as a string under the link's own id, which
                    // ItemClickListener uses to read it back.
                    tv.setTag(tv.getId(), "" + position);
                    // A new listener is attached on every bind, replacing the one set by an
                    // earlier bind of this view.
                    tv.setOnClickListener(new ItemClickListener());
                }
            }
        } catch (Exception e) {
            // Any exception in binding is printed and the row is returned as far as it was filled.
            e.printStackTrace();
        }
        return convertView;
    }

    // plays the downloaded clip in a loop and swaps it for the thumbnail after its duration
    private void playLooping(String path){
        // videoView was set by playIfStillShown just before this call, so the path plays in the
        // row that passed the tag check.
        videoView.setVideoPath(path);
        // Touch interception is turned off again for the playing view, matching the setup in
        // getView.
        videoView.getParent().requestDisallowInterceptTouchEvent(true);
        videoView.setFocusable(false);
        videoView.setVisibility(View.VISIBLE);
        // Playback begins only once the player reports it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @SuppressLint("NewApi")
            public void onPrepared(MediaPlayer mp) {
                // The prepared player is kept in the shared field.
                mediaPlayer = mp;
                mp.start();
                // The clip repeats until the delayed hide below stops it.
                mp.setLooping(true);
                videoView.setVisibility(View.VISIBLE);
                // A new Handler replaces the field, so stopVideo cancels only callbacks posted on
                // the latest one.
                handler = new android.os.Handler();

                // After duration plus 100 ms the clip is hidden and the thumbnail shown: a
                // duration of 3000 hides it at 3100 ms.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Skipped when either shared field has been cleared by the time the timer
                        // runs.
                        if (handler != null && videoView != null) {
                            // The thumbnail is found through the video view's grandparent, the
                            // same region stopVideo uses.
                            View vl = (View) videoView.getParent().getParent();
                            ImageView iv = (ImageView) vl.findViewById(R.id.img_new_99);
                            videoView.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                            // The view is hidden before pause and suspend, so the thumbnail
                            // appears at once.
                            videoView.pause();
                            videoView.suspend();


                        }

                    }
                }, (duration) + 100);
            }
        });
    }

    /**
     * Links one download to the row holder that was bound when the download began.
     */
    class DownloadCallback implements FileDownloadListener {

        ViewHolder holder;
        String path;

        public DownloadCallback(ViewHolder viewHolder) {
            holder = viewHolder;
            // The tag copied here is the cache path set in getView; it is the value compared
            // against the row's tag when the download reports.
            path = "" + viewHolder.videoView.getTag();
        }

        // the download thread reports here; the clip is played on the UI thread
        @Override
        public void onProgress(long size) {
            ((Activity) context).runOnUiThread(new Runnable() {
                // Each progress report from the download thread queues one play attempt on the UI
                // thread.
                public void run() {
                    playIfStillShown(path);
                }
            });
        }

        /**
         * A failed download leaves the video view hidden, as getView left it.
         */
        @Override
        public void onError(Exception e) {
        }

        /**
         * Plays the clip only if the row still shows it, judged by comparing tags.
         */
        public void playIfStillShown(String tag) {
            // The row's tag at this moment; getView clears it on every bind, so a row rebound for
            // another item no longer matches.
            String currentTag = "" + holder.videoView.getTag();
            Logger.debug("videoview .. " + currentTag);
            // the row may have been recycled for another clip meanwhile
            if (tag.equals(currentTag)) {
                // The shared field now points at this row, so stopVideo and the hide timer act on
                // it.
                videoView = holder.videoView;
                playLooping(currentTag);
            }
        }
    }

    /**
     * Routes clicks to the NewsItemClickListener: the "more" link opens the item after its header,
     * and other views are matched by id to a position.
     */
    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                // The tag was stored under the link's own id as the header's position in string
                // form.
                String s = (String)v.getTag(v.getId());
                int from = Integer.parseInt(s);
                // The header at position p opens the item at p + 1: with 10 items, a header at 4
                // opens item 5 and a header at 9 opens nothing.
                if (from + 1 < items.size()) {
                    NewsItem2 item = (NewsItem2) items.get(from + 1);
                    listener.handleItem(item);
                }
            } else {
                // Any view id from 0 to maxItems - 1 is taken as a position; ids outside that
                // range do nothing.
                for (int i = 0; i < maxItems; i++) {
                    if (v.getId() == i) {
                        int from = v.getId();
                        // A failure while fetching or handling the item is ignored, and the search
                        // stops after the first match.
                        try {
                            NewsItem2 item = (NewsItem2) items.get(from);
                            listener.handleItem(item);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * One holder per inflated row, filled once at inflation and then reused on every bind of that
     * view.
     */
    class ViewHolder {

        LinearLayout layout0 = null;
        LinearLayout layout1 = null;
        LinearLayout layout2 = null;
        LinearLayout layout3 = null;
        LinearLayout layout4 = null;
        LinearLayout layout5 = null;
        LinearLayout layout6 = null;
        LinearLayout layout7 = null;
        LinearLayout layout8 = null;
        RelativeLayout layout199 = null;
        RelativeLayout playLayout = null;
        LinearLayout layout21 = null;
        RelativeLayout layout97 = null;
        LinearLayout videoContainer = null;
        LinearLayout slidingLayout = null;
        LinearLayout layout103 = null;
        LinearLayout layout105 = null;
        LinearLayout layout1000 = null;
        LinearLayout layout1001 = null;
        LinearLayout layout106 = null;
        LinearLayout moreLayout = null;
        FrameLayout contentLayout = null;
        VideoView videoView = null;


        TextView titleText0 = null;
        TextView titleText1 = null;
        TextView titleText2 = null;
        TextView titleText3 = null;
        TextView titleText4 = null;
        TextView titleText5 = null;
        TextView titleText6 = null;
        TextView titleText7 = null;
        TextView titleText8 = null;
        TextView titleText97 = null;
        TextView titleText1000 = null;
        TextView liveTime1000 = null;
        TextView author0 = null;
        TextView author1 = null;
        TextView author2 = null;
        TextView author3 = null;
        TextView author4 = null;
        TextView author5 = null;
        TextView author6 = null;
        TextView author7 = null;
        TextView author8 = null;
        TextView author1000 = null;

        TextView isLive0 = null;
        TextView isLive1 = null;
        TextView isLive2 = null;
        TextView isLive3 = null;
        TextView isLive4 = null;
        TextView isLive5 = null;
        TextView isLive1000 = null;

        TextView commentNum0 = null;
        TextView commentNum1 = null;
        TextView commentNum2 = null;
        TextView commentNum3 = null;
        TextView commentNum4 = null;
        TextView commentNum4Copy = null;
        TextView commentNum6 = null;

        ImageView image1_0 = null;
        ImageView image1_1 = null;
        ImageView image1_2 = null;
        ImageView image2 = null;
        ImageView image3 = null;
        ImageView image4 = null;
        ImageView image5 = null;
        ImageView image6 = null;
        ImageView image7 = null;
        ImageView image8_0 = null;
        ImageView image8_1 = null;
        ImageView image8_2 = null;
        ImageView image97 = null;
        ImageView image1000 = null;
        ImageView image1001 = null;
        ImageView thumbnailView  = null;


        TextView stockName1 = null;
        TextView stockPrice1 = null;
        TextView stockChange1 = null;
        TextView stockName2 = null;
        TextView stockPrice2 = null;
        TextView stockChange2 = null;
        TextView stockName3 = null;
        TextView stockPrice3 = null;
        TextView stockChange3 = null;

        /**
         * Divider under the row, made visible at the start of every bind.
         */
        View itemLine;

        /**
         * The VideoPlayer widget used by "4" rows.
         */
        VideoPlayer videoPlayer;

    }

    /**
     * Glide target for still images in "99" rows; it updates the holder directly instead of
     * loading into a view.
     */
    class BitmapTarget extends SimpleTarget<Bitmap> {

        ViewHolder holder;

        public BitmapTarget(ViewHolder viewHolder){
            holder = viewHolder;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The container and the image appear only after a bitmap has been decoded.
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.thumbnailView.setVisibility(View.VISIBLE);
            holder.thumbnailView.setImageBitmap(resource);
        }
    }


}
