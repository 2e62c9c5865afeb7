/*
 * Login page that opens RegView for a result as soon as it is created. When that returns
 * RESULT_LOGGED_IN with data, it returns RESULT_LOGGED_IN to its own caller and closes.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

/**
 * 登录页面
 */
public class LoginView extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode" + requestCode + "   resultCode " + resultCode);
        // Other result codes, or a missing data Intent, leave this page open. The Intent passed
        // back targets TabFourView but carries no extras.
        if (resultCode == AppConstants.RESULT_LOGGED_IN && data != null) {
            Intent intent = new Intent(getApplicationContext(), TabFourView.class);
            setResult(AppConstants.RESULT_LOGGED_IN, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, RegView.class);
        startActivityForResult(intent, AppConstants.REQUEST_REGISTER);
        setContentView(R.layout.view_login);

    }

    public void backView(View view) {
        this.onBackPressed();
    }

}
