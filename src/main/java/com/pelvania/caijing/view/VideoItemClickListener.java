/*
 * Item click handler of the detail list. It turns the list position into an index into items,
 * ignores the footer row, records selectedIndex and plays the item, asking first on mobile data.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.ugc.DialogUtils;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoDetailView outer;

    VideoItemClickListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Account for the list header row
        if (position > 0) {
            // Position 0 stays 0 and 3 becomes 2, so the header row and the first item both map to
            // index 0.
            position--;
        }
        // After the shift, an index equal to items.size() is the footer row past the last item.
        if (position == outer.items.size()) {
            Logger.log("点击了已加载全部");
            return;
        }
        outer.selectedIndex = position;

        if (SystemUtils.getNetworkType(outer.context).equals("MOBILE")) {
            DialogUtils.show(outer.context, "温馨提示", AppConstants.MOBILE_NETWORK_TIP,
                    "继续观看", "算了", new ItemPlayConfirmListener(this), new ItemPlayCancelListener(this));
            return;
        }

        outer.playItem(position);
    }
}
