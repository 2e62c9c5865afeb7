/*
 * Runs after a tile in otherGridView is tapped. It finds the window position of the last visible
 * cell in userGridView and animates the tile's image there from its start position. It then marks
 * the tapped position as selected in otherAdapter, where removeSelected later finds it.
 */
package com.pelvania.caijing.view;

import android.widget.ImageView;

import com.pelvania.caijing.channel.Channel;

class ChannelMoveFirstTask implements Runnable {
    final int[] startLocation;
    final int position;
    final ImageView itemImage;
    final Channel channelInfo;
    final ChannelView channelView;

    ChannelMoveFirstTask(ChannelView view, ImageView image, int[] start, Channel channel, int position) {
        this.channelView = view;
        itemImage = image;
        startLocation = start;
        channelInfo = channel;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final int[] mEndLocation = new int[2];
            // getChildAt takes a visible-child index, not an adapter position, so the first
            // visible position is taken off.
            channelView.userGridView.getChildAt(channelView.userGridView.getLastVisiblePosition()
                    - channelView.userGridView.getFirstVisiblePosition()).getLocationInWindow(mEndLocation);
            // otherGridView is passed as the source grid of the move.
            channelView.animateMove(itemImage, startLocation, mEndLocation, channelInfo, channelView.otherGridView);
            channelView.otherAdapter.setSelectedPosition(position);
        } catch (Exception e){
            // Any failure, such as no child at the computed index, is only printed, and no
            // animation runs.
            e.printStackTrace();
        }
    }
}
