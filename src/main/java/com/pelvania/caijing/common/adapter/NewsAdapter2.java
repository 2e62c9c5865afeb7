/*
 * Binds NewsItem2 entries to rows of view_new_save_item. Each row holds six alternative layouts,
 * and the item's show value picks the one that is visible. getView reuses rows through
 * NewsItemHolder, fills title, source and live status through AppHelper, and loads thumbnails with
 * Glide through loadImage. Night mode, read from AppHelper at construction, grays images and
 * darkens title backgrounds. Checkable mode reveals a selection marker whose selected state
 * follows the item's checked flag. setContext must run before the first getView, because inflation
 * and image loading both use the stored context.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.util.Logger;

import java.util.List;

public class NewsAdapter2 extends BaseAdapter {

	/**
	 * Each element is cast to NewsItem2 on bind; getCount calls size() directly, so the list must
	 * not be null.
	 */
	List items;
	Context context;
	/**
	 * 1 means night mode and any other value keeps the normal look; it is read once, so a later
	 * change in AppHelper shows only in a new adapter.
	 */
	int nightMode = 0;

	/**
	 * When true, each row shows the container holding radioImage.
	 */
	boolean checkable = false;

	int selectedPosition = -1;
	int itemLimit = 10;

	/**
	 * The list is used as given, and no context is taken here.
	 */
	public NewsAdapter2(List items) {
		nightMode = AppHelper.getInstance().blackStatus;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * In night mode, gives the second child of the view's parent the dark title background. A null
	 * parent, a parent that is not a ViewGroup, or a missing child throws; the exception is logged
	 * and ignored.
	 */
	public void applyNightMode(View view) {
		try {
			if (nightMode == 1) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.getChildAt(1).setBackgroundResource(
						R.color.new_title_bg_black);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Loads url into imageView with a loading placeholder. Using the application context ties the
	 * request to the application rather than to one screen. In night mode GrayTransform is applied
	 * to the bitmap. A null context throws, and the exception is logged.
	 */
	public void loadImage(ImageView imageView, String url) {
		try {
			if (nightMode == 1) {
				Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.icon_img_load)
						.bitmapTransform(new GrayTransform(context.getApplicationContext()))
						.into(imageView);
			} else {
				Glide.with(context.getApplicationContext()).load(url)
						.placeholder(R.drawable.icon_img_load).into(imageView);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			final ViewGroup parent) {
		View view = null;
		NewsItemHolder newsItemHolder = null;
		// A row is inflated only when no recycled view is offered. The holder with all its lookups
		// is stored as the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_new_save_item, parent, false);
			newsItemHolder = new NewsItemHolder(this);
			newsItemHolder.layout0 = (LinearLayout) view
					.findViewById(R.id.li_new_0);
			newsItemHolder.layout1 = (LinearLayout) view
					.findViewById(R.id.li_new_1);
			newsItemHolder.layout2 = (LinearLayout) view
					.findViewById(R.id.li_new_2);
			newsItemHolder.layout3 = (LinearLayout) view
					.findViewById(R.id.li_new_3);
			newsItemHolder.layout4 = (LinearLayout) view
					.findViewById(R.id.li_new_4);
			newsItemHolder.layout5 = (LinearLayout) view
					.findViewById(R.id.li_new_5);
			newsItemHolder.title0 = (TextView) view
					.findViewById(R.id.text_new_0_title);
			newsItemHolder.title1 = (TextView) view
					.findViewById(R.id.text_new_1_title);
			newsItemHolder.title2 = (TextView) view
					.findViewById(R.id.text_new_2_title);
			newsItemHolder.title3 = (TextView) view
					.findViewById(R.id.text_new_3_title);
			newsItemHolder.title4 = (TextView) view
					.findViewById(R.id.text_new_4_title);
			newsItemHolder.title5 = (TextView) view
					.findViewById(R.id.text_new_5_title);
			newsItemHolder.author0 = (TextView) view
					.findViewById(R.id.text_new_0_author);
			newsItemHolder.author1 = (TextView) view
					.findViewById(R.id.text_new_1_author);
			newsItemHolder.author2 = (TextView) view
					.findViewById(R.id.text_new_2_author);
			newsItemHolder.author3 = (TextView) view
					.findViewById(R.id.text_new_3_author);
			newsItemHolder.author4 = (TextView) view
					.findViewById(R.id.text_new_4_author);
			newsItemHolder.author5 = (TextView) view
					.findViewById(R.id.text_new_5_author);
			newsItemHolder.isLive0 = (TextView) view
					.findViewById(R.id.text_new_0_islive);
			newsItemHolder.isLive1 = (TextView) view
					.findViewById(R.id.text_new_1_islive);
			newsItemHolder.isLive2 = (TextView) view
					.findViewById(R.id.text_new_2_islive);
			newsItemHolder.isLive3 = (TextView) view
					.findViewById(R.id.text_new_3_islive);
			newsItemHolder.isLive4 = (TextView) view
					.findViewById(R.id.text_new_4_islive);
			newsItemHolder.isLive5 = (TextView) view
					.findViewById(R.id.text_new_5_islive);
			newsItemHolder.image10 = (ImageView) view
					.findViewById(R.id.img_new_1_0);
			newsItemHolder.image11 = (ImageView) view
					.findViewById(R.id.img_new_1_1);
			newsItemHolder.image12 = (ImageView) view
					.findViewById(R.id.img_new_1_2);
			newsItemHolder.image2 = (ImageView) view
					.findViewById(R.id.img_new_2);
			newsItemHolder.image3 = (ImageView) view
					.findViewById(R.id.img_new_3);
			newsItemHolder.image4 = (ImageView) view
					.findViewById(R.id.img_new_4);
			newsItemHolder.image5 = (ImageView) view
					.findViewById(R.id.img_new_5);
			newsItemHolder.radioImage = (ImageView) view
					.findViewById(R.id.img_radio);
			view.setTag(newsItemHolder);
		} else {
			view = convertView;
			newsItemHolder = (NewsItemHolder) view.getTag();
		}

		try {
			// The row id is set to the position on every bind, whether the row is new or recycled.
			view.setId(position);
			NewsItem2 newsItem2 = (NewsItem2) items.get(position);
			String type = newsItem2.getShow();
			// The marker's parent is the whole check area; it is removed from layout with GONE
			// when the adapter is not checkable.
			View rootView = (View) newsItemHolder.radioImage.getParent();
			if (checkable) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
			// The flag is a string, and only the exact text "true" selects the row. Comparing from
			// the constant side means a null flag does not throw.
			if ("true".equals(newsItem2.getChecked())) {
				rootView.setSelected(true);
			} else {
				rootView.setSelected(false);
			}
			// "0" through "5" select layout0 to layout5, and "101" also uses layout4. Each branch
			// hides the other five, so a recycled row never shows two layouts. A value outside
			// these cases changes nothing, and the row keeps what the recycled view last showed.
			if ("0".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.VISIBLE);
				newsItemHolder.layout1.setVisibility(View.GONE);
				newsItemHolder.layout2.setVisibility(View.GONE);
				newsItemHolder.layout3.setVisibility(View.GONE);
				newsItemHolder.layout4.setVisibility(View.GONE);
				newsItemHolder.layout5.setVisibility(View.GONE);
				newsItemHolder.title0.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author0,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive0,
						newsItem2);
			}
			if ("1".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.GONE);
				newsItemHolder.layout1.setVisibility(View.VISIBLE);
				newsItemHolder.layout2.setVisibility(View.GONE);
				newsItemHolder.layout3.setVisibility(View.GONE);
				newsItemHolder.layout4.setVisibility(View.GONE);
				newsItemHolder.layout5.setVisibility(View.GONE);
				newsItemHolder.title1.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author1,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive1,
						newsItem2);
				try {
					// Layout 1 has three images fed from a comma-separated list, so "a,b,c" loads
					// a, b and c in order. With "a,b" the first two load, then urls[2] throws into
					// the catch below and the night-mode calls are skipped.
					if (newsItem2.getThumbnails().contains(",")) {
						String[] urls = newsItem2.getThumbnails().split(",");
						loadImage(newsItemHolder.image10, urls[0]);
						loadImage(newsItemHolder.image11, urls[1]);
						loadImage(newsItemHolder.image12, urls[2]);
						applyNightMode(newsItemHolder.image10);
						applyNightMode(newsItemHolder.image11);
						applyNightMode(newsItemHolder.image12);
					} else {
						// Without a comma the whole field is a single URL for the first image, and the
						// other two drop any earlier item's pictures.
						loadImage(newsItemHolder.image10,
								newsItem2.getThumbnails());
						applyNightMode(newsItemHolder.image10);
						Glide.clear(newsItemHolder.image11);
						Glide.clear(newsItemHolder.image12);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if ("2".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.GONE);
				newsItemHolder.layout1.setVisibility(View.GONE);
				newsItemHolder.layout2.setVisibility(View.VISIBLE);
				newsItemHolder.layout3.setVisibility(View.GONE);
				newsItemHolder.layout4.setVisibility(View.GONE);
				newsItemHolder.layout5.setVisibility(View.GONE);
				newsItemHolder.title2.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author2,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive2,
						newsItem2);
				// Layouts 2 to 5 show one image: the whole field, or the part before the first
				// comma, so "a,b" gives "a". A null thumbnails field throws from contains, and the
				// outer catch ends the bind.
				String url = newsItem2.getThumbnails();
				if (newsItem2.getThumbnails().contains(",")) {
					String[] urls = newsItem2.getThumbnails().split(",");
					url = urls[0];
				}
				loadImage(newsItemHolder.image2, url);
				// Here the source text turns white and the title's container is darkened directly,
				// not through applyNightMode.
				if (nightMode == 1) {
					newsItemHolder.author2.setTextColor(Color.WHITE);
					((View) newsItemHolder.title2.getParent())
							.setBackgroundResource(R.color.new_title_bg_black);
				}
			}
			if ("3".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.GONE);
				newsItemHolder.layout1.setVisibility(View.GONE);
				newsItemHolder.layout2.setVisibility(View.GONE);
				newsItemHolder.layout3.setVisibility(View.VISIBLE);
				newsItemHolder.layout4.setVisibility(View.GONE);
				newsItemHolder.layout5.setVisibility(View.GONE);
				newsItemHolder.title3.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author3,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive3,
						newsItem2);
				String url = newsItem2.getThumbnails();
				if (newsItem2.getThumbnails().contains(",")) {
					String[] urls = newsItem2.getThumbnails().split(",");
					url = urls[0];
				}
				loadImage(newsItemHolder.image3, url);
				applyNightMode(newsItemHolder.image3);
			}
			if ("4".equals(type) || "101".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.GONE);
				newsItemHolder.layout1.setVisibility(View.GONE);
				newsItemHolder.layout2.setVisibility(View.GONE);
				newsItemHolder.layout3.setVisibility(View.GONE);
				newsItemHolder.layout4.setVisibility(View.VISIBLE);
				newsItemHolder.layout5.setVisibility(View.GONE);
				newsItemHolder.title4.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author4,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive4,
						newsItem2);
				String url = newsItem2.getThumbnails();
				if (newsItem2.getThumbnails().contains(",")) {
					String[] urls = newsItem2.getThumbnails().split(",");
					url = urls[0];
				}
				loadImage(newsItemHolder.image4, url);
				if (nightMode == 1) {
					newsItemHolder.author4.setTextColor(Color.WHITE);
					((View) newsItemHolder.title4.getParent())
							.setBackgroundResource(R.color.new_title_bg_black);
				}
			}
			if ("5".equals(type)) {
				newsItemHolder.layout0.setVisibility(View.GONE);
				newsItemHolder.layout1.setVisibility(View.GONE);
				newsItemHolder.layout2.setVisibility(View.GONE);
				newsItemHolder.layout3.setVisibility(View.GONE);
				newsItemHolder.layout4.setVisibility(View.GONE);
				newsItemHolder.layout5.setVisibility(View.VISIBLE);
				newsItemHolder.title5.setText(newsItem2.getTitle());
				AppHelper.getInstance().setTitleText(newsItemHolder.author5,
						newsItem2.getFrom());
				AppHelper.getInstance().setLiveStatus(newsItemHolder.isLive5,
						newsItem2);
				String url = newsItem2.getThumbnails();
				if (newsItem2.getThumbnails().contains(",")) {
					String[] urls = newsItem2.getThumbnails().split(",");
					url = urls[0];
				}
				loadImage(newsItemHolder.image5, url);
				// In layout 5 the image's parent holds a ViewGroup at index 1; the second child of
				// that group is the one darkened at night.
				ViewGroup viewgroup1 = (ViewGroup) ((ViewGroup) newsItemHolder.image5
						.getParent()).getChildAt(1);
				if (nightMode == 1) {
					viewgroup1.getChildAt(1).setBackgroundResource(
							R.color.new_title_bg_black);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
