/*
 * Handler on SpecialView's thread that applies a page fetched by LoadSpecialTask: page 1 replaces
 * the items and toggles the empty-data text, later pages are appended, and hasMore controls the
 * list's result size.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SpecialHandler extends Handler {
  final SpecialView owner;

  SpecialHandler(SpecialView owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (owner.page == 1) {
      owner.listView.onRefreshComplete();
      owner.items.clear();
      owner.items.addAll(owner.headerItems);
      // Only the first page can show the no-data text; an empty later page just adds nothing.
      if (owner.items.size() == 0) {
        owner.noDataText.setVisibility(View.VISIBLE);
        owner.listView.setVisibility(View.GONE);
      } else {
        owner.listView.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
      }
    } else {
      owner.listView.onLoadComplete();
      owner.items.addAll(owner.headerItems);
    }
    if (owner.hasMore) {
      // -1 tells the list there may be more; otherwise the page's item count is passed.
      owner.listView.setResultSize(-1);
    } else {
      owner.listView.setResultSize(owner.headerItems.size());
    }
    owner.adapter.notifyDataSetChanged();
  }
}
