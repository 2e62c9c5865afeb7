/*
 * Shows an HTML feedback page in a WebView and serves the page's file inputs with images from the
 * gallery. When the page asks for a file, FileChooserChromeClient stores the WebView callback and
 * openFilePicker prepares a temporary output path before starting the picker. onActivityResult
 * then uses getFileUriFromIntent to resolve the picked uri to a file path, compress it into
 * savedPath and pass the resulting file uri back to the page. The pending callbacks and savedPath
 * are shared state between these steps. The back key and back button move through the page history
 * before closing the activity.
 */
package com.pelvania.caijing.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.ImageUtils;
import com.pelvania.caijing.util.Logger;

import java.io.File;

/**
 * 315反馈页面（H5）
 */
public class MailTo315_h5 extends BaseActivity {

    WebView webView;

    /**
     * Request codes that onActivityResult uses to tell a single-Uri callback from a Uri-array
     * callback.
     */
    private final int requestCodeFile = 1;
    private final int requestCodeFiles = 2;
    /**
     * Callbacks pending from the WebView; each is answered once and then cleared so the page can
     * ask again.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    private String pendingName = "";
    /**
     * Output path for the compressed image; openFilePicker resets it and getFileUriFromIntent
     * swaps its extension.
     */
    String savedPath = "";

    @Override
    public void setHead() {
        try {
            if (shareData.getValue(AppConfig.themeKey).equals(AppConfig.themeNight)) {
                StatusBarUtil.applyStatusBarTint(MailTo315_h5.this, R.color.containerApp_color_night);
            } else {
                StatusBarUtil.applyStatusBarTint(MailTo315_h5.this, R.color.containerApp_color);
            }

        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive with no pending callback are ignored.
        if (filePathCallback == null && filePathsCallback == null) {
            return;
        }
        switch (requestCode) {
            case requestCodeFile: {
                final Uri uri = getFileUriFromIntent(data);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
                break;
            }

            // A null uri (cancel, no data, unresolved path or failed compression) answers with an
            // empty array, success with a one-element array, and an exception with null; the
            // callback is cleared in every case.
            case requestCodeFiles:
                try {

                    final Uri uri = getFileUriFromIntent(data);
                    if (uri == null) {
                        filePathsCallback.onReceiveValue(new Uri[]{});
                    } else if (filePathsCallback != null) {
                        if (uri != null) {
                            filePathsCallback.onReceiveValue(new Uri[]{uri});
                        }
                    }
                    filePathsCallback = null;

                } catch (Exception e) {
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(null);
                    }
                    filePathsCallback = null;
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }



    /**
     * Creates the temp directory if needed and deletes any earlier compress.png, so an old output
     * file cannot be handed back for a new pick.
     */
    private void openFilePicker(int requestCode) {


        this.savedPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(this.savedPath);

        if (!file.exists()) {
            file.mkdirs();
        }

        this.savedPath = this.savedPath + File.separator + "compress.png";
        file = new File(this.savedPath);

        if (file.exists()) {
            file.delete();
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * JavaScript and DOM storage are on for the page, the wide viewport with overview mode fits
     * the page to the screen width, and pinch zoom works without on-screen controls.
     */
    private void initWebView() {
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webView.getSettings();

        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        settings.setDisplayZoomControls(false);//隐藏原生缩放控件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setAllowFileAccess(true);
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every link is loaded in this same WebView instead of being passed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    class FileChooserChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Replaces any earlier pending callback and always opens the image gallery without
         * consulting fileChooserParams; returning true tells the WebView the callback will be
         * answered.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            filePathsCallback = filePathCallback;


            openFilePicker(requestCodeFiles);
            return true;
        }

    }

    /**
     * A uri with no scheme or a file scheme gives its path directly, and a content scheme gives
     * the DATA column of the first row; other schemes, a null cursor or an empty cursor give null.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;

        if (uri == null) {
            return path;
        }

        String scheme = uri.getScheme();
        if (scheme == null ||
                ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return path;
    }

    private Uri getFileUriFromIntent(Intent intent) {

        if (intent == null) {
            return null;
        }

        String path = getPathFromUri(intent.getData());

        if (path == null) {
            return null;
        }

        // The extension is the text after the last dot, for example "jpg" for /sdcard/DCIM/a.jpg.
        String[] pathArr = path.split("\\.");
        String extName = null;
        if (pathArr != null) {
            extName = pathArr[pathArr.length - 1];
        }

        if (extName != null) {
            // Keeps savedPath up to its first dot and adds the picked extension, so a path ending
            // in compress.png becomes compress.jpg.
            this.savedPath = this.savedPath.split("\\.")[0] + "." + extName;
        }

        File uriFile = null;
        try {
            // If compression throws, the exception is ignored and uriFile stays null, so no Uri
            // is returned.
            uriFile = ImageUtils.compressImageToFile(path, this.savedPath);
        } catch (Exception e) {

        }

        // Returns a file-scheme uri that points at the compressed copy, not at the original image.
        return uriFile == null ? null : Uri.fromFile(uriFile);
    }

    /**
     * Steps back in the page history while there is one, and only then closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * The WebView settings are applied before loadUrl, so the first page load already has
     * JavaScript enabled; the user id is passed as the uid query parameter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback315_h5);

        if (commonUtil.blackStatus == 1) {
            View view = (View) findViewById(R.id.text_title).getParent();
            view.setBackgroundResource(R.color.black);
            findViewById(R.id.btn_login).setBackgroundResource(R.drawable.black_border_bg);
        }
        webView = (WebView) findViewById(R.id.webview_load);
        setHead();
        initWebView();
        Logger.log("uid" + commonUtil.getUserId(this, shareData));
        webView.loadUrl("https://feedback.example/events/2018/mailto315/mailto315.html?uid=" + commonUtil.getUserId(this, shareData));
    }

    /**
     * 返回
     */
    public void onback(View view) {
        onBackPressed();
    }


    /**
     * The back key goes back in the page history when possible; otherwise the default key handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
