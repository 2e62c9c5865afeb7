package com.pelvania.caijing.view;

import com.pelvania.caijing.common.AdClickListener;

class ShowPauseDialogTask implements Runnable {
  final VideoWebAdCallback owner;

  ShowPauseDialogTask(VideoWebAdCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Builds the pause dialog from adVideoPath with an ad click handler and keeps it in pauseDialog
    // before showing it.
    owner.videoWeb.pauseDialog = owner.videoWeb.onCreateDialog(owner.videoWeb.adVideoPath, new AdClickListener(owner.videoWeb.context, owner.videoWeb.adNewInfo));
    owner.videoWeb.pauseDialog.show();
  }
}
