/*
 * Timed toast built on a Dialog. showToast sets the text and shows the dialog, then starts a new
 * thread running ToastDismissTask, which sleeps for delayMs and dismisses the dialog on the UI
 * thread.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.caijing.R;

public class ToastDialog extends Dialog {

    TextView messageView;
    Context context;

    /**
     * context must be an Activity. It is cast here to find the inflate root, and again by
     * ToastDismissTask to call runOnUiThread.
     */
    public ToastDialog(Context context) {
        super(context, R.style.commontoastDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCancelable(true);
        View layout = inflater.inflate(R.layout.view_toast_show, (ViewGroup) ((Activity) context).findViewById(R.id.parentPanel));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = (TextView) layout.findViewById(R.id.text_alert_content);
        setContentView(layout);

    }

    public void showToast(String message, int delayMs){
        if(messageView!=null){
            messageView.setText(message);
        }
        this.show();

        // Each call starts its own timer thread, so showing the dialog twice starts two timers,
        // and the first to expire dismisses it.
        new Thread(new ToastDismissTask(this, delayMs)).start();
    }
}
