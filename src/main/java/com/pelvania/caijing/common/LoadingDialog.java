/*
 * Progress dialog in the commontoastDialog style. The constructor inflates a layout holding a
 * message TextView and a ProgressBar. showMessage makes both visible, sets the text and shows the
 * dialog.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvania.caijing.R;

public class LoadingDialog extends Dialog {

    TextView messageView;
    ProgressBar progressBar;
    Context context;

    /**
     * context must be an Activity, because it is cast to find parentPanel as the inflate root; any
     * other Context throws ClassCastException.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.commontoastDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cancelable, so the back key dismisses the dialog.
        setCancelable(true);
        View layout = inflater.inflate(R.layout.view_toast_progressbar_show, (ViewGroup) ((Activity) context).findViewById(R.id.parentPanel));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = (TextView) layout.findViewById(R.id.text_alert_content);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);

        setContentView(layout);


    }

    /**
     * The null checks cover a layout that lacks either view; the dialog is shown even then.
     */
    public void showMessage(String message) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        this.show();
    }
}
