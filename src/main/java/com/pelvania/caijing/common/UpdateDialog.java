/*
 * Acts as a factory for two-button alert dialogs. createDialog builds a second UpdateDialog with
 * the commonDialog theme and the view_alert_show layout, fills in the title, content and two
 * button labels, attaches the caller's listeners, and remembers that dialog so closeDialog can
 * cancel it. Only an instance made with the one-argument constructor has a context, and that
 * context must be an Activity. The returned dialog is not shown here, and the button listeners do
 * not close it.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;

public class UpdateDialog  extends Dialog{
    Context context;
    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }
    public void showView() {
    }

    UpdateDialog commonDialog;
    public UpdateDialog(Context context,int themeResId) {
        super(context, themeResId);
    }
    /**
     * Cancels only the dialog from the latest createDialog call; it does nothing if createDialog
     * was never called.
     */
    public void closeDialog(){
        if(commonDialog!=null){
            commonDialog.cancel();
        }
    }
    public UpdateDialog createDialog(String title,String content,String left,String right,View.OnClickListener left_listener,View.OnClickListener right_listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UpdateDialog dialog = new UpdateDialog(context,R.style.commonDialog);
        dialog.setCancelable(true);
        // The cast requires the stored context to be an Activity.
        View layout = inflater.inflate(R.layout.view_alert_show, (ViewGroup) ((Activity) context)
                .findViewById(R.id.parentPanel));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        ((TextView) layout.findViewById(R.id.text_alert_title)).setText(title);
        ((TextView) layout.findViewById(R.id.text_alert_content)).setText(content);
        ((TextView) layout.findViewById(R.id.text_alert_left)).setText(left);
        ((TextView) layout.findViewById(R.id.text_alert_right)).setText(right);
        ((RelativeLayout) layout.findViewById(R.id.re_dialog_left)).setOnClickListener(left_listener);
        ((RelativeLayout) layout.findViewById(R.id.re_dialog_right)).setOnClickListener(right_listener);

        dialog.setContentView(layout);
        // Replaces any earlier dialog, which closeDialog can no longer reach.
        commonDialog = dialog;
        return dialog;
    }
}
