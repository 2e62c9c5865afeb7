/*
 * Listener that reloads the saved list through refreshData whenever text is selected; the selected
 * text is not used.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.OnTextSelectedListener;

class SaveViewCallback implements OnTextSelectedListener {
  final SetSaveView owner;

  SaveViewCallback(SetSaveView owner) {
    this.owner = owner;
  }

  @Override
  public void onTextSelected(String s) {
    owner.refreshData();
  }
}
