/*
 * Supplies channel tags to an adapter view, inflating one channel_item per position that shows the
 * channel name. A caller marks a slot with setSelectedPosition, which blanks that slot's text, and
 * removeSelected then drops that channel from the shared list, while addChannel appends one. Each
 * change calls notifyDataSetChanged so the view redraws.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.Channel;

import java.util.List;

/**
 * 分类tag项
 */
public class ChannelAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held as given and is public, so changes made elsewhere appear on the next
	 * redraw.
	 */
	public List channels;
	private TextView itemText;
	/**
	 * When false, the last position renders with empty text.
	 */
	boolean showLastItem = true;
	/**
	 * -1 means no slot is selected.
	 */
	public int selectedPosition = -1;

	public ChannelAdapter(Context context, List channels) {
		this.context = context;
		this.channels = channels;
	}

	/**
	 * A null or empty list gives null; otherwise a position outside the list throws from List.get.
	 */
	public Channel getChannel(int position) {
		return channels == null || channels.size() == 0 ? null : (Channel) channels.get(position);
	}

	/**
	 * Needs a valid index set through setSelectedPosition first; the selection returns to -1 after
	 * removal.
	 */
	public void removeSelected() {
		channels.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void addChannel(Channel channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		itemText = (TextView) view.findViewById(R.id.text_item);
		Channel channel = getChannel(position);
		itemText.setText(channel.getName());
		if(!showLastItem && position == channels.size() - 1){
			itemText.setText("");
		}
		// With 5 channels and showLastItem false, position 4 is blank; after
		// setSelectedPosition(2), position 2 is blank as well.
		if (selectedPosition == position) {
			itemText.setText("");
		}
		
		return view;
	}

}
