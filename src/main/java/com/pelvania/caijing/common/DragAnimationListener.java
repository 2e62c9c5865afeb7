/*
 * Listens to the cell move animations started by DragGrid. Any animation start marks the grid
 * busy; when the tagged hover-target animation ends, the listener swaps the two adapter items and
 * moves the grid's positions onto the hover cell.
 */
package com.pelvania.caijing.common;

import android.view.animation.Animation;

import com.pelvania.caijing.common.adapter.DragGridAdapter;

class DragAnimationListener implements Animation.AnimationListener {
	final DragGrid grid;
	DragAnimationListener (DragGrid grid){
		this.grid = grid;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		grid.animating = true;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the animation whose toString was recorded as the tag commits the swap, so it
		// happens once per reorder.
		if(animation.toString().equalsIgnoreCase(grid.animationTag))
		{
			DragGridAdapter adapter = (DragGridAdapter) grid.getAdapter();
			adapter.exchange(grid.dragPosition, grid.hoverPosition);
			grid.dragPosition = grid.hoverPosition;
			grid.currentPosition = grid.hoverPosition;
			grid.animating = false;
		}
	}
	
}
