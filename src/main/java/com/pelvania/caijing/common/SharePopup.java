/*
 * Bottom share sheet built from the alert_dialog layout. The four share rows forward taps to the
 * listener passed in. The cancel row, and taps above the panel, dismiss it. It spans the screen
 * width, wraps its height, takes focus, and uses the AnimBottom animation over a semi-transparent
 * black background.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelvania.caijing.R;

public class SharePopup extends PopupWindow {

    /**
     * Package-private so PopupTouchListener can find pop_layout in it.
     */
    View contentView;

    /**
     * One listener serves all four share rows and tells them apart by view id.
     */
    public SharePopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        /* 获取布局文件 */
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_dialog, null);
        shareWeibo = (RelativeLayout) contentView.findViewById(R.id.re_share_1);
        shareWechat = (RelativeLayout) contentView.findViewById(R.id.re_share_2);
        shareWechatMoments = (RelativeLayout) contentView.findViewById(R.id.re_share_3);
        shareQq = (RelativeLayout) contentView.findViewById(R.id.re_share_4);
        cancelButton = (RelativeLayout) contentView.findViewById(R.id.re_share_cancel);

        // 取消按钮
        cancelButton.setOnClickListener(new PopupCancelListener(this));
        // 注册按钮监听事件
        shareWeibo.setOnClickListener(clickListener);
        shareWechat.setOnClickListener(clickListener);
        shareWechatMoments.setOnClickListener(clickListener);
        shareQq.setOnClickListener(clickListener);

        setContentView(contentView);
        /* 设置宽度 */
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        /* 设置高度 */
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        /* 设置焦点 */
        setFocusable(true);
        /* 设置动画 */
        setAnimationStyle(R.style.AnimBottom);
        /* 设置背景 */
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        /* 单击其他地方消失 */
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * The row views are kept only so listeners can be attached during construction.
     */
    private RelativeLayout shareWeibo;
    private RelativeLayout shareWechat;
    private RelativeLayout shareWechatMoments;
    private RelativeLayout shareQq;
    private RelativeLayout cancelButton;
}
