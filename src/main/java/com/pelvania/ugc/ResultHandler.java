package com.pelvania.ugc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
	final HttpHelper owner;
	
	ResultHandler(HttpHelper owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
    public void handleMessage(Message msg) {
        // what 1 carries the response string in obj. what 2 carries the failure code in arg1.
        // Other values are ignored.
        switch (msg.what) {
        // request succeeded
        case 1:
            String success = (String) msg.obj;
            owner.callback.onSuccess(success);
            break;
        // request failed
        case 2:
            owner.callback.onFailure(msg.arg1);
            break;
        default:
            break;
        }
    }
}
