/*
 * Callback that receives a clicked item's position and its view.
 */
package com.pelvania.caijing.common;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(int index, View item);
}
