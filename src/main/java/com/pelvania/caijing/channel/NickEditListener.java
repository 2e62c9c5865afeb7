/*
 * Handles the submit button of the nickname dialog. A blank entry only shows a toast and keeps the
 * dialog open. Otherwise the nick is saved under KEY_NICK and shown in nickView, the dialog is
 * dismissed, and NickUploadTask is started on a new thread.
 */
package com.pelvania.caijing.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

/**
 * 类功能说明  个人信息设置昵称提交监听
 */
class NickEditListener implements View.OnClickListener {

    final Context context;
    final ShareData shareData;
    final TextView nickView;
    final AppHelper owner;

    NickEditListener(AppHelper owner,Context context, ShareData shareData, TextView nickView){
        this.owner = owner;
        this.context = context;
        this.shareData = shareData;
        this.nickView = nickView;
    }
    @Override
    public void onClick(View v) {
        Logger.log(owner.nickEditText.getText()+"");
        // Text made only of spaces is not empty and is accepted.
        if (TextUtils.isEmpty(owner.nickEditText.getText()+"")){
            Toast.makeText(context,"多输入点吧",Toast.LENGTH_LONG).show();
        }else{
            shareData.putValue(AppConstants.KEY_NICK, owner.nickEditText.getText()+"");
            nickView.setText(owner.nickEditText.getText()+"");
            owner.dialog.dismiss();
            // The task reads the nick again from owner.nickEditText, so that field must still hold
            // the entered text after the dialog is dismissed.
            new Thread(new NickUploadTask(this)).start();
        }

    }
}
