/*
 * Handles gestures on the article web view. A fast, mostly horizontal swipe goes back. A pinch
 * moves the font one size up or down: the page gets the change through setPageStyle, and the new
 * size is saved and named in a toast.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.ObservableWebView;
import com.pelvania.caijing.common.ToastDialog;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

class NewDetailPinchListener implements ObservableWebView.OnBackView {
    final NewDetailView detailView;

    NewDetailPinchListener(NewDetailView view) {
        detailView = view;
    }

    @Override
    public void onView(float x, float y, float velocityX) {
        // a fast, mostly horizontal swipe goes back
        if (x > 150 && velocityX > 1000 && Math.abs(y) < 100) {
            detailView.onBackPressed();
        }
    }

    @Override
    public void onScaleEnd(float scale) {
	String sizeLabel = "";
	if(scale > 1.0f){
	    detailView.changeFont = 1;
	}else{
	    detailView.changeFont = -1;
	}
	detailView.webview.loadUrl("javascript:setPageStyle('"+detailView.nightMode+"','"+detailView.changeFont+"');");
	try{
	    // fontType is kept within 1 to 3. From "3" a pinch out gives 4 and stays "3"; from "1" a
	    // pinch in gives 0 and stays "1".
	    int type = Integer.parseInt(detailView.fontType) + detailView.changeFont;
	    if(type < 2){
		detailView.fontType = "1";
		sizeLabel = "小号字体";
	    }
	    if(type == 2){
		detailView.fontType = "2";
		sizeLabel = "中号字体";
	    }
	    if(type > 2){
		detailView.fontType = "3";
		sizeLabel = "大号字体";
	    }
	    new ShareData(detailView.context).putValue(AppConstants.FONT_TYPE_KEY, detailView.fontType);
	    new ToastDialog(detailView.context).showToast(sizeLabel, 1000);
	}catch (Exception e){
	    Logger.error(e);
	}
    }


}
