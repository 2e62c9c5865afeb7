package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

class HushenDetailHandler extends Handler {
    final HushenDetail detailView;

    HushenDetailHandler(HushenDetail detail) {
        detailView = detail;
    }

    /**
     * Message 0 comes from HushenStockRefreshTask and also arrives after a failed refresh, when
     * stock keeps its last values.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                detailView.showData();
                break;

        }
    }
}
