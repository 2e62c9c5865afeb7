/*
 * Pinch handler for the video page's web view. onScaleBegin accepts the gesture. onScale returns
 * false, so the detector keeps adding up movement and does not reset at each event. onScaleEnd
 * turns the final scale factor into one font step up or down. That step goes to the page through
 * setPageStyle. fontType is then kept within 1 to 3, saved under FONT_TYPE_KEY and named in a
 * toast.
 */
package com.pelvania.caijing.view;

import android.view.ScaleGestureDetector;

import com.pelvania.caijing.common.ToastDialog;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

public class VideoPinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener{
    final ViewVideoWeb videoWeb;

    public VideoPinchZoomListener(ViewVideoWeb web){
        this.videoWeb = web;
    }


            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {

                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Any factor up to and including 1.0 counts as shrinking, so a pinch with no size
                // change still steps the font down.
                float scale = detector.getScaleFactor();
                Logger.log(scale + " detector.getCurrentSpan()" + detector.getCurrentSpan());
                if(scale > 1.0f){
                    videoWeb.changeFont = 1;
                }else{
                    videoWeb.changeFont = -1;
                }
                videoWeb.webview.loadUrl("javascript:setPageStyle('"+videoWeb.nightMode+"','"+videoWeb.changeFont+"');");
                try{
                    // From fontType "2", a zoom in gives 3 and "大号字体"; from "3" it gives 4, which
                    // still maps to "3".
                    int type = Integer.parseInt(videoWeb.fontType) + videoWeb.changeFont;
                    if(type < 2){
                        videoWeb.fontType = "1";
                        videoWeb.str = "小号字体";
                    }
                    if(type == 2){
                        videoWeb.fontType = "2";
                        videoWeb.str = "中号字体";
                    }
                    if(type > 2){
                        videoWeb.fontType = "3";
                        videoWeb.str= "大号字体";
                    }
                    new ShareData(videoWeb.context).putValue(AppConstants.FONT_TYPE_KEY, videoWeb.fontType);
                    new ToastDialog(videoWeb.context).showToast(videoWeb.str, 1000);
                }catch (Exception e){
                    // A non-numeric fontType skips the save and the toast, but the page has
                    // already received changeFont.
                    Logger.error(e);
                }

            }

    }
