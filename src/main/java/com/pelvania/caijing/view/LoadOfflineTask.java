/*
 * Loads the channel list into the offline view's items on a background thread, then posts
 * OfflineNotifyTask so the adapter refreshes on the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.ChannelManager;

class LoadOfflineTask implements Runnable {
    final OffLineView view;

    LoadOfflineTask(OffLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.items = ChannelManager.getInstance().loadChannels(view.shareData, null);
        view.runOnUiThread(new OfflineNotifyTask(this));
    }
}
