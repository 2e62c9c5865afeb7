/*
 * Opens VideoDetailView for a tapped TabTwoView row.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelvania.caijing.channel.NewsItem;

class TabTwoItemClickListener implements OnItemClickListener {
	final TabTwoView view;

	TabTwoItemClickListener(TabTwoView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		try {
			// Only positions above 0 are shifted down for the header, so position 0 and position 1
			// both map to index 0.
			if (position > 0) {
				position -= 1;
			}
			NewsItem item = view.items.get(position);
			// The extras are filled as type=url, title=source and img=title, which is how
			// VideoDetailView receives them.
			view.startActivity(new Intent(view, VideoDetailView.class).putExtra("type", item.getUrl())
					.putExtra("title", item.getSource()).putExtra("img", item.getTitle()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
