/*
 * Reacts to text reported by ViewVideoWeb's player. The stop text HlsVideoView.string_playstop
 * requests a pause ad for the current gid; any other text hides the pause-ad image. The ad arrives
 * through AdLoadListener, which holds this listener so it can reach the view.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.common.AdLoader;
import com.pelvania.caijing.common.HlsVideoView;
import com.pelvania.caijing.common.OnTextSelectedListener;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class PlayerStateListener implements OnTextSelectedListener {
    final ViewVideoWeb outer;

    PlayerStateListener(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void onTextSelected(String text) {
        try {
            if (HlsVideoView.string_playstop.equals(text)) {
                AdLoader adLoader = AdLoader.getInstance();
                adLoader.setCallback(new AdLoadListener(this));
                adLoader.loadAdAsync(outer.context, new StringBuilder().append(AppConstants.PAUSE_AD_URL).append("?gid=").append(outer.gid).toString());
            } else if (outer.img_src_pause != null) {
                outer.img_src_pause.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
