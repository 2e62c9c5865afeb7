/*
 * Collects a title, message and button texts with listeners through chained setters, then create()
 * inflates the dialog layout into a themed CustomDialog and configures its views from those
 * values. A button with null text is hidden, and a button with text but no listener only dismisses
 * the dialog. Texts are applied only inside create(), while the click listener classes read the
 * listener fields at each press, so replacing a non-null listener later still changes what runs.
 */
package com.pelvania.ugc;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvania.caijing.R;

public class DialogBuilder {
	private String message;
	private String positiveText;
	private String title;
	private String negativeText;
	private String neutralText;
	DialogInterface.OnClickListener neutralListener;
	private View customView;
	private Context context;
	/**
	 * PositiveClickListener calls this directly, so it must stay non-null if it was non-null when
	 * create() ran.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a fresh dialog and layout from the current fields, so one builder can
	 * produce several dialogs.
	 */
	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final CustomDialog dialog = new CustomDialog(context,R.style.myIOSDialogStyle);
		View layout = inflater.inflate(R.layout.view_custom_ugc_dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// set the title
		((TextView) layout.findViewById(R.id.title)).setText(title);
		((TextView) layout.findViewById(R.id.title)).getPaint()
				.setFakeBoldText(true);
		// A null or whitespace-only title centers the message.
		if (title == null || title.trim().length() == 0) {
			((TextView) layout.findViewById(R.id.message)).setGravity(Gravity.CENTER);
		}
		
		// The neutral button stays only when all three texts are set; otherwise it and single_line
		// are hidden.
		if(neutralText!=null&&positiveText!=null&&negativeText!=null){
			((Button) layout.findViewById(R.id.confirm_btn)).setText(positiveText);
			if (neutralListener != null) {
				layout.findViewById(R.id.neutral_btn).setOnClickListener(new NeutralClickListener(this ,dialog));
			} else {
				layout.findViewById(R.id.neutral_btn).setOnClickListener(new NeutralDismissListener(this ,dialog));
			}
		}else{
			layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
			layout.findViewById(R.id.single_line).setVisibility(View.GONE);
		}
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.confirm_btn))
			.setText(positiveText);
			// With a listener the dialog stays open unless that listener dismisses it.
			if (positiveListener != null) {
				layout.findViewById(R.id.confirm_btn).setOnClickListener(new PositiveClickListener(this ,dialog));
			} else {
				layout.findViewById(R.id.confirm_btn).setOnClickListener(new PositiveDismissListener(this ,dialog));
			}
		}else{
			// With no positive text the cancel button takes the single-button background; if
			// negative text is also null, both buttons end up hidden.
			layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
			layout.findViewById(R.id.second_line).setVisibility(View.GONE);
			layout.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.single_btn_select);
		}
		
		
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.cancel_btn))
			.setText(negativeText);
			if (negativeListener != null) {
				layout.findViewById(R.id.cancel_btn).setOnClickListener(new NegativeClickListener(this ,dialog));
			} else {
				layout.findViewById(R.id.cancel_btn).setOnClickListener(new NegativeDismissListener(this ,dialog));
			}

		}else{
			layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
			layout.findViewById(R.id.second_line).setVisibility(View.GONE);
			layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.single_btn_select);
		}
			
		TextView msgTxt = ((TextView) layout.findViewById(R.id.message));
		// TextUtils.isEmpty is true for null and for an empty string, so both hide the message
		// view.
		if(TextUtils.isEmpty(message)){
			msgTxt.setVisibility(View.GONE);
		}else if (message != null) {
			msgTxt.setText(message);
			msgTxt.setVisibility(View.VISIBLE);
		}else if(customView != null){
		}
		

		dialog.setContentView(layout);
		return dialog;

	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

}
