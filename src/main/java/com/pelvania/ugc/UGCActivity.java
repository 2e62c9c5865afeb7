/*
 * Collects a user submission made of a title, name, ID card number, phone, email, description, one
 * image and one mp4 video, and sends it to the UGC upload URL. Image and video are picked through
 * dialogs that start gallery, camera, recorder or crop activities. Their results come back through
 * onActivityResult, which sets imagePath or videoPath and shows the delete and play buttons.
 * submit checks the network, the intent parameters and every field, then shows the loading dialog
 * and uploads the image. The form itself is posted only once both uploaded URLs are set, and the
 * delete buttons' visibility records whether media is attached.
 */
package com.pelvania.ugc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UGC提交页面
 *
 */
public class UGCActivity extends Activity {

    /**
     * 图片选择相关
     */
    private final String[] IMAGE_SOURCE_OPTIONS = {"本地图片", "拍照"};

    /**
     * Request codes that onActivityResult uses to tell which launched activity is returning. The
     * package-private ones can also be used by other classes in this package.
     */
    static final int REQUEST_PICK_VIDEO = 201;
    private static final int REQUEST_CAPTURE_VIDEO = 202;
    static final int REQUEST_IMAGE_CAPTURE = 10000;
    static final int REQUEST_IMAGE_PICK = 10001;
    private static final int REQUEST_IMAGE_CROP = 10002;


    String uploadedVideoUrl;         //已上传视频地址
    String uploadedImageUrl;        //已上传图片地址

    private Class targetClass;      //目标页面类，一般为登录页面
    private String source;          //来源
    private String userId;          //用户ID
    private String topicName;       //话题名称
    private String topicId;         //话题ID
    private String appKey;          //appkey

    EditText titleET;               //标题
    EditText nameET;            //姓名
    EditText idCardET;          //身份证
    EditText phoneET;           //电话号
    EditText emailET;           //邮箱
    EditText describeET;            //描述

    ImageView addImgBtn;        //添加图片按钮
    ImageView addVideoBtn;      //添加视频按钮
    ImageView delImgBtn;        //删除图片按钮
    ImageView delVideoBtn;      //删除视频按钮
    ImageView playVideoBtn;     //播放视频按钮
    TextView encodeTipsView;    //转码提示
    Button submitBtn;           //提交按钮

    private String imagePath;           //图片的本地路径
    String videoPath;                   //视频的本地路径

    /**
     * Created in onCreate by initUploader, so uploadFormData must not run before onCreate.
     */
    private HttpHelper uploader;         //提交表单的客户端

    /**
     * cacheDir comes from CacheDirUtils. encodeDir is cacheDir with "beforeEncode" and a separator
     * appended, and createVideoFile puts recorded videos there.
     */
    private String cacheDir;
    private String encodeDir;
    /**
     * Remembered between captureVideo and onActivityResult, because the recorder writes to this
     * file and the result for REQUEST_CAPTURE_VIDEO is read from it, not from the returned intent.
     */
    private File captureVideoFile;

    AlertDialog loadingDialog;
    ProgressBar progressBar;


    private final String[] VIDEO_SOURCE_OPTIONS = {"本地视频", "录制视频"};

    /**
     * Set to the instance most recently created in onCreate. getInstance returns it, or null
     * before any onCreate has run.
     */
    private static UGCActivity current;


    /**
     * While true, submit stops on a non-wifi network and shows the warning dialog instead of
     * uploading. Submission goes past that check only once this flag is false.
     */
    boolean wifiWarningEnabled = true;
    /**
     * Starts empty. cropImage replaces it with a new timestamped file, and the result for
     * REQUEST_IMAGE_CROP displays whatever path it holds at that moment.
     */
    String cropOutputPath = "";

    /**
     * Both callbacks are built during field initialisation with a reference to this activity,
     * before onCreate runs.
     */
    private ResultCallback imageCallback = new ImageUploadCallback(this);

    ResultCallback videoCallback = new VideoUploadCallback(this);

    /**
     * 打开摄像机拍摄视频
     */
    final void captureVideo() {

        // If createVideoFile throws, the method returns without starting the recorder, and
        // captureVideoFile keeps its old value.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri videoUri = null;
        try {
            captureVideoFile = createVideoFile();

            videoUri = Uri.fromFile(captureVideoFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // A quality of 1 asks the recorder for high quality, and EXTRA_OUTPUT makes it write into
        // the prepared file.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        this.startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
    }

    /**
     * 显示视频来源选择框
     */
    final void showVideoSourceDialog() {
        new AlertDialog.Builder(this).setTitle("选择视频").setItems(VIDEO_SOURCE_OPTIONS, new VideoSourceClickListener(this)).setNegativeButton("取消", new DismissClickListener(this)).show();
    }

    /**
     * 非wifi状态的提示
     */
    private void showNonWifiDialog() {
        // Only the neutral button continues the upload. The positive button just closes the
        // dialog.
        new AlertDialog.Builder(this).setMessage("您当前使用的是非WIFI网络，上传过程中将产生大量流量，请确认？").setPositiveButton("还是算了吧", new DismissClickListener(this)).setNeutralButton("没关系，继续上传", new NonWifiUploadListener(this)).show();
    }

    /**
     * 提交表单到服务器
     */
    private void uploadFormData() {
        Logger.debug("Video：" + uploadedVideoUrl);
        Logger.debug("Image：" + uploadedImageUrl);
        String url = AppConstants.UGC_UPLOAD_URL;
        // The six text fields are trimmed and percent-encoded with Uri.encode. userId is only
        // trimmed, and it is never null here because onCreate turns a missing value into "". The
        // other values are appended as they are, and the body ends with OSType=android.
        String param = "source=" + source + "&userid=" + userId.trim() + "&nickname=" + Uri.encode(getTrimmedText(nameET)) + "&phone=" + Uri.encode(getTrimmedText(phoneET)) + "&email=" + Uri.encode(getTrimmedText(emailET)) + "&card=" + Uri.encode(getTrimmedText(idCardET)) + "&title=" + Uri.encode(getTrimmedText(titleET)) + "&content=" + Uri.encode(getTrimmedText(describeET)) + "&img=" + uploadedImageUrl + "&video=" + uploadedVideoUrl + "&activity_title=" + topicName + "&activity_id=" + topicId + "&appkey=" + appKey + "&OSType=android";

        // The server's answer is handled by UploadResultListener.
        uploader.post(url, param, new UploadResultListener(this));
    }

    /**
     * Posts the form only when both uploadedImageUrl and uploadedVideoUrl are non-empty. If either
     * is null or "", the call does nothing.
     */
    final void submitIfMediaReady() {
        if (!(TextUtils.isEmpty(uploadedVideoUrl) || TextUtils.isEmpty(uploadedImageUrl))) {
            uploadFormData();
        }
    }

    public static UGCActivity getInstance() {
        return current;
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 弹出对话框，选择是否删除
     */
    final void showDeleteConfirm(final int layerIndex) {
        // layerIndex is passed to DeleteConfirmListener unchanged. The cancel button only
        // dismisses the dialog.
        DialogUtils.show(this, "是否删除？", "", "删除", "取消", new DeleteConfirmListener(this, layerIndex), new DismissClickListener(this));
    }

    /**
     * 裁剪图像方法实现
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        // With return-data false, the crop activity returns no bitmap in the intent and writes the
        // JPEG to the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);

        cropOutputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acme2";
        // Each crop gets a new name under external storage, of the form tmp_cut_<current
        // millis>.jpg, so an earlier crop is not overwritten.
        cropOutputPath = cropOutputPath + File.separator + "tmp_cut_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }

    /**
     * 显示选择的图片
     */
    private void showSelectedImage(String path) {
        // An empty or null path leaves the current image and the buttons unchanged.
        if (!TextUtils.isEmpty(path)) {
            imagePath = path;
            delImgBtn.setVisibility(View.VISIBLE);
            // The add button's listener is removed while an image is shown, so tapping the preview
            // does not open the source dialog again. clearImage puts the listener back.
            addImgBtn.setOnClickListener(null);
            ImageLoader.loadImage(this, path, addImgBtn);
        }
    }

    private void bindViews() {
        titleET = (EditText) findViewById(R.id.title);
        nameET = (EditText) findViewById(R.id.name);
        idCardET = (EditText) findViewById(R.id.id);
        phoneET = (EditText) findViewById(R.id.phone);
        emailET = (EditText) findViewById(R.id.email);
        describeET = (EditText) findViewById(R.id.describe);
        addImgBtn = (ImageView) findViewById(R.id.addImg);
        addVideoBtn = (ImageView) findViewById(R.id.addVideo);
        delImgBtn = (ImageView) findViewById(R.id.delImg);
        delVideoBtn = (ImageView) findViewById(R.id.delVideo);
        playVideoBtn = (ImageView) findViewById(R.id.player);
        encodeTipsView = (TextView) findViewById(R.id.encodeTips);
        submitBtn = (Button) findViewById(R.id.submit);
    }

    /**
     * 设置视频
     */
    private void setSelectedVideo(String path) {
        Logger.debug("选择视频的地址：" + path);
        // A null path is ignored without any message. A path that is missing or is not a regular
        // file gets a toast and is not kept.
        if (path != null) {
            File vf = new File(path);
            if (!vf.exists() || !vf.isFile()) {
                ToastUtil.show("文件无效，请重新选择");
                return;
            } else {
                // The check looks for ".mp4" anywhere in the path, not only at the end. Any other
                // path is rejected with a toast and videoPath is left as it was.
                if (path.contains(".mp4")) {
                    videoPath = path;
                    delVideoBtn.setVisibility(View.VISIBLE);
                    playVideoBtn.setVisibility(View.VISIBLE);
                    // As with images, the add-video listener is cleared while a video is attached
                    // and is restored by clearVideo.
                    addVideoBtn.setOnClickListener(null);
                    ImageLoader.loadImage(this, path, addVideoBtn);
                } else {
                    ToastUtil.show("只允许上传mp4格式的视频");
                    return;
                }
            }
        }
    }

    private void initUploader() {
        uploader = new HttpHelper(UGCActivity.this);
    }


    final void hideLoadingWithMessage(String message) {
        // hide keeps the dialog so uploadImage can show it again. onDestroy is where it is
        // dismissed for good.
        loadingDialog.hide();
        ToastUtil.show(message);
    }

    private void initPaths() {
        cacheDir = CacheDirUtils.getCacheDirPath();
        encodeDir = cacheDir + "beforeEncode" + File.separator;
    }

    private void setListeners() {
        addImgBtn.setOnClickListener(new AddImageClickListener(this));
        addVideoBtn.setOnClickListener(new AddVideoClickListener(this));
        delImgBtn.setOnClickListener(new DeleteImageClickListener(this));
        delVideoBtn.setOnClickListener(new DeleteVideoClickListener(this));
        playVideoBtn.setOnClickListener(new PlayVideoClickListener(this));
        submitBtn.setOnClickListener(new SubmitClickListener(this));
    }

    final void uploadImage() {
        Logger.debug("startPhotoZoom...mImagePath:" + imagePath + " mVideoPath" + videoPath);
        // The loading dialog appears before the upload starts. imageCallback gets the result of
        // ImageUploader.upload.
        loadingDialog.show();
        ImageUploader.upload(imagePath, imageCallback);
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // The && chain stops at the first failing check, so only that field's toast appears and
        // the later checks are not run.
        return validateTitle() && validateName() && validateIdCard() && validatePhone() && validateEmail() && validateDescribe() && validateImage() && validateVideo();
    }

    private boolean validateParams() {
        // These values come from the launching intent in onCreate. Each one fails when it is null
        // or only whitespace.
        return validateSource() && validateTopicName() && validateTopicId() && validateAppKey();
    }

    private boolean validateAppKey() {
        if (appKey == null || TextUtils.isEmpty(appKey.trim())) {
            ToastUtil.show("AppKey不能为空");
            return false;
        }
        return true;
    }

    private boolean validateTopicId() {
        if (topicId == null || TextUtils.isEmpty(topicId.trim())) {
            ToastUtil.show("活动ID不能为空");
            return false;
        }
        return true;
    }

    private boolean validateTopicName() {
        if (topicName == null || TextUtils.isEmpty(topicName.trim())) {
            ToastUtil.show("活动标题不能为空");
            return false;
        }
        return true;
    }

    private boolean validateSource() {
        if (source == null || TextUtils.isEmpty(source.trim())) {
            ToastUtil.show("来源不能为空");
            return false;
        }
        return true;
    }

    /**
     * 验证标题
     */
    private boolean validateTitle() {
        boolean valid = true;
        String title = titleET.getText().toString();
        if (title == null || TextUtils.isEmpty(title.trim())) {
            valid = false;
            ToastUtil.show("标题不能为空");
        } else if (StringLengthUtil.getLength(title) > 100) {
            valid = false;
            ToastUtil.show("标题长度不能超过100个字符");
        }

        return valid;
    }

    /**
     * 验证姓名
     */
    private boolean validateName() {
        boolean valid = true;
        String name = nameET.getText().toString();
        if (name == null || TextUtils.isEmpty(name.trim())) {
            valid = false;
            ToastUtil.show("姓名不能为空");
        } else if (StringLengthUtil.getLength(name) > 60) {
            valid = false;
            ToastUtil.show("姓名长度不能超过60个字符");
        }

        return valid;
    }

    /**
     * 验证电话号
     */
    private boolean validatePhone() {
        boolean valid = true;
        String phone = phoneET.getText().toString();
        if (phone == null || TextUtils.isEmpty(phone.trim())) {
            valid = false;
            ToastUtil.show("手机号不能为空");
        } else if (!RegexValidator.isMobile(phone)) {
            valid = false;
            ToastUtil.show("请您输入有效的手机号");
        }
        return valid;
    }

    /**
     * 验证身份证号
     */
    private boolean validateIdCard() {
        boolean valid = true;
        String idCard = idCardET.getText().toString();
        if (idCard == null || TextUtils.isEmpty(idCard.trim())) {
            valid = false;
            ToastUtil.show("身份证不能为空");
        } else if (!new IdCardValidator().isValid(idCard)) {
            valid = false;
            ToastUtil.show("请您输入有效的身份证号");
        }
        return valid;
    }

    /**
     * 验证电子邮箱
     */
    private boolean validateEmail() {
        boolean valid = true;
        String email = emailET.getText().toString();
        if (email == null || TextUtils.isEmpty(email.trim())) {
            valid = false;
            ToastUtil.show("邮箱不能为空");
        } else if (!RegexValidator.isEmail(email)) {
            valid = false;
            ToastUtil.show("请您输入有效的邮箱");
        }

        return valid;
    }

    /**
     * 验证描述
     */
    private boolean validateDescribe() {
        boolean valid = true;
        String describe = describeET.getText().toString();
        if (describe == null || TextUtils.isEmpty(describe.trim())) {
            valid = false;
            ToastUtil.show("描述不能为空");
        } else if (StringLengthUtil.getLength(describe) > 200) {
            valid = false;
            ToastUtil.show("描述长度不能超过200个字符");
        }

        return valid;
    }

    /**
     * 验证图片
     */
    private boolean validateImage() {
        boolean valid = true;
        // An image counts as attached exactly when delImgBtn is not GONE. showSelectedImage makes
        // it VISIBLE and clearImage sets it GONE.
        if (delImgBtn.getVisibility() == View.GONE) {
            valid = false;
            ToastUtil.show("图片不能为空");
        }
        return valid;
    }

    private boolean validateVideo() {
        boolean valid = true;
        // Works the same way as validateImage, using delVideoBtn, which setSelectedVideo shows and
        // clearVideo hides.
        if (delVideoBtn.getVisibility() == View.GONE) {
            valid = false;
            ToastUtil.show("视频不能为空");
        }
        return valid;
    }

    final void clearVideo() {
        // Clearing resets videoPath, the thumbnail, the buttons and the encode tip, but leaves
        // uploadedVideoUrl untouched.
        videoPath = null;
        delVideoBtn.setVisibility(View.GONE);
        addVideoBtn.setImageResource(R.drawable.add);
        addVideoBtn.setOnClickListener(new AddVideoClickListener(this));
        playVideoBtn.setVisibility(View.GONE);
        encodeTipsView.setVisibility(View.GONE);
    }

    final void clearImage() {
        // uploadedImageUrl is not reset here, so only the local selection and the buttons change.
        imagePath = null;
        delImgBtn.setVisibility(View.GONE);
        addImgBtn.setImageResource(R.drawable.add);
        addImgBtn.setOnClickListener(new AddImageClickListener(this));
    }

    final void showImageSourceDialog() {
        new AlertDialog.Builder(this).setTitle("选择图片").setItems(IMAGE_SOURCE_OPTIONS, new ImageSourceClickListener(this)).setNegativeButton("取消", new DismissClickListener(this)).show();
    }

    @SuppressLint("NewApi")
    private void initLoadingDialog() {
        // The two-argument Builder constructor needs API 11, which is the reason for the NewApi
        // suppression.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeUGC);
        View layer = LayoutInflater.from(this).inflate(R.layout.view_ugc_layer, null);
        builder.setView(layer);
        loadingDialog = builder.create();
        // Touching outside and the back key cannot close the dialog, so only the cancel button
        // with LoadingCancelListener closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The width and height are set on the created dialog's window, so the layer fills the
        // screen width and sits in the centre.
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        progressBar = (ProgressBar) layer.findViewById(R.id.progressbar);

        Button cancelBtn = (Button) layer.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new LoadingCancelListener(this));

    }

    /**
     * 播放视频
     */
    final void playVideo() {
        // An empty videoPath gets a toast instead of an intent with an empty file URI.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.show("没有找到视频，请重新上传");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(videoPath));
        intent.setDataAndType(uri, "video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("没有默认的播放器");
            Logger.logException(e);
        }
    }

    /**
     * 创建视频
     *
     * @return 目标视频文件
     */
    private File createVideoFile() throws IOException {
        File dir = new File(encodeDir);
        File vFile = null;
        // The directory is created on demand. If it is missing and mkdirs fails, an IOException
        // goes back to captureVideo.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error("failed to create directory");
            throw new IOException("failed to create directory");
        } else {
            // The name is VID_ followed by the date and time to the second, so two recordings in
            // the same second get the same name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String videoFileName = "VID_" + timeStamp;

            vFile = new File(dir + File.separator + videoFileName + ".mp4");
        }
        return vFile;
    }

    /**
     * 返回按钮点击事件
     */
    public void backViewUGC(View v) {
        onBackPressed();
    }

    /**
     * 选择视频或图片结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Logger.debug("requestCode" + requestCode);
            // Each branch matches one request code. Any exception, such as a null cursor from the
            // query, is caught and logged by the outer catch.
            if ((requestCode == REQUEST_PICK_VIDEO) && (resultCode == RESULT_OK)) {
                if (data == null) {
                    ToastUtil.show("您的机型比较特殊，未查找到视频");
                    return;

                }
                Uri selectedVideo = data.getData();
                // The MediaStore DATA column gives the file system path of the picked item, which
                // setSelectedVideo then checks on disk.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String selectedPath = cursor.getString(columnIndex);
                cursor.close();
                setSelectedVideo(selectedPath);

            } else if ((requestCode == REQUEST_CAPTURE_VIDEO) && (resultCode == RESULT_OK)) {
                if (captureVideoFile != null) {
                    setSelectedVideo(captureVideoFile.getAbsolutePath());
                }

            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // This branch does not look at resultCode. It crops whatever file cropOutputPath
                // names at that moment.
                cropImage(Uri.fromFile(new File(cropOutputPath)));

            } else if (requestCode == REQUEST_IMAGE_PICK && data != null) {
                cropImage(data.getData());

            } else if (requestCode == REQUEST_IMAGE_CROP && data != null) {
                // The cropped image is read from cropOutputPath, which cropImage set, not from the
                // returned intent.
                showSelectedImage(cropOutputPath);

            }

        } catch (Exception e) {
            Logger.error(e);
        }
        Logger.debug("bak...." + requestCode + ".." + data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ugc);
        // The setup order matters: views must be bound before setListeners and the size changes
        // below, and initPaths must run before createVideoFile.
        current = this;
        initUploader();
        bindViews();
        initPaths();
        ImageUploader.init(this);
        setListeners();
        initLoadingDialog();

        addImgBtn.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        // Both media buttons fill the width, and their height is scaled by ScreenUtil from 690 and
        // 388.
        addImgBtn.getLayoutParams().height = ScreenUtil.getScaledHeight(690, 388);

        addVideoBtn.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        addVideoBtn.getLayoutParams().height = ScreenUtil.getScaledHeight(690, 388);


        videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator +
                "VID20170721173356.mp4";
        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator +
                "IMG20170721173354.jpg";



        //获取传递参数
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        topicName = intent.getStringExtra("topicName");
        appKey = intent.getStringExtra("appKey");
        userId = intent.getStringExtra("uId");
        // A missing or empty uId becomes "", so uploadFormData can call trim on it.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        source = intent.getStringExtra("source");

        targetClass = (Class) intent.getSerializableExtra("className");

        // When a className class is given and there is no user ID, that activity is started on top
        // of this one. This screen stays underneath.
        if (targetClass != null) {//存在登录页，则先登录
            if (TextUtils.isEmpty(userId)) {
                startActivity(new Intent(this, targetClass));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created in onCreate, but the null check covers the case where onCreate did
        // not get that far.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void submit() {
        //网络检测
        if (!NetworkUtils.isNetworkAvailable()) {//无网络
            ToastUtil.show("请检查您的网络连接");
            return;
        } else {
            if (!NetworkUtils.isWifi()) {//非wifi
                if (wifiWarningEnabled) {
                    showNonWifiDialog();
                    return;
                }
            }
        }

        //验证参数（本地）
        if (!validateParams()) {
            return;
        }

        //表单数据有效性检测
        if (!validateForm()) {
            return;
        }


        //网络检测
        if (!NetworkUtils.isNetworkAvailable()) {//无网络
            ToastUtil.show("请检查您的网络连接");
            return;
        } else {
            if (!NetworkUtils.isWifi() && wifiWarningEnabled) {//非wifi
                showNonWifiDialog();
                return;
            }
        }

        //上传图片
        uploadImage();
    }
}
