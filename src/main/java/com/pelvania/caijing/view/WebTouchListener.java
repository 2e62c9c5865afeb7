/*
 * Touch handler for the web page that feeds each event to the scale gesture detector and then to
 * the webview.
 */
package com.pelvania.caijing.view;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
  final ViewVideoWeb owner;

  WebTouchListener(ViewVideoWeb owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    owner.mScaleGestureDetector.onTouchEvent(event);
    // The webview's answer decides whether the touch counts as handled.
    return owner.webview.onTouchEvent(event);
  }
}
