/*
 * Flips the offline check box inside whichever list row is tapped, so tapping the row acts like
 * tapping the box.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.pelvania.caijing.R;

class CheckBoxItemClickListener implements AdapterView.OnItemClickListener {
    final OffLineView offLineView;

    CheckBoxItemClickListener(OffLineView view) {
        offLineView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Each row must contain a check_offline view, or box is null and the next line throws.
        CheckBox box = (CheckBox) view.findViewById(R.id.check_offline);

        if (box.isChecked()) {
            box.setChecked(false);
        } else {
            box.setChecked(true);
        }
    }
}
