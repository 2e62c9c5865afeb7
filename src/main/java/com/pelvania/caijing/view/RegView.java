/*
 * Registers a phone number in two steps. next trims the inputs and checks the number first. On the
 * first step it sends uid and mobile through RegRequestTask and shows the code field. On later
 * steps it adds the entered code and sends it through LoginRequestTask. Each request rebuilds the
 * shared requestJson field before its thread starts.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import org.json.JSONObject;

public class RegView extends BaseActivity {
	/**
	 * The user's phone number, password and verification code inputs.
	 */
	EditText telInput, pwdInput, verifyInput;// 手机号 密码 验证码
	TextView submitButton;// 注册按钮
	RelativeLayout secretLayout, validLayout;
	String draft = "";
	/**
	 * Chooses which request next sends; while it is true, next asks for a code.
	 */
	boolean isFirstStep = true;
	/**
	 * Replaced with a fresh object on each request, so no field from an earlier request is carried
	 * over.
	 */
	JSONObject requestJson = new JSONObject();

	String response = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_reg);
		setHead();
		telInput = (EditText) findViewById(R.id.et_usertel);
		pwdInput = (EditText) findViewById(R.id.et_userpwd);
		verifyInput = (EditText) findViewById(R.id.edit_reg_valid);
		submitButton = (TextView) findViewById(R.id.text_reg_submit);
		secretLayout = (RelativeLayout) findViewById(R.id.re_secret);
		validLayout = (RelativeLayout) findViewById(R.id.re_valid);
		// Both the password and code sections start hidden; only the code section is shown later,
		// by either request.
		secretLayout.setVisibility(View.GONE);
		validLayout.setVisibility(View.GONE);
	}

	/**
	 * 生成请求数据，显示验证码输入框并在后台提交
	 * 
	 * @param mobile 能过 isPhoneNumber 校验的手机号码
	 */
	public void requestVerifyCode(String mobile) {
		// If building the JSON throws, the catch logs it, the code field stays hidden and no
		// thread starts.
		try {
			requestJson = new JSONObject();
			requestJson.put("uid", uid);
			requestJson.put("mobile", mobile);
			validLayout.setVisibility(View.VISIBLE);
			new Thread(new RegRequestTask(this)).start();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 生成带验证码的请求数据并在后台提交
	 * 
	 * @param mobile 能过 isPhoneNumber 校验的手机号码
	 * @param verifyCode 验证码
	 */
	public void submitRegistration(String mobile, String verifyCode) {
		// Carries the same uid and mobile as the first step plus the verify field; the mobile is
		// also passed to the task directly.
		try {
			requestJson = new JSONObject();
			requestJson.put("uid", uid);
			requestJson.put("mobile", mobile);
			requestJson.put("verify", verifyCode);
			validLayout.setVisibility(View.VISIBLE);
			new Thread(new LoginRequestTask(this, mobile)).start();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Opens the agreement page in Web_View through the "url" extra.
	 */
	public void agreeView(View v) {
		String webURL = AppConstants.AGREEMENT_URL;
		Intent intent = new Intent(RegView.this, Web_View.class);
		intent.putExtra("url", webURL);
		startActivity(intent);
	}

	public void backView(View v) {
		finish();
	}

	public void next(View view) {

		String telNum = this.telInput.getText().toString().trim();
		String verifyCode = this.verifyInput.getText().toString().trim();
		// The phone check runs on both steps, so an edited invalid number blocks the code submit
		// too.
		if (!SystemUtils.isPhoneNumber(telNum)) {
			// 提示手机号不合理
			Toast toast = Toast.makeText(RegView.this, "请输入正确手机号码哟", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
			return;
		}

		if (isFirstStep) {
			requestVerifyCode(telNum);
		} else {
			// On the second step an empty code does nothing at all, without showing a message.
			if (TextUtils.isEmpty(verifyCode)) {
				return;
			}
			submitRegistration(telNum, verifyCode);
		}
	}
}
