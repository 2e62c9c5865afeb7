/*
 * UI-thread step after the update check: promptUpdate runs before enterNextScreen.
 */
package com.pelvania.caijing.view;

class StartNextUiTask implements Runnable {
  final CheckUpdateTask owner;

  StartNextUiTask(CheckUpdateTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.promptUpdate();
    owner.owner.enterNextScreen();
  }
}
