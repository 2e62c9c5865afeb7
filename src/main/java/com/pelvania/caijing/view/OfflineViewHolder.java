/*
 * Holds the text and checkbox views of one offline row together with the adapter that created it.
 */
package com.pelvania.caijing.view;

import android.widget.CheckBox;
import android.widget.TextView;

class OfflineViewHolder {
	public TextView text;
	public CheckBox checkBox;

	final OffLineAdapter adapter;

	OfflineViewHolder(OffLineAdapter adapter) {
		this.adapter = adapter;
	}
}
