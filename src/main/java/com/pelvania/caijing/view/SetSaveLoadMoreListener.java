/*
 * Starts loading the next page of saved items when the list asks for more.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;

class SetSaveLoadMoreListener implements TickCallback {
	final SetSaveView view;

	SetSaveLoadMoreListener(SetSaveView view) {
		this.view = view;
	}

	@Override
	public void onTick() {
		// The page is advanced before loadData, so loadData sees the new page number.
		view.pageNumber += 1;
		view.loadData();
	}
}
