/*
 * Shows a feedback form whose submit button only checks that the text box is non-empty, then shows
 * a thank-you toast and leaves the page. onCreate binds the input and gives the title bar and
 * button a black theme when the shared blackStatus flag is 1. It then calls setHead, which tints
 * the status bar for night or day mode.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

/**
 * 用户反馈页面
 */
public class FeedBackView extends BaseActivity {
    /**
     * Bound in onCreate; submit reads the feedback text from it.
     */
    EditText feedbackInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback);

        feedbackInput = (EditText) findViewById(R.id.et_usertel);

        if (AppHelper.getInstance().blackStatus == 1) {
            ((View) findViewById(R.id.text_title).getParent())
                    .setBackgroundResource(R.color.black);
            findViewById(R.id.btn_login).setBackgroundResource(
                    R.drawable.black_border_bg);
        }
        setHead();
    }

    /**
     * 返回上页
     */
    public void onback(View view) {
        this.onBackPressed();
    }

    @Override
    public void setHead() {
        try {
            // Any exception here, such as a null stored value making equals fail, is caught and
            // logged, and the status bar tint is left unchanged.
            if (shareData.getValue(AppConstants.NIGHT_MODE_KEY)
                    .equals(AppConstants.NIGHT_MODE_ON)) {
                StatusBarUtil.applyStatusBarTint(this,
                        R.color.containerApp_color_night);
            } else {
                StatusBarUtil.applyStatusBarTint(this,
                        R.color.containerApp_color);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Only checks that the feedback field is not empty. It shows a thank-you toast and closes the
     * page; no data is sent here.
     */
    public void submit(View v) {
        // Appending an empty string turns the Editable into a String. The text is not trimmed, so
        // spaces alone count as feedback.
        String feedback = feedbackInput.getText() + "";
        if (feedback.equals(""))
            return;
        Toast toast = Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
        onback(v);

    }
}
