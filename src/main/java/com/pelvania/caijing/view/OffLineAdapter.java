/*
 * List adapter for OffLineView that shows each Channel in owner.items as a name with a checkbox.
 * getItem and getItemId both return the position, not the Channel.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.Channel;

class OffLineAdapter extends BaseAdapter { // 适配器

	final OffLineView owner;

	OffLineAdapter(OffLineView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so the holder stored as tag is never read back
		// here.
		convertView = owner.getLayoutInflater().inflate(R.layout.view_item_offline, parent, false);
		OfflineViewHolder holder = new OfflineViewHolder(OffLineAdapter.this);
		holder.text = (TextView) convertView.findViewById(R.id.text_offline);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_offline);
		// In night mode (nightMode 1) the checkbox gets the dark drawable; other values keep the
		// layout default.
		if (owner.nightMode == 1) {
			holder.checkBox.setButtonDrawable(R.drawable.icon_checkbox_black_xml);
		}
		convertView.setTag(holder);
		Channel item = (Channel) owner.items.get(position);
		// The name is shown with one trailing space.
		holder.text.setText(item.getName() + " ");
		holder.checkBox.setSelected(true);
		return convertView;
	}

}
