/*
 * Binds a list of news items to rows of one inflated layout that holds several panels, showing the
 * panel picked by each item's show code ("0" to "4", "8", "100") or by a future time-to-live, and
 * loading pictures through the supplied image loader. A "100" row becomes the stock panel: binding
 * it starts a one-shot Timer task that fetches three quotes over the network and then posts
 * message 0 to the Handler, which fills the panel's nine text views. Each time the AniPlayer
 * animation ends, another fetch starts. Video rows with isVideo "3" play inline, and the adapter
 * keeps that row's views so the next click, or a caller through the getters, can stop playback.
 * setNewInfoAdapter must run before the first getView, because inflation and image loading use the
 * context and loader it stores.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.channel.StockQuote2;
import com.pelvania.caijing.common.AniPlayer;
import com.pelvania.caijing.common.GalleryAdapter;
import com.pelvania.caijing.common.LoadDataFromServer;
import com.pelvania.caijing.common.MulVideoView;
import com.pelvania.caijing.common.OnItemClickListener;
import com.pelvania.caijing.common.SlidingNewView;
import com.pelvania.caijing.common.SwitchableImageView;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.StockConstants;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.ViewVideoWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewInfoAdapter extends BaseAdapter{
	Context context;
	/**
	 * Backing list of NewsItem2 objects, kept by reference and never copied, so getCount, getItem
	 * and the click listeners all read the caller's current list.
	 */
	List mlistData;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
    private Timer mTimer;
    int cp = 10;
    TimerTask task;
	ViewHolder holder;

	RelativeLayout li_new_100;
    LinearLayoutManager linearLayoutManagerStock;
    GalleryAdapter mAdapter;
    /**
     * Quotes from the latest fetch. It is null until the first fetch finishes, and getItemByCode
     * then yields null, so each row shows "-".
     */
    private List individualStocks;
    /**
     * Panel of the most recently bound "100" row; showHushenTotalTrend looks up its text views
     * here on each refresh.
     */
    private RelativeLayout stockLayout;
    private AniPlayer player;
    
    Handler handler;
    
    /**
     * These three hold the video view, cover image and play overlay of the row that last started
     * inline playback. They stay null until the first click, and the next click uses them to stop
     * that playback.
     */
    MulVideoView mulVideoViewCache;
    RelativeLayout cachePlay;
    ImageView cacheImg;
    
	/**
	 * Only the data list is set here; context, loader and display options come later through
	 * setNewInfoAdapter.
	 */
	public NewInfoAdapter(List mlistdata) {
		this.mlistData=mlistdata;
	}

	/**
	 * Linear search that returns the first quote whose symbol equals code, or null for a null or
	 * empty list or when no symbol matches.
	 */
	private StockQuote2 getItemByCode(List lists, String code) {
        if (lists == null || lists.isEmpty()) {
            return null;
        }
        for (Object element : lists) {
            StockQuote2 item = (StockQuote2) element;
            if (item.getSymbol().equals(code)) {
                return item;
            }
        }
        return null;
    }
	
	/**
	 * Runs on the timer thread, so the blocking network call stays off the handler's thread. The
	 * quotes fill a new list that replaces the shown one when done. If the request or parsing
	 * fails, the list is empty and all three rows show "-".
	 */
	final void loadIndividualStocks() {
		System.out.println("******loadIndividualStocks******");
        List stocks = new ArrayList();
        try {
            String url = StockConstants.STOCK_URL
                    + StockConstants.STOCK_CODE_1 + ","
                    + StockConstants.STOCK_CODE_2 + ","
                    + StockConstants.STOCK_CODE_3;
            String valueString = LoadDataFromServer.doget(url);
            JSONObject object = new JSONObject(valueString);
            JSONArray jArray = object.getJSONArray("stock");
            for (int i = 0; i < jArray.length(); i++) {
                StockQuote2 item = StockQuote2.fromJson(jArray.getJSONObject(i));
                stocks.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            individualStocks = stocks;
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that creates the
     * adapter. That is how the result of the timer thread's fetch gets back to that thread before
     * any view is touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                showHushenTotalTrend();
                break;

            default:
                break;
            }
        }
    };
    
    private void setStockName(TextView tv_Name, StockQuote2 item) {
        // A missing quote shows "-" instead of a name.
        tv_Name.setText(item == null ? "-" : item.getName());
    }

    private void setStockPrice(TextView tv_Price, StockQuote2 item) {
        // A quote can be present but have no price; that case shows "-" like a missing quote.
        if (item == null || item.getPrice() == null) {
            tv_Price.setText("-");
            return;
        }
        tv_Price.setText(item.getPriceText());
    }

    private void setStockPriceChange(TextView tv_PriceCharge, StockQuote2 item) {
        if (item == null || item.getChange() == null) {
            tv_PriceCharge.setText("-");
        } else {
            // Rising quotes get the red background and all others the green one. On the "-" path
            // the background is not touched, so it keeps whatever an earlier refresh set.
            tv_PriceCharge.setText(item.getChangeText());
            tv_PriceCharge
                    .setBackgroundResource(item.isRising() ? R.drawable.stock_item_pricechange_bg_red
                            : R.drawable.stock_item_pricechange_bg_green);
        }
    }
	/**
	 * Maps each of the three fixed codes to its quote and fills the matching name, price and
	 * change views, so the row order follows STOCK_CODE_1..3 and not the order of the server's
	 * array.
	 */
	final void showHushenTotalTrend() {
    	
    	TextView tv_stock_name1 = (TextView) stockLayout.findViewById(R.id.tv_stock_name1);
    	TextView tv_stock_name2 = (TextView) stockLayout.findViewById(R.id.tv_stock_name2);
    	TextView tv_stock_name3 = (TextView) stockLayout.findViewById(R.id.tv_stock_name3);
    	
    	TextView tv_stock_price1 = (TextView) stockLayout.findViewById(R.id.tv_stock_price1);
    	TextView tv_stock_price2 = (TextView) stockLayout.findViewById(R.id.tv_stock_price2);
    	TextView tv_stock_price3 = (TextView) stockLayout.findViewById(R.id.tv_stock_price3);
    	
    	TextView tv_stock_pricechange1 = (TextView) stockLayout.findViewById(R.id.tv_stock_pricechange1);
    	TextView tv_stock_pricechange2 = (TextView) stockLayout.findViewById(R.id.tv_stock_pricechange2);
    	TextView tv_stock_pricechange3 = (TextView) stockLayout.findViewById(R.id.tv_stock_pricechange3);
    	
        StockQuote2 quote1 = getItemByCode(individualStocks,
                StockConstants.STOCK_CODE_1);
        setStockName(tv_stock_name1, quote1);
        setStockPrice(tv_stock_price1, quote1);
        setStockPriceChange(tv_stock_pricechange1, quote1);
        
        StockQuote2 quote2 = getItemByCode(individualStocks,
                StockConstants.STOCK_CODE_2);
        setStockName(tv_stock_name2, quote2);
        setStockPrice(tv_stock_price2, quote2);
        setStockPriceChange(tv_stock_pricechange2, quote2);
        
        StockQuote2 quote3 = getItemByCode(individualStocks,
                StockConstants.STOCK_CODE_3);
        setStockName(tv_stock_name3, quote3);
        setStockPrice(tv_stock_price3, quote3);
        setStockPriceChange(tv_stock_pricechange3, quote3);
    }

	/**
	 * The old Timer is cancelled first, so at most one pending fetch thread belongs to this
	 * adapter. The new one runs loadIndividualStocks once, right away (delay 0), and does not
	 * repeat.
	 */
	final void startTimer() {
		cancelTimer();

		mTimer = new Timer();
		// This local task hides the task field, which stays unassigned.
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				loadIndividualStocks();
			}
		};
		mTimer.schedule(task, 0);
	}

	public void cancelTimer() {
		if (mTimer != null)
			mTimer.cancel();
	}
	
	@Override
	public int getCount() {
		// One row per list entry; the stock panel and video rows count as ordinary entries.
		return mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Position of the row chosen for inline playback, or -1 for none. Rebinding that row keeps its
	 * cover and play overlay hidden so the playing video stays visible.
	 */
	int lastPos =-1;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View convertView1 = convertView;
		// A new row is inflated and all its panel views are looked up once into a ViewHolder
		// stored as the tag. A recycled row just reads its holder back.
		if (convertView1 == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			convertView1 = vi.inflate(R.layout.view_new_item, parent, false);
			
			holder =  new ViewHolder();
			holder.li_new_0 = (LinearLayout) convertView1
					.findViewById(R.id.li_new_0);
			holder.li_new_1 = (LinearLayout) convertView1
					.findViewById(R.id.li_new_1);
			holder.li_new_2 = (LinearLayout) convertView1
					.findViewById(R.id.li_new_2);
			holder.li_new_3 = (LinearLayout) convertView1
					.findViewById(R.id.li_new_3);
			holder.li_new_4 = (LinearLayout) convertView1
					.findViewById(R.id.li_new_4);
			holder.li_new_9= (LinearLayout) convertView1
					.findViewById(R.id.li_new_9);
			holder.li_new_100 = (RelativeLayout) convertView1
					.findViewById(R.id.li_new_100);					
			holder.li_SlidingNew = (SlidingNewView) convertView1
					.findViewById(R.id.li_SlidingNew);
			

			holder.re_new_4_play = (RelativeLayout) convertView1
					.findViewById(R.id.re_new_4_play);
			holder.video_itemvideo = (FrameLayout) convertView1
					.findViewById(R.id.itemvideo);
			

			holder.text_new_0_title = (TextView) convertView1
					.findViewById(R.id.text_new_0_title);
			holder.text_new_1_title = (TextView) convertView1
					.findViewById(R.id.text_new_1_title);
			holder.text_new_2_title = (TextView) convertView1
					.findViewById(R.id.text_new_2_title);
			holder.text_new_3_title = (TextView) convertView1
					.findViewById(R.id.text_new_3_title);
			holder.text_new_4_title = (TextView) convertView1
					.findViewById(R.id.text_new_4_title);
			holder.text_new_9_title= (TextView) convertView1
					.findViewById(R.id.text_new_9_title);

			holder.text_new_0_author = (TextView) convertView1
					.findViewById(R.id.text_new_0_author);
			holder.text_new_1_author = (TextView) convertView1
					.findViewById(R.id.text_new_1_author);
			holder.text_new_2_author = (TextView) convertView1
					.findViewById(R.id.text_new_2_author);
			holder.text_new_3_author = (TextView) convertView1
					.findViewById(R.id.text_new_3_author);
			holder.text_new_4_author = (TextView) convertView1
					.findViewById(R.id.text_new_4_author);
			holder.text_new_9_author = (TextView) convertView1
					.findViewById(R.id.text_new_9_author);

			holder.text_new_0_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_0_commentnum);
			holder.text_new_1_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_1_commentnum);
			holder.text_new_2_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_2_commentnum);
			holder.text_new_3_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_3_commentnum);
			holder.text_new_4_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_4_commentnum);
			holder.text_new_9_commentnum = (TextView) convertView1
					.findViewById(R.id.text_new_9_commentnum);

			holder.img_new_1_0 = (ImageView) convertView1
					.findViewById(R.id.img_new_1_0);
			holder.img_new_1_1 = (ImageView) convertView1
					.findViewById(R.id.img_new_1_1);
			holder.img_new_1_2 = (ImageView) convertView1
					.findViewById(R.id.img_new_1_2);
			holder.img_new_2 = (ImageView) convertView1
					.findViewById(R.id.img_new_2);
			holder.img_new_3 = (ImageView) convertView1
					.findViewById(R.id.img_new_3);
			holder.img_new_4 = (ImageView) convertView1
					.findViewById(R.id.img_new_4);
			holder.img_new_9 = (ImageView) convertView1
					.findViewById(R.id.img_new_9);
			

			
			holder.tv_stock_name1 = (TextView) convertView1.findViewById(R.id.tv_stock_name1);
	        holder.tv_stock_price1 = (TextView) convertView1.findViewById(R.id.tv_stock_price1);
	        holder.tv_stock_pricechange1 = (TextView) convertView1.findViewById(R.id.tv_stock_pricechange1);
	        
	        holder.tv_stock_name2 = (TextView) convertView1.findViewById(R.id.tv_stock_name2);
	        holder.tv_stock_price2 = (TextView) convertView1.findViewById(R.id.tv_stock_price2);
	        holder.tv_stock_pricechange2 = (TextView) convertView1.findViewById(R.id.tv_stock_pricechange2);
	        
	        holder.tv_stock_name3 = (TextView) convertView1.findViewById(R.id.tv_stock_name3);
	        holder.tv_stock_price3 = (TextView) convertView1.findViewById(R.id.tv_stock_price3);
	        holder.tv_stock_pricechange3 = (TextView) convertView1.findViewById(R.id.tv_stock_pricechange3);

	        holder.li_new_4_mulVideoView = (MulVideoView) convertView1
	        	.findViewById(R.id.video_2);
	        
	        holder.view_new_item_line = convertView1.findViewById(R.id.view_new_item_line);
	        convertView1.setTag(holder);
		} else {
			holder = (ViewHolder) convertView1.getTag();
			
		}
		try {
			// The row's view id is set to its list position.
			convertView1.setId(position);

			final NewsItem2 thisitem = (NewsItem2) mlistData.get(position);

			String itemtype = thisitem.getShow();
			// Recycled rows may come from a type "8" item that hid the divider, so every bind
			// shows it again first.
			holder.view_new_item_line.setVisibility(View.VISIBLE);
			// Each branch shows one panel and hides the others. A show value that matches no
			// branch changes no visibility, so the row keeps the panels of the view it was
			// recycled from or inflated as.
			if ("0".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.VISIBLE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.text_new_0_title.setText(thisitem.getTitle());
				holder.text_new_0_commentnum.setText(thisitem
						.getCommentCount());
				holder.text_new_0_author.setText(thisitem.getFrom());
			}// news with 0
			if ("1".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.VISIBLE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.text_new_1_title.setText(thisitem.getTitle());
				holder.text_new_1_commentnum.setText(thisitem
						.getCommentCount());
				holder.text_new_1_author.setText(thisitem.getFrom());

				
				// Type "1" needs at least three comma-separated URLs. With fewer, the index throws
				// and the exception is printed. Images already loaded in earlier slots stay
				// loaded. Without a comma the whole field is a single URL for the first image, and
				// the other two drop any earlier item's pictures.
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					try {
						imageLoader.displayImage(array[0],
								holder.img_new_1_0, options,animateFirstListener);

						imageLoader.displayImage(array[1],
								holder.img_new_1_1, options,animateFirstListener);

						imageLoader.displayImage(array[2],
								holder.img_new_1_2,
								options,
								animateFirstListener);

					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					imageLoader.displayImage(thisitem.getThumbnails(),
							holder.img_new_1_0, options, animateFirstListener);
					imageLoader.displayImage(null, holder.img_new_1_1, options, animateFirstListener);
					imageLoader.displayImage(null, holder.img_new_1_2, options, animateFirstListener);
				}
			}// news with 1
			if ("2".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.VISIBLE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.text_new_2_title.setText(thisitem.getTitle());
				holder.text_new_2_commentnum.setText(thisitem
						.getCommentCount());
				holder.text_new_2_author.setText(thisitem.getFrom());

				// Types 2, 3, 4 and the time-to-live layout show only the first URL before a
				// comma, or the whole field when there is none. A null thumbnails field throws,
				// and the outer catch ends binding of the row.
				String uricon = thisitem.getThumbnails();
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					uricon = array[0];
				}

				imageLoader.displayImage(uricon,
						holder.img_new_2,
						options,
						animateFirstListener);
			}// news with 2
			if ("3".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.VISIBLE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.text_new_3_title.setText(thisitem.getTitle());
				holder.text_new_3_commentnum.setText(thisitem
						.getCommentCount());
				holder.text_new_3_author.setText(thisitem.getFrom());
				
				String uricon = thisitem.getThumbnails();
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					uricon = array[0];
				}
				
				imageLoader.displayImage(uricon,
						holder.img_new_3,
						options,
						animateFirstListener);
			}// news with 3
			if ("4".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.VISIBLE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.text_new_4_title.setText(thisitem.getTitle());
				// Empty comment count or source leaves the previous text in place, unlike the
				// other types, which always overwrite.
				if (!TextUtils.isEmpty(thisitem.getCommentCount())) {
					holder.text_new_4_commentnum.setText(thisitem
							.getCommentCount());
				}
				if (!TextUtils.isEmpty(thisitem.getFrom())) {
					holder.text_new_4_author.setText(thisitem
							.getFrom());
				}
				
				String uricon = thisitem.getThumbnails();
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					uricon = array[0];
				}
				
				imageLoader.displayImage(uricon,
						holder.img_new_4,
						options,
						animateFirstListener);

				// Concatenating with "" turns a null video URL into the text "null". The tag holds
				// the URL for the click handler.
				final String url = ""+thisitem.getVideoUrls();
				holder.img_new_4.setTag(url);
				if("3".equals(thisitem.getIsVideo())){
					holder.li_new_4_mulVideoView.setVisibility(View.VISIBLE);
					// Only the row whose position matches lastPos keeps its cover and play overlay
					// hidden; every other video row shows them again, which also restores a
					// recycled view that once played.
					if(lastPos == position){
							holder.re_new_4_play.setVisibility(View.GONE);
							holder.img_new_4.setVisibility(View.GONE);
						}else{
							holder.re_new_4_play.setVisibility(View.VISIBLE);
							holder.img_new_4.setVisibility(View.VISIBLE);
						}
				
					holder.img_new_4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Recording the position before playback starts lets a later rebind of
							// this row keep the cover hidden.
							lastPos = position;
							// stop the video that was playing in another row
							try {
								cacheImg.setVisibility(View.VISIBLE);
								cachePlay.setVisibility(View.VISIBLE);
								mulVideoViewCache.stopSeekBarDownload();
								mulVideoViewCache.seekTo(0);
								mulVideoViewCache.onDestroy();
								mulVideoViewCache.cancelHandler();
							} catch (Exception e) {
								Logger.log("e...............");
							}
							holder.img_new_4.setVisibility(View.GONE);
							holder.re_new_4_play.setVisibility(View.GONE);
							final String url = ""+v.getTag();
							// This row's views are cached before startPlay, so the next click on
							// any row can stop this video.
							mulVideoViewCache = holder.li_new_4_mulVideoView;
							cacheImg = holder.img_new_4;
							cachePlay = holder.re_new_4_play;
							holder.li_new_4_mulVideoView.startPlay(context, url);
							// The full-video bar is found through the video view's grandparent; if
							// that layout differs, the cast or lookup fails and is only printed.
							try {
								((LinearLayout) ((View) holder.li_new_4_mulVideoView.getParent().getParent())
										.findViewById(R.id.li_fullvideo)).setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					}else{
						// Non-inline rows replace the URL tag with the position, which the click
						// handler parses back to find the item.
						holder.img_new_4.setTag(position);
						holder.li_new_4_mulVideoView.setVisibility(View.GONE);
						holder.img_new_4.setVisibility(View.VISIBLE);
						holder.img_new_4.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NewsItem2 thisitem = (NewsItem2) mlistData
										.get(Integer.parseInt(""+v.getTag()));
								final String aid = ""+thisitem.getAid();
								final String url = ""+thisitem.getStaticUrl();
								final String urlvideo = ""+thisitem.getVideoUrls();
								// The web view gets the static page URL, the aid and the video
								// URLs as string extras, with null values turned into "null".
								context.startActivity(new Intent(context,ViewVideoWeb.class).
											putExtra("url", url).
											putExtra("aid", aid).
											putExtra("urlvideo", urlvideo));
							}
						});
					}
			}// news with 4
			if ("8".equals(itemtype)) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.VISIBLE);
				holder.li_new_9.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.view_new_item_line.setVisibility(View.GONE);
				String uricon = thisitem.getThumbnails();

				// The sliding view's first child holds the three image slots and its second the
				// three title slots, matched by index.
				ViewGroup mGridTop = (ViewGroup) holder.li_SlidingNew.getChildAt(0);
				ViewGroup mGridbottom = (ViewGroup) holder.li_SlidingNew.getChildAt(1);

				// image urls are comma separated, titles are separated by "@@@@@"
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					String uri = array[0];

					ImageView imageView = (ImageView) mGridTop.getChildAt(0);
					imageLoader.displayImage(
							uri,
									imageView, options,
									animateFirstListener);
					String[] arraytitle = thisitem.getTitle().split(
							"@@@@@");
					String title = arraytitle[0];
					TextView textView = (TextView) mGridbottom
							.getChildAt(0);
					textView.setText(changeTitle(title));

					String uri1 = array[1];
					ImageView imageView1 = (ImageView) mGridTop
							.getChildAt(1);
					imageLoader.displayImage(uri1,
							imageView1, options,
							animateFirstListener);

					String title1 = arraytitle[1];
					TextView textView1 = (TextView) mGridbottom
							.getChildAt(1);
					textView1.setText(changeTitle(title1));

					String uri2 = array[2];
					ImageView imageView2 = (ImageView) mGridTop
							.getChildAt(2);
					imageLoader.displayImage(uri2,
							imageView2, options,
							animateFirstListener);

					String title2 = arraytitle[2];
					TextView textView2 = (TextView) mGridbottom
							.getChildAt(2);
					textView2.setText(changeTitle(title2));
				}
				holder.li_SlidingNew
						.setOnClickInterface(new OnItemClickListener() {

							@Override
							public void onItemClick(int position, View view) {
								try {
										// The URL and aid are taken from the list's first item,
										// each split on commas and indexed by the clicked slot. An
										// index past the end throws and is only printed.
										NewsItem2 thisitem = (NewsItem2) mlistData
												.get(0);
										view.setTag(thisitem.getStaticUrl());
										final String url = (""+view.getTag())
												.split(",")[position];

										NewsItem2 thisitemall = (NewsItem2) mlistData
												.get(0);
										final String[] alllink = thisitemall
												.getAid().split(",");
										context.startActivity(new Intent(
												context,
												NewDetailView.class).putExtra(
												"url",
												url).putExtra("aid",
														alllink[position]));
									} catch (Exception e) {
										e.printStackTrace();
									}
							}
						});

			}// news with 8
			// items whose end time is still in the future use the li_new_9 layout
			long endTime = !TextUtils.isEmpty(thisitem.getTimeToLive()) ? Long.parseLong(thisitem
					.getTimeToLive()) : 0;
			long now = System.currentTimeMillis();
			if (endTime > now) {
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				holder.li_new_100.setVisibility(View.GONE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.VISIBLE);
				holder.text_new_9_title.setText(thisitem.getTitle());
				holder.text_new_9_commentnum.setText(thisitem
						.getCommentCount());
				holder.text_new_9_author.setText(thisitem.getFrom());

				
				String uricon = thisitem.getThumbnails();
				if (thisitem.getThumbnails().contains(",")) {
					String[] array = thisitem.getThumbnails().split(",");
					uricon = array[0];
				}
				
				imageLoader.displayImage(uricon,
						holder.img_new_9,
						options,
						animateFirstListener);
			}
			
			// The "100" check comes last, so a stock row shows the stock panel even when its
			// time-to-live is in the future.
			if("100".equals(itemtype)){
				holder.li_new_0.setVisibility(View.GONE);
				holder.li_new_1.setVisibility(View.GONE);
				holder.li_new_2.setVisibility(View.GONE);
				holder.li_new_3.setVisibility(View.GONE);
				holder.li_SlidingNew.setVisibility(View.GONE);
				// The field remembers the panel last shown as the stock row and hides it before
				// the current row takes over, so two recycled views never both show the panel.
				if(li_new_100 != null){
					li_new_100.setVisibility(View.GONE);
				}
				li_new_100 = holder.li_new_100;
				li_new_100.setVisibility(View.VISIBLE);
				holder.li_new_4.setVisibility(View.GONE);
				holder.li_new_9.setVisibility(View.GONE);
				stockLayout = holder.li_new_100;
		        // Shows the quotes already held, or "-" before the first fetch, at once;
		        // startTimer then fetches fresh ones. Every rebind of this row starts a new fetch.
		        mHandler.sendEmptyMessage(0);
		        startTimer();
		        // One player is kept for the adapter's lifetime. Its end listener starts another
		        // fetch, so quotes refresh once per animation cycle while it plays.
		        if (player == null) {
		            player = new AniPlayer(SwitchableImageView.SwitchingStyle.VERTICAL, 3000, 3000);
		            player.setOnAnimationEndListener(new AniPlayer.OnAnimationEndListener() {
		                @Override
		                public void run() {
		                    startTimer();
		                }
		            });
		        }
		        // The player is moved onto whichever view currently shows the stock panel.
		        player.setBaseLayout(stockLayout);
		        player.play();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView1;
	}

	/**
	 * Must run before getView: the context inflates rows and opens activities, and the loader,
	 * options and listener are passed to every displayImage call.
	 */
	public void setNewInfoAdapter(Context context,
			ImageLoader	 imageLoader,
			DisplayImageOptions options, ImageLoadingListener animateFirstListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
	}

	/**
	 * Lets the owner set the playing row, for example -1 once inline playback ends, so every row
	 * shows its cover again.
	 */
	public void setLastPos(int i) {
		this.lastPos = i;
	}
	/**
	 * These getters return the views of the row last started inline, or null before any click, so
	 * outside code can stop or reset playback.
	 */
	public ImageView getCacheImg(){
		return cacheImg;
	}

	public RelativeLayout getCachePlay(){
		return cachePlay;
	}
	public MulVideoView getMulVideoViewCache(){
		return mulVideoViewCache;
	}

	/**
	 * No-op until a "100" row has created the player; otherwise it turns the animation off and
	 * stops it, which also stops the refresh fetches its end listener starts.
	 */
	public void disableAniPlayer() {
		if (player != null) {
			player.disableAni();
			player.stop();
		}
	}

	/**
	 * Turns the animation back on and restarts it, which resumes the fetch after each cycle.
	 */
	public void enableAniPlayer() {
		if (player != null) {
			player.enableAni();
			player.play();
		}
	}

	/**
	 * Null or empty gives "". Titles over 16 characters get one line break after the 16th: 20
	 * characters become 16, a newline and 4; 40 become 16, a newline and 24, with no second break.
	 */
	public String changeTitle(String tilte) {
		if (TextUtils.isEmpty(tilte)) {
			tilte = "";
		} else {
			if (tilte.length() > 16) {
				String title0 = tilte.substring(0, 16);
				String title1 = tilte.substring(16);
				tilte = title0 + "\n" + title1;
			}
		}
		return tilte;
	}

	/**
	 * Caches the child views of one inflated row so rebinding a recycled row skips findViewById;
	 * it is stored as the row's tag.
	 */
	public final class ViewHolder {
	    LinearLayout li_new_0;
	    LinearLayout li_new_1,li_new_1003;
	    LinearLayout li_new_2;
	    LinearLayout li_new_3;
	    LinearLayout li_new_4;
	    LinearLayout li_new_9;

	    RelativeLayout li_new_100;
	   SlidingNewView li_SlidingNew;
	    RelativeLayout re_new_4_play;
	    public FrameLayout video_itemvideo;
	   TextView text_new_0_title;
	    MulVideoView li_new_4_mulVideoView;
	    TextView text_new_1_title;
	    TextView text_new_2_title;
	    TextView text_new_3_title;
	    TextView text_new_4_title;
	    TextView text_new_9_title;

	    TextView text_new_5_title;
	    TextView text_new_title1;
	    TextView text_new_description;
	    TextView text_item_author;
	    TextView text_item_comment;
	    
	    TextView text_view_mall_address;
	    TextView text_new_0_commentnum;
	    TextView text_new_0_author;
	    TextView text_new_1_commentnum;
	    TextView text_new_1_author;
	    TextView text_new_2_commentnum;
	    TextView text_new_2_author;
	    TextView text_new_3_commentnum;
	    TextView text_new_3_author;
	    TextView text_new_4_commentnum;
	    TextView text_new_4_author;
	    TextView text_new_9_commentnum;
	    TextView text_new_9_author;


	    ImageView img_new_1_0;
	    ImageView img_new_1_1;
	    ImageView img_new_1_2;
	    ImageView img_new_2;
	    ImageView img_new_3;
	    ImageView img_new_4;
	    ImageView img_new_9;
	    TextView tv_stock_name1;
	    TextView tv_stock_price1;
	    TextView tv_stock_pricechange1;
	    TextView tv_stock_name2;
	    TextView tv_stock_price2;
	    TextView tv_stock_pricechange2;
	    TextView tv_stock_name3;
	    TextView tv_stock_price3;
	    TextView tv_stock_pricechange3;
	    
	    View view_new_item_line;
	}

}
