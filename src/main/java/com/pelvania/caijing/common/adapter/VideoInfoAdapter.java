/*
 * Binds a list of NewsItem objects to video rows. Each new row is inflated from view_video_item_1
 * and its views are cached in a VideoInfoViewHolder on the row's tag. The caller supplies the
 * image loader, display options and listener, and every row image uses them. The title view shows
 * the item's source, the author view shows its time, and the image URI passed to displayImage is
 * the item's title.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.NewsItem;

import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoInfoAdapter extends BaseAdapter {

	Context context;

	ImageLoader imageLoader;

	ImageLoadingListener animateFirstListener;

	List mlistData;
	DisplayImageOptions options;

	public VideoInfoAdapter(Context context, List list, ImageLoader imageloader, ImageLoadingListener listener, DisplayImageOptions option) {
		this.context = context;
		mlistData = list;
		imageLoader = imageloader;
		animateFirstListener = listener;
		this.options = option;
	}

	@Override
	public int getCount() {
		// The list is used without a null check, so it must be non-null from construction.
		return mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This is a field, not a local, so each getView call overwrites it; it only refers to the row
	 * currently being bound.
	 */
	VideoInfoViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed, and the row is returned as far as it got.
		try {

			if (convertView != null) {
				holder = (VideoInfoViewHolder) convertView.getTag();
			} else {
				// Inflated with no parent, so layout params come from the list when the row is
				// attached.
				convertView = View.inflate(context, R.layout.view_video_item_1, null);

				holder = new VideoInfoViewHolder(this);

				holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
				holder.text_item_author = (TextView) convertView.findViewById(R.id.text_item_author);
				holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);

				convertView.setTag(holder);
			}
			NewsItem model = (NewsItem) mlistData.get(position);
			// The appended space turns the value into a string; a null source shows as "null ".
			holder.text_title.setText(model.getSource() + " ");
			holder.text_item_author.setText(model.getTime() + " ");
			imageLoader.displayImage(model.getTitle(), holder.img_image, options, animateFirstListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
