/*
 * Holds blocking HTTP helpers and one asynchronous JSON request. doget, dogetUserGet and dopost
 * send a request with 5-second connect and read timeouts, join the reply lines without separators,
 * log the time taken and return "" on failure; the last two also return "" on a non-200 status. An
 * instance keeps a url and a map of string pairs: getData sends the map as a JSON POST on a new
 * thread and passes the parsed reply to a DataCallBack on the calling thread through a Handler.
 * bmpToByteArray and input2byte turn a bitmap or a stream into bytes.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvania.caijing.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class LoadDataFromServer {
    /**
     * The map is read only later by getData; a null map makes getData hand the callback an empty
     * JSONObject.
     */
    public LoadDataFromServer(Context context,String url,Map map) {
        this.url = url;
        this.map = map;
        this.context = context;
    }

    String url;

    /**
     * Bitmap转化为字节数组，自动判断长宽，裁剪长的一边。
     */
    public static byte[] bmpToByteArray(Bitmap bitmap,boolean needRecycle) {  
        // Both w and h take the smaller side, so the result is a square from the top-left corner:
        // an 800 wide by 600 high bitmap gives 600 by 600, and the right 200 columns are dropped.
        int w = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        int h = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();

        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h),
                null);
        // The source is no longer read after drawing, so the caller may let it be recycled here.
        if (needRecycle) {
            bitmap.recycle();
        }
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The compressed bytes are already in baos, so the square copy can be freed before
        // returning.
        bitmap1.recycle();
        byte[] array = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            Logger.error(ex);
        }

        return array;
    }

    /**
     * Blocks the calling thread for up to about 5 seconds per phase. An error status makes
     * getInputStream throw, so the caller gets "" and the error is only logged. The reader uses
     * the platform default charset.
     */
    public static String doget(String url) {
        long start = System.currentTimeMillis();
        String result = "";
        HttpURLConnection url_con = null;
        try {
            URL requestUrl = new URL(url); // URL对象
            url_con = (HttpURLConnection) requestUrl.openConnection(); // 打开url连接
            url_con.setReadTimeout(5000);// 设置读取服务器返回数据的超时时间为5秒
            url_con.setConnectTimeout(5000);// 设置链接超时时间
            url_con.connect();
            String temp;
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    url_con.getInputStream())); // 输入流
            StringBuffer buffer = new StringBuffer();
            while ((temp = in.readLine()) != null) {
                buffer.append(temp);
            }
            result = buffer.toString();

        } catch (Exception ex) {
            Logger.error(ex);
        }
        // Runs after both success and failure, so the connection is released either way.
        if (url_con != null) {
            url_con.disconnect();
        }
        Logger.info("result " + (System.currentTimeMillis() - start) + "ms >>>"
                + url + result);
        return result;
    }

    /**
     * Same as dopost in timeouts and result handling, but a GET that sends vendor and device as
     * request headers.
     */
    public static String dogetUserGet(String http, String vendor, String device) {
        String result = "";
        long start = System.currentTimeMillis();
        HttpClient httpClient = new DefaultHttpClient();
        try {
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpGet httpGet = new HttpGet(http);
            httpGet.addHeader("vendor", vendor);
            httpGet.addHeader("device", device);
            StringBuilder builder = new StringBuilder();

            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity()
                                .getContent(), Charset.forName("UTF-8")));
                String s = reader.readLine();
                while (s != null) {
                    builder.append(s);
                    s = reader.readLine();
                }
                result = builder.toString();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        Logger.info("result " + (System.currentTimeMillis() - start) + "ms >>>"
                + http + "--" + result);
        return result;
    }


    /**
     * Sends body as the UTF-8 encoded request entity. If the request fails partway, result stays
     * "" rather than holding a partial reply.
     */
    public static String dopost(String http, String body) {
        String result = "";
        long start = System.currentTimeMillis();
        HttpClient httpClient = new DefaultHttpClient();
        try {
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpPost httpPost = new HttpPost(http);
            httpPost.setEntity(new StringEntity(body, "UTF-8"));
            StringBuilder builder = new StringBuilder();

            HttpResponse httpResponse = httpClient.execute(httpPost);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpResponse.getEntity()
                                .getContent(), Charset.forName("UTF-8")));
                String s = reader.readLine();
                while (s != null) {
                    builder.append(s);
                    s = reader.readLine();
                }
                result = builder.toString();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        Logger.info("result " + (System.currentTimeMillis() - start) + "ms >>>"
                + http + "--body:" + body + " result:" + result);
        return result;
    }





    /**
     * Plain alias for doget.
     */
    public static String http(String http) {
        return doget(http);
    }

    /**
     * Reads 100 bytes at a time until read returns 0 or -1. The stream is neither closed nor
     * reset; that is left to the caller.
     */
    public static final byte[] input2byte(InputStream inStream)
            throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }

    /**
     * 去掉字符串开头的 BOM 字符。
     */
    final String stripBom(String source) {
        // A null source returns null; only one leading U+FEFF is removed.
        String rtn = source;
        if (source != null && source.startsWith("\uFEFF")) {
            rtn = source.substring(1);
        }
        return rtn;
    }

    /**
     * 数据加载完成回调方法
     */
    public static interface DataCallBack{
        void onDataCallBack(JSONObject data);
    }


    Map map = null;
    Context context;
    public void getData(final DataCallBack back){
        // Created on the thread calling getData, which must have a Looper; the callback then runs
        // on that thread, usually the UI thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Message 111 carries the parsed reply. Any other message, such as a non-200 reply
                // or a network, cast or JSON parse failure, gives the callback an empty JSONObject.
                if(msg.what==111&&back!=null){
                    JSONObject object = (JSONObject)msg.obj;
                    if(object!=null){
                        back.onDataCallBack(object);
                    }else{
                        Toast.makeText(context,"访问服务器出错...",Toast.LENGTH_SHORT).show();
                    }
                }else if(back!=null){
                    JSONObject object = new JSONObject();
                    back.onDataCallBack(object);
                }
            }
        };
        // The request blocks, so it runs on a new thread, one per getData call.
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    HttpClient httpClient = new DefaultHttpClient();

                    Set set = map.keySet();
                    if(set!=null){
                        Iterator iter = set.iterator();

                        String key = "";
                        String text = "";
                        while (iter.hasNext()) {
                            // Keys and values are cast to String, so a non-String entry throws and
                            // ends in the empty-object callback.
                            key = (String)iter.next();
                            text = (String)map.get(key);
                            try {
                                // A failed put is printed and that pair is skipped; the other
                                // pairs are still sent.
                                obj.put(key+"", text);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    httpClient.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    httpClient.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, 5000);
                    HttpPost httpPost = new HttpPost(url);
                    // The body is the map as JSON text, for example a map of "id" to "7" sends
                    // {"id":"7"}.
                    httpPost.setEntity(new StringEntity(obj.toString(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(httpResponse.getEntity()
                                        .getContent(), Charset.forName("UTF-8")));
                        String s = reader.readLine();
                        while (s != null) {
                            builder.append(s);
                            s = reader.readLine();
                        }

                        // Removes a leading byte-order mark so parsing starts at the opening
                        // brace.
                        String parsedData = stripBom(builder.toString());
                        Logger.info("返回数据是------->>>>>>>>"+builder.toString());
                        // The reply must be a JSON object; an array or invalid text throws and
                        // leads to the empty-object callback.
                        JSONObject json = new JSONObject(parsedData);
                        // what 111 together with obj holding the parsed object is what
                        // handleMessage checks for.
                        Message msg = new Message();
                        msg.what = 111;
                        msg.obj = json;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }
}
