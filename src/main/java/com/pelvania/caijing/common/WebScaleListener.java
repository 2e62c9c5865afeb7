/*
 * Watches pinch gestures on an ObservableWebView. When a pinch ends, it passes the gesture's scale
 * factor to the view's mOnBackView, or only logs if none is set.
 */
package com.pelvania.caijing.common;

import android.view.ScaleGestureDetector;

import com.pelvania.caijing.util.Logger;

public class WebScaleListener implements
        ScaleGestureDetector.OnScaleGestureListener {
    
    final ObservableWebView webView;
    public WebScaleListener(ObservableWebView webView) {
        this.webView=webView;
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
    
        // Returning false keeps the detector measuring from the span where the pinch began, so the
        // factor in onScaleEnd covers the whole pinch.
        return false;
    }
    
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        
        // Returning true lets the detector go on reporting this gesture, including onScaleEnd.
        return true;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Logger.debug(scaleFactor+" detector.getCurrentSpan()" +detector.getCurrentSpan());
        if (webView.mOnBackView == null) {
            Logger.debug("mOnBackView " + webView.mOnBackView);
        } else {
            webView.mOnBackView.onScaleEnd(scaleFactor);
        }
        
    }
    
}
