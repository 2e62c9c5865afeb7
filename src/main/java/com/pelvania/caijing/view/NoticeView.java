/*
 * Shows the notice layout and paints the title bar's parent black when blackStatus is 1. It then
 * applies the header tint, and backView closes the screen.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;

public class NoticeView extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notice);
		if(AppHelper.getInstance().blackStatus==1){
			((View)findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
		}

		setHead();
	}

   
	public void backView(View v){
		onBackPressed();
	}
}
