/*
 * Builds a bottom popup from the alert_dialog layout with four share rows and a cancel row. The
 * caller's listener receives clicks on all four share rows and must tell them apart by view; the
 * popup does not close itself after such a click. The cancel row, or a tap released above
 * pop_layout, dismisses it. The popup is full width and content height, focusable, and has a
 * translucent dark background and the AnimBottom animation.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelvania.caijing.R;

public class SharePopupWindow extends PopupWindow
{

	private RelativeLayout re_share_1;
	private RelativeLayout re_share_2;
	private RelativeLayout re_share_3;
	private RelativeLayout re_share_4;
	private RelativeLayout re_share_cancel;
	
	View mMenuView;

	/**
	 * context must be an Activity; its inflater builds the popup content once, here.
	 */
	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);

		re_share_1 = (RelativeLayout) mMenuView.findViewById(R.id.re_share_1);
		re_share_2 = (RelativeLayout) mMenuView.findViewById(R.id.re_share_2);
		re_share_3 = (RelativeLayout) mMenuView.findViewById(R.id.re_share_3);
		re_share_4 = (RelativeLayout) mMenuView.findViewById(R.id.re_share_4);
		re_share_cancel = (RelativeLayout) mMenuView.findViewById(R.id.re_share_cancel);


		re_share_cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		re_share_1.setOnClickListener(itemsOnClick);
		re_share_2.setOnClickListener(itemsOnClick);
		re_share_3.setOnClickListener(itemsOnClick);
		re_share_4.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{

				// Compares the touch y inside mMenuView with pop_layout's top edge; with a top of
				// 400, releasing at y 250 dismisses and releasing at y 450 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				// Consumes every touch that reaches mMenuView, so none passes to views below the
				// popup.
				return true;
			}
		});

	}

}
