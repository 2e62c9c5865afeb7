/*
 * A QQ login listener that keeps a second reference to the same TabFourView.
 */
package com.pelvania.caijing.view;

class TabFourQqAuthListener extends QqLoginListener {
	final TabFourView view2;

	TabFourQqAuthListener(TabFourView view) {
		super(view);
		view2 = view;
	}
}
