/*
 * Blocking HTTP helpers that return a response body as a string, or an empty string after logging
 * a failure. get and post2 choose a route by whether the URL contains "https". Those URLs go
 * through request, over an HttpsURLConnection that trusts only the certificate in the asset
 * public.pem. Other URLs go through a plain HttpURLConnection for GET, or a lazily created shared
 * OkHttpClient for POST. postWithHeaders always uses OkHttp. Every call blocks on the network, so
 * callers run them off the Android main thread.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelvania.caijing.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /**
     * Shared OkHttp client, created on first use by postBody or postWithHeaders and reused after
     * that.
     */
    static OkHttpClient client;
    /**
     * JSON media type with a UTF-8 charset, attached to every OkHttp POST body.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Protocol name passed to SSLContext.getInstance in createSslConnection.
     */
    private static String sslProtocol = "TLS";
    /**
     * Certificate factory type used to parse public.pem.
     */
    private static String certType = "X.509";


    /**
     * Plain GET with 5-second connect and read timeouts. An exception, including the one
     * getInputStream throws for an error status, is logged and leaves the result empty.
     */
    private static String fetchUrl(String url) {
        long start = System.currentTimeMillis();

        String result = "";
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setReadTimeout(5000);
            con.setConnectTimeout(5000);
            con.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer body = new StringBuffer();
            String temp;
            // readLine drops line terminators, so a body of "a", newline, "b" comes back as "ab".
            while ((temp = reader.readLine()) != null) {
                body.append(temp);
            }
            result = body.toString();
        } catch (Exception e) {
            Logger.error(e);
        }
        // Sits after the catch so the connection is released on success and on failure alike.
        if (con != null) {
            con.disconnect();
        }

        long end = System.currentTimeMillis();
        Logger.info("dogetresult " + (end - start) + "ms >>>" + url + ">> " + result);
        return result;
    }

    public static String get(String url, Context c) {

        String result;
        if (url.contains("https")) {
            result = request(url, c, "GET", "");
        } else {
            result = fetchUrl(url);
        }
        return result;
    }


    /**
     * Sends the request over the custom-trust connection and reads the body only for HTTP 200. Any
     * other status, or any exception, returns an empty string. Params are written with the
     * platform default charset, while the response is decoded as UTF-8.
     */
    private static String request(String url, Context c, String method, String params) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        String result = "";
        HttpsURLConnection conn = null;
        InputStream is = null;
        BufferedReader in = null;

        try {
            long ssls=System.currentTimeMillis();
            conn = createSslConnection(url, c);
            Logger.info("setSSLSocketFactory cost(ms):" + (System.currentTimeMillis() - ssls));
            conn.setRequestMethod(method);
            // 设置连接超时和读取超时时间
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            // Output is enabled only for non-GET methods. get passes empty params, so no body is
            // ever written for GET.
            if (!method.equals("GET")) {
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.setUseCaches(false);

            OutputStream os = null;
            // The body is written only when params is non-empty, so a POST with an empty string
            // sends no body.
            if (!TextUtils.isEmpty(params)) {
                os = conn.getOutputStream();
                os.write(params.getBytes());// 输入参数
                os.flush();
            }
            if(os!=null){
                os.close();
            }

            // getResponseCode sends the request if writing the body has not already done so.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine);
                }
                result = sb.toString();

            }

        } catch (Exception e) {
            Logger.error(e);
        }

        // Cleanup runs whatever the outcome of the request. The reader is closed before the raw
        // stream it wraps.
        try {
            if (in != null) {
                in.close();
            }

            if (is != null) {
                is.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
            long end = System.currentTimeMillis();
            Logger.info("dogetresult " + (end - start) + "ms >>>" + url + ">> " + result);

        } catch (Exception e) {
            Logger.error(e);
        }

        return result;
    }

    /**
     * POSTs body as JSON through the shared client and returns the whole response body, whatever
     * the status code. Exceptions are printed and give an empty string.
     */
    private static String postBody(String url, String body) {
        String result = "";
        long start = System.currentTimeMillis();
        try {
            RequestBody requestBody = RequestBody.create(HttpUtil.jsonType, body);
            if (client == null)
                client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            Response httpResp = client.newCall(request).execute();
            result = httpResp.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        Logger.info("dopostresult " + (end - start) + "ms >>>" + url + "--body:" + body + " result:" + result);
        return result;
    }

    /**
     * The https branch goes through request with no Content-Type header set, while the other
     * branch labels the body as JSON.
     */
    public static String post2(String url, String body, Context c) {
        if (url.contains("https")) {
            return request(url, c, "POST", body);
        } else {
            return postBody(url, body);
        }
    }

    //带自定义header 访问服务器
    public static String postWithHeaders(String url, String body, String deviceid, String channel) {
        // Always goes through OkHttp, even for https URLs, so the default platform trust applies
        // rather than public.pem. A null deviceid or channel makes addHeader throw, which is
        // caught and yields an empty string.
        String result = "";
        long start = System.currentTimeMillis();
        try {
            RequestBody requestBody = RequestBody.create(HttpUtil.jsonType, body);
            if (client == null)
                client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .addHeader("device", deviceid)
                    .addHeader("vendor", channel)
                    .build();
            Response httpResp = client.newCall(request).execute();
            result = httpResp.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        Logger.info("dopostUSER " + (end - start) + "ms >>>" + url + "--body:" + body + " result:" + result);
        return result;
    }

    /**
     * Builds a fresh trust setup on every call. It parses the X.509 certificate in
     * assets/public.pem, stores it under the alias "trust" in an empty KeyStore, and initialises
     * an SSLContext whose trust managers accept only chains that validate against it. The Context
     * must be non-null to reach the assets.
     */
    private static HttpsURLConnection createSslConnection(String url, Context c) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        CertificateFactory cf = CertificateFactory.getInstance(certType);
        Certificate ca = cf.generateCertificate(c.getAssets().open("public.pem"));

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with nulls creates an empty in-memory store. setCertificateEntry throws
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("trust", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance(sslProtocol);
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        context.init(null, tmf.getTrustManagers(), null);
        SSLSocketFactory ssf = context.getSocketFactory();

        URL url1 = new URL(url);
        HttpsURLConnection conn = (HttpsURLConnection) url1.openConnection();
        // Only this connection uses the custom factory; the process-wide default socket factory is
        // left as it was.
        conn.setSSLSocketFactory(ssf);
        return conn;
    }
}
