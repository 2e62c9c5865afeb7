/*
 * Runnable that animates a channel icon to the end of the grid it belongs to. It reads today's
 * saved user-channel string to choose the company grid or the other grid, then moves the icon
 * toward that grid's last visible cell and marks the position in the user adapter.
 */
package com.pelvania.caijing.view;

import android.widget.ImageView;

import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;

class ChannelAnimTask implements Runnable {
  final ChannelView owner;
  final Channel channel;
  final ImageView icon;
  final int[] location;
  final int position;

  ChannelAnimTask(ChannelView owner, Channel channel, ImageView icon, int[] location, int position) {
    this.owner = owner;
    this.channel = channel;
    this.icon = icon;
    this.location = location;
    this.position = position;
  }

  @Override
  public void run() {
    try {
      // The key carries today's date, so only channels saved under today's date count; a missing
      // value makes contains throw, which the catch handles.
      String user = owner.shareData.getValue(AppConstants.KEY_USER_CHANNELS + DateUtil.getDateString(0));
      // Filled by getLocationInWindow with the target cell's window x and y.
      int[] end_location = new int[2];
      // animate towards the last visible cell of the grid the channel belongs to
      if (user.contains(channel.getName())) {
        // getChildAt takes a visible-child index, so the first visible position is taken off.
        owner.companyGridView.getChildAt(owner.companyGridView.getLastVisiblePosition()
            - owner.companyGridView.getFirstVisiblePosition()).getLocationInWindow(end_location);
        owner.animateMove(icon, location, end_location, channel, owner.userGridView);
      } else {
        // Example: with positions 8 to 12 visible, child index 12 - 8 = 4 is the last visible
        // cell.
        owner.otherGridView.getChildAt(owner.otherGridView.getLastVisiblePosition()
            - owner.otherGridView.getFirstVisiblePosition()).getLocationInWindow(end_location);
        owner.animateMove(icon, location, end_location, channel, owner.userGridView);
      }
      // Runs only when both lookups and animateMove returned without throwing.
      owner.userAdapter.setSelectedPosition(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
