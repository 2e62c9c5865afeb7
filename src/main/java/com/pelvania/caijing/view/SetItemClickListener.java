/*
 * Item click handler for the saved list. It flips the checked mark of the clicked entry according
 * to its radio image and redraws the list.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class SetItemClickListener implements AdapterView.OnItemClickListener {
  final SetSaveView owner;

  SetItemClickListener(SetSaveView owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // the list has a header row, so item positions are shifted by one
      position = position - 1;
      ImageView imageView = (ImageView) view.findViewById(R.id.img_radio);
      // The mark is set to the opposite of what the radio image shows: "" clears it and "true"
      // sets it.
      if (imageView.isSelected()) {
        owner.dataList.get(position).setChecked("");
      } else {
        owner.dataList.get(position).setChecked("true");
      }
      owner.listAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      Logger.logError(e);
    }
  }
}
