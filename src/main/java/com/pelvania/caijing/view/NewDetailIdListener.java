/*
 * Reacts to article ids reported from the detail page. The HIDE_SAVE_AID value only hides the save
 * button's container. A numeric id becomes the current aid, and sharing and saved state are set up
 * again for it. The close link and the share address depend on whether that id is the opening
 * article. Moving to any other article also hides the video player and releases all players.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.OnTextSelectedListener;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

class NewDetailIdListener implements OnTextSelectedListener {
    final NewDetailView detailView;

    NewDetailIdListener(NewDetailView view) {
        detailView = view;
    }

    @Override
    public void onTextSelected(String aid) {
	try {
	    Logger.log("callback " + aid + " last" + detailView.aid);
	    if (AppConstants.HIDE_SAVE_AID.equals(aid)) {
		detailView.img_save_new = (ImageView) detailView.findViewById(R.id.img_save_new);
		((View) detailView.img_save_new.getParent()).setVisibility(View.GONE);
	    } else {
		// throws for a non-numeric id, which is then ignored
		Long.parseLong(aid);
		// Returning to the opening article hides the close link and restores its share and save
		// state. Any other id updates share, save state and the video player.
		if (aid.equals(detailView.newInfo.getAid())) {
		    detailView.text_web_close.setVisibility(View.GONE);
		    detailView.aid = aid;
		    detailView.shareCommon.init(AppConstants.NEWS_SHARE_URL + aid + "&uid=" + detailView.uid,
			    detailView.context, (LinearLayout) detailView.findViewById(R.id.li_i_share));
		    detailView.initSave();
		} else {
		    detailView.text_web_close.setVisibility(View.VISIBLE);
		    detailView.aid = aid;
		    // Other articles share through SHARE_URL with only the aid, while the opening
		    // article's link also carries the uid.
		    detailView.shareCommon.init(AppConstants.SHARE_URL + detailView.aid,
			    detailView.context, (LinearLayout) detailView
				    .findViewById(R.id.li_i_share));
		    detailView.initSave();
		    if (detailView.videoPlayer.getVisibility() == View.VISIBLE) {
			detailView.videoPlayer.setVisibility(View.GONE);
		    }
		    // Every player is released, not only the one that was just hidden.
		    VideoPlayer.releaseAll();
		}
	    }
	} catch (Exception e) {
	    // A non-numeric id ends here before anything is changed, so aid and the buttons stay as
	    // they were.
	    Logger.error(e);
	}
    }
}
