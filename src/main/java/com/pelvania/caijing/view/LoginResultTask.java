/*
 * UI-thread half of login. An empty reply, or one containing "10306", clears the code input and
 * shows a toast. Otherwise the nested user object is parsed, and the token, uid and nick are
 * stored before the user files are saved with the gender. Finally the screen returns RESULT_CODE
 * through backView.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.pelvania.caijing.util.AppConstants;

import org.json.JSONObject;

class LoginResultTask implements Runnable {
	final LoginRequestTask owner;

	LoginResultTask(LoginRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.response.contains("10306")||owner.owner.response.equals("")) {// 验证码错误
			owner.owner.verifyInput.setText("");
			Toast toast = Toast.makeText(owner.owner,
					"验证码错误..", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
		} else {

			boolean stored = false;
			try {
				JSONObject jo = new JSONObject(owner.owner.response);
				// The "user" member is itself read as a string and parsed again; a missing uid or
				// nick throws before anything is stored.
				JSONObject joUser = new JSONObject(jo.getString("user"));
				String userId = joUser.getString("uid");
				String nick = joUser.getString("nick");
										
				owner.owner.shareData.putValue(AppConstants.KEY_TOKEN, owner.token);
				owner.owner.shareData.putValue(AppConstants.KEY_UID,""+ userId);
				owner.owner.shareData.putValue(AppConstants.KEY_NICK, nick);
				// Set before gender is read, so a reply without gender still counts as logged in
				// but skips saveUserFiles.
				stored = true;
				String gender = joUser.getString("gender"); // 用户性别
				
				owner.owner.commonUtil.saveUserFiles(owner.owner.shareData,userId, nick, gender);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Without a stored user the screen stays open, as for a wrong code.
			if (!stored) {
				Toast.makeText(owner.owner, "登录失败..", Toast.LENGTH_SHORT).show();
				return;
			}
			// Result and back navigation follow once token, uid and nick are stored.
			Intent intent = new Intent();
			owner.owner.setResult(AppConstants.RESULT_CODE, intent);
			owner.owner.backView(null);
		}
	}
}
