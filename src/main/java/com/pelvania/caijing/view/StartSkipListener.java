package com.pelvania.caijing.view;

import android.view.View;

class StartSkipListener implements View.OnClickListener {
  final StartView owner;

  StartSkipListener(StartView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // a start time of 0 marks that the user skipped the splash screen
    owner.startTime = 0;
    // CheckUpdateTask and SplashJumpTask see the zero start time and do not navigate again.
    owner.enterNextScreen();
  }
}
