/*
 * Shows or hides the video controls when a touch ends. Returning true for every action, DOWN
 * included, keeps the rest of the gesture, up to UP, coming to this listener.
 */
package com.pelvania.caijing.common;

import android.view.MotionEvent;
import android.view.View;

class MyVideoTouchListener implements View.OnTouchListener{
	final MyVideoView myView;

	MyVideoTouchListener(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:	//触摸屏幕时刻
    		break;
    	case MotionEvent.ACTION_UP:		//终止触摸时刻
    		//显示或影藏控制条
    		myView.showOrHide();
    		break;
    	case MotionEvent.ACTION_MOVE:	//滑动
    		break;
    	}
    	return true;
    
	}	
}
