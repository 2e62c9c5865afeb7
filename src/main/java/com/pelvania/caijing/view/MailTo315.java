/*
 * Feedback form that collects name, phone, address, title and content text plus one to five
 * gallery images. Each picked image is decoded at reduced size into the next hidden slot of
 * imageContainer, and its stream is appended to imageStreams. The remove button undoes the most
 * recent add, so imageCount, the visible slots and the stream list stay in step. Submit checks the
 * required fields and that at least one image was added, then shows a thank-you toast and goes
 * back.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 315反馈页面
 */
public class MailTo315 extends BaseActivity {

    /**
     * Holds the image slots, where child i shows the i-th picked image; it needs at least five
     * ImageView children because imageCount indexes slots 0 to 4.
     */
    LinearLayout imageContainer;
    EditText nameField;
    EditText phoneField;
    EditText addressField;
    EditText titleField;
    EditText contentField;

    /**
     * One stream per visible image, in pick order; its size always equals imageCount after an add
     * or remove.
     */
    List<InputStream> imageStreams;

    Button addPicButton;
    Button removePicButton;

    /**
     * Number of visible images, from 0 to 5, which is also the index of the next free slot.
     */
    int imageCount = 0;


    /**
     * Picks the night or day container colour from the stored theme; any exception while reading
     * the theme or tinting is logged and the bar keeps its tint.
     */
    @Override
    public void setHead() {
        try {
            if (shareData.getValue(AppConfig.themeKey).equals(AppConfig.themeNight)) {
                StatusBarUtil.applyStatusBarTint(MailTo315.this, R.color.containerApp_color_night);
            } else {
                StatusBarUtil.applyStatusBarTint(MailTo315.this, R.color.containerApp_color);
            }

        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * The request code is not checked, so any successful result carrying data is treated as a
     * picked image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果码等于-1就是成功
        if (resultCode == RESULT_OK) {
            try {
                Logger.log("添加成功!");
                //data是选择返回的内容
                //获取选择图片的uri
                Uri uri = data.getData();
                // This stream is kept for later, while decoding below opens a second stream on the
                // same uri.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                //设置按比返回
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes to
                // 2000x1500, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
                //显示出来
                ImageView img = (ImageView) imageContainer.getChildAt(this.imageCount);
                img.setVisibility(View.VISIBLE);
                img.setImageBitmap(bitmap);
                //保存流
                this.imageStreams.add(inputStream);
                imageCount++;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback315);
        imageStreams = new ArrayList<InputStream>();
        contentField = (EditText) findViewById(R.id.et_usertel);
        nameField = (EditText) findViewById(R.id.name);
        phoneField = (EditText) findViewById(R.id.phone);
        addressField = (EditText) findViewById(R.id.address);
        titleField = (EditText) findViewById(R.id.title);
        addPicButton = (Button) findViewById(R.id.addpic);
        removePicButton = (Button) findViewById(R.id.removepic);
        imageContainer = (LinearLayout) findViewById(R.id.imgct);

        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("add当前的child" + imageCount);
                // The cap of five matches the number of image slots; request code 1 comes back in
                // onActivityResult.
                if (imageCount >= 5) {
                    Toast.makeText(MailTo315.this, "最多只能添加5张图片", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1);
                }
            }
        });
        removePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("remove当前的child" + imageCount);
                if (imageCount <= 0) {
                    Toast.makeText(MailTo315.this, "无图片可删除", Toast.LENGTH_LONG).show();
                } else {
                    //移除
                    ImageView img = (ImageView) imageContainer.getChildAt(imageCount - 1);
                    img.setVisibility(View.INVISIBLE);
                    // Removing the last stream matches hiding the last slot, because adds append
                    // to both in the same order.
                    imageStreams.remove(imageStreams.size() - 1);
                    imageCount--;
                }
            }
        });

        // Dark mode replaces the title bar background and the button border.
        if (commonUtil.blackStatus == 1) {
            View view = (View) findViewById(R.id.text_title).getParent();
            view.setBackgroundResource(R.color.black);
            findViewById(R.id.btn_login).setBackgroundResource(R.drawable.black_border_bg);
        }
        setHead();
    }

    /**
     * 返回
     */
    public void onback(View view) {
        onBackPressed();
    }

    /**
     * Fields are checked in order (content, name, phone, then at least one image), and the first
     * failure shows a toast and returns; title and address may be empty.
     */
    public void submit(View view) {
        // Appending "" turns the Editable text into a String.
        String content = contentField.getText() + "";
        String name = nameField.getText() + "";
        String phone = phoneField.getText() + "";
        String title = titleField.getText() + "";
        String address = addressField.getText() + "";
        String mailBody = "姓名：" + name + "<br>电话：" + phone + "<br>标题：" + title + "<br>地址：" + address + "<br>内容：";
        if (content.equals("")) {
            Toast.makeText(mcontext, "输入的意见内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(name)) {
            Toast.makeText(mcontext, "名字不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(phone)) {
            Toast.makeText(mcontext, "电话不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (this.imageStreams.size() == 0) {
            Toast.makeText(mcontext, "请添加至少一张图", Toast.LENGTH_LONG).show();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        Toast toast = Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT);
        // The toast is centred, shifted 10 pixels down, and the activity closes right after it is
        // shown.
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
        onback(view);
    }

}
