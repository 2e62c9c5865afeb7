/*
 * Moves a tapped company grid tile toward the end of userGridView. It reads the window position of
 * the last visible user cell and animates the tile image there. It then marks the tapped position
 * as selected in companyAdapter.
 */
package com.pelvania.caijing.view;

import android.widget.ImageView;

import com.pelvania.caijing.channel.Channel;

class ChannelMoveSecondTask implements Runnable {
    final int[] startLocation;
    final int position;
    final ImageView itemImage;
    final Channel channelInfo;
    final ChannelView channelView;

    ChannelMoveSecondTask(ChannelView view, ImageView image, int[] start, Channel channel, int position) {
        this.channelView = view;
        itemImage = image;
        startLocation = start;
        channelInfo = channel;
        this.position = position;
    }

    @Override
    public void run() {
        try
        {
            int[] endLocation = new int[2];
            // The last visible child: getChildAt takes a visible-child index, not an adapter
            // position.
            channelView.userGridView.getChildAt(channelView.userGridView.getLastVisiblePosition()
                    - channelView.userGridView.getFirstVisiblePosition()).getLocationInWindow(endLocation);
            // The company path of ChannelAnimationListener calls removeSelected on companyAdapter,
            // which depends on the selection set on the next line.
            channelView.animateMove(itemImage, startLocation, endLocation, channelInfo, channelView.companyGridView);
            channelView.companyAdapter.setSelectedPosition(position);
        }catch (Exception e){
            // Errors are only printed, and the tile stays where it was.
            e.printStackTrace();
        }
    }



}
