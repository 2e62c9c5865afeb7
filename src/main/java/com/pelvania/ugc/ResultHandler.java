package com.pelvania.ugc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
	ResultHandler(Looper looper) {
		super(looper);
	}
	
	@Override
    public void handleMessage(Message msg) {
        // obj carries the request's callback. what 1 carries the response string in the data,
        // what 2 the failure code in arg1. Other values are ignored.
        switch (msg.what) {
        // request succeeded
        case 1:
            String success = msg.getData().getString("data");
            ((ResultCallback) msg.obj).onSuccess(success);
            break;
        // request failed
        case 2:
            ((ResultCallback) msg.obj).onFailure(msg.arg1);
            break;
        default:
            break;
        }
    }
}
