/*
 * Handles a tap on one avatar choice in the profile dialog. The chosen path, kept as the tag of
 * the tapped view's parent, is saved under KEY_HEAD and shown at once in avatarView as a
 * circle-cropped image. The owner's dialog is then cancelled, and AvatarUploadTask sends the
 * choice to the server on a new thread.
 */
package com.pelvania.caijing.channel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CircleCropTransform;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;

/**
 * 类功能说明  个人信息设置头像监听
 */
class AvatarClickListener implements View.OnClickListener {

    ShareData shareData;
    Context context;
    ImageView avatarView;
    final AppHelper owner;
    public AvatarClickListener(AppHelper owner, ShareData shareData, ImageView avatarView, Context context) {
        this.owner = owner;
        this.shareData = shareData;
        this.avatarView = avatarView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // String concatenation turns a missing tag into the text "null" instead of failing.
        String path = ((View) v.getParent()).getTag()+"";
        // Saved before the upload thread starts because AvatarUploadTask reads the head value back
        // from shareData, not from this method.
        shareData.putValue(AppConstants.KEY_HEAD, path);
        Glide.with(context).load(shareData.getValue(AppConstants.KEY_HEAD)).transform(new CircleCropTransform(context)).placeholder(R.drawable.icon_my_head).into(avatarView);
        owner.dialog.cancel();
        new Thread(new AvatarUploadTask(this)).start();
    }
}
