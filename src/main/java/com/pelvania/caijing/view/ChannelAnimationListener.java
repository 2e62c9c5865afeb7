/*
 * Finishes a channel tile's move animation. It removes the floating copy from its parent and makes
 * the target adapter editable and redraws it. Then it deletes the selected item from the source
 * adapter. moving is true from the start of the animation to its end. The company case takes its
 * own branch and clears moving before returning early.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.pelvania.caijing.common.DragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {
    private final ViewGroup parentGroup;
    private final View animatedView;
    private final GridView gridView;
    private final ChannelView channelView;

    ChannelAnimationListener(ChannelView view, ViewGroup viewGroup, View imageView, GridView gridView) {
        channelView = view;
        parentGroup = viewGroup;
        animatedView = imageView;
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 把ImageView(动画停止后，不可见)从parent ViewGroup中移除
        parentGroup.removeView(animatedView);
        try {
            // A company move refreshes the user adapter and removes the selected item from the
            // company adapter.
            if (channelView.companyClicked) {
                channelView.userAdapter.setEditable(true);
                channelView.userAdapter.notifyDataSetChanged();
                channelView.companyAdapter.removeSelected();
                channelView.moving = false;
                return;
            }
            // When the source grid is a DragGrid, the other adapter is refreshed and the user
            // adapter loses its selected item. Any other grid does the reverse.
            if (gridView instanceof DragGrid) {
                channelView.otherAdapter.setEditable(true);
                channelView.otherAdapter.notifyDataSetChanged();
                // 做真实的删除操作
                channelView.userAdapter.removeSelected();
            } else {
                channelView.userAdapter.setEditable(true);
                channelView.userAdapter.notifyDataSetChanged();
                // 做真实的删除操作
                channelView.otherAdapter.removeSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so moving does not stay true when the adapter update throws.
        channelView.moving = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        channelView.moving = true;
    }

}
