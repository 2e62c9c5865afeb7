/*
 * Shows a short toast whose text is the clicked item's position.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.Toast;

import com.pelvania.caijing.common.OnItemClickCallback;

class TestItemClickListener implements OnItemClickCallback{
    final test testActivity;

    TestItemClickListener(test activity) {
        testActivity = activity;
    }

    @Override
    public void onItemClick(View view, int location) {
        // Adding "" turns the int position into the toast text.
        Toast.makeText(testActivity.getApplicationContext(), location
                + "", Toast.LENGTH_SHORT).show();
    }

}
