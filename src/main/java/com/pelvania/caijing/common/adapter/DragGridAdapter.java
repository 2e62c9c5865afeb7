/*
 * Marks the channel list as changed on any edit and blanks the moved cell during a drag. exchange,
 * addChannel and removeSelected set listChanged. exchange also records its target cell in
 * holdPosition and clears dropped, and getView empties that cell's text until setDropped(true) and
 * the next redraw.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.Channel;

import java.util.List;

/**
 * The user's own channels in the drag grid of the channel screen. It remembers whether the list
 * changed, so the screen saves the channels only then.
 */
public class DragGridAdapter extends ChannelEditAdapter {
	/**
	 * No method here sets it back to false, so after one edit it stays true for the adapter's
	 * life.
	 */
	boolean listChanged = false;
	/**
	 * False while a dragged channel is on its way: its new cell stays blank until the drop.
	 */
	boolean dropped = true;
	/**
	 * Target cell of the last exchange, or -1 before any; it keeps its value after the drop, and
	 * getView ignores it while dropped is true.
	 */
	int holdPosition = -1;

	public DragGridAdapter(Context context, List channels) {
		super(context, channels);
	}

	public boolean isListChanged() {
		return listChanged;
	}

	public void setDropped(boolean dropped) {
		this.dropped = dropped;
	}

	/**
	 * Moves the channel at dragPosition to dropPosition.
	 */
	public void exchange(int dragPosition, int dropPosition) {
		// Example: channels A B C D and exchange(0, 2) remove A to give B C D, then insert at 2 to
		// give B C A D; the target index counts in the shortened list.
		holdPosition = dropPosition;
		Channel channel = getChannel(dragPosition);
		// Out-of-range positions make the list throw; dropPosition may equal the shortened size,
		// which appends.
		channels.remove(dragPosition);
		channels.add(dropPosition, channel);
		// Cleared before notifyDataSetChanged so the redraw it starts already shows the new cell
		// blank.
		dropped = false;
		listChanged = true;
		notifyDataSetChanged();
	}

	@Override
	public void addChannel(Channel channel) {
		listChanged = true;
		super.addChannel(channel);
	}

	@Override
	public void removeSelected() {
		listChanged = true;
		super.removeSelected();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (!dropped && position == holdPosition) {
			((TextView) view.findViewById(R.id.text_item)).setText("");
		}
		return view;
	}
}
