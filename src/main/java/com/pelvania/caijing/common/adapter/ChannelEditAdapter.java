/*
 * Supplies channels for editing, inflating one channel_item per position with the channel name.
 * setSelectedPosition blanks a slot's text and removeSelected deletes that channel from the live
 * list, logging the list size and index first. addChannel appends. Both of these changes redraw
 * through notifyDataSetChanged. The editable flag controls whether the last position keeps its
 * text.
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
import com.pelvania.caijing.util.Logger;

import java.util.List;

/**
 * 用于编辑的channel项
 */
public class ChannelEditAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held as passed in, not copied; getChannels hands back this same list.
	 */
	public List channels;
	private TextView itemText;
	/**
	 * When false, the last position renders with empty text.
	 */
	boolean editable = true;
	/**
	 * -1 means no slot is selected.
	 */
	public int selectedPosition = -1;

	public ChannelEditAdapter(Context context, List channels) {
		this.context = context;
		this.channels = channels;
	}

	/**
	 * A null or empty list gives null; otherwise a position outside the list throws from List.get.
	 */
	public Channel getChannel(int position) {
		return channels == null || channels.size() == 0 ? null : (Channel) channels.get(position);
	}
	public List getChannels() {
		return channels;
	}
	
	public void addChannel(Channel channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the adapter, so a change shows only at the next redraw, such as one caused
	 * by addChannel or setSelectedPosition.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Needs a valid index set through setSelectedPosition; afterwards the selection is reset to
	 * -1.
	 */
	public void removeSelected() {
		Logger.log("size:" + channels.size() + " remove_position:" + selectedPosition);
		channels.remove(selectedPosition);
		selectedPosition = -1;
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
		// With 4 channels and editable false, position 3 is blank; a selected position is blank
		// regardless of the flag.
		if (!editable && position == channels.size() - 1) {
			itemText.setText("");
		}
		if (selectedPosition == position) {
			itemText.setText("");
		}
		return view;
	}

}
