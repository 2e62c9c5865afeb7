/*
 * Toggles the checked mark of a subscription row based on the current state of its radio image.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class SubscribeItemClickListener implements OnItemClickListener {
	final SubscribeActivity activity;

	SubscribeItemClickListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The adapter position counts a header row, so row 1 maps to items index 0. A header
			// click gives -1, which throws and is logged.
			position -= 1;
			if (((ImageView) view.findViewById(R.id.img_radio)).isSelected()) {
				// An empty string marks the item unchecked and "true" marks it checked. The new
				// value is the opposite of the image's current selected state.
				activity.items.get(position).setChecked("");
			} else {
				activity.items.get(position).setChecked("true");
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
