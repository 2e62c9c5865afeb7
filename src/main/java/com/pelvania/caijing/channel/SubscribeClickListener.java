package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;

class SubscribeClickListener implements View.OnClickListener {
    final AppHelper owner;

    SubscribeClickListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The item comes from the view's default tag. The SubscribeTask started below takes it
        // and the URL from owner.
        owner.item = (NewsItem2) view.getTag();
        // ShareData is created on the first click and reused afterwards.
        if (owner.shareData == null) {
            owner.shareData = new ShareData(owner.context);
        }
        // SubscribeTask takes this URL and replaces its own copy with the response.
        owner.requestUrl = AppConstants.SUBSCRIBE_URL + "?uid="
                + owner.getUserId(owner.context, owner.shareData) + "&aid=" + owner.item.getAid();
        owner.startSubscribeTask();
    }
}
