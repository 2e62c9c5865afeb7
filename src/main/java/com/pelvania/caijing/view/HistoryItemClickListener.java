/*
 * Toggles the checked flag of a history entry when its row is tapped, using the row's radio image
 * state, then redraws the list.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryView historyView;

    HistoryItemClickListener(HistoryView view) {
        historyView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list has one leading row before the items, so tapped position 3 maps to items
            // index 2.
            position = position - 1;
            ImageView imageView = (ImageView) view.findViewById(R.id.img_radio);
            // A selected image means the entry is checked now, so it is cleared to the empty
            // string; otherwise it is set to "true".
            if (imageView.isSelected()) {
                historyView.items.get(position).setChecked("");
            } else {
                historyView.items.get(position).setChecked("true");
            }
            historyView.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
