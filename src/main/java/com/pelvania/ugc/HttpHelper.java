/*
 * Sends HTTP requests, each on its own new thread, and supplies the connection and
 * multipart-writing helpers that HttpRequestTask calls back into. post() sends a raw body;
 * sendRequest() switches to a multipart upload when a file path is given, and the task writes the
 * file part, then the form fields, then the closing boundary. Results come back through the
 * handler field, bound to the main looper, so each ResultCallback runs on the main thread. HTTPS
 * connections trust only a certificate bundled in the app's assets.
 */
package com.pelvania.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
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
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpHelper {
	
	// 请求结果回调
    Handler handler = new ResultHandler(Looper.getMainLooper());
    

	
	/**
	 * Used only to open the bundled certificate from the assets.
	 */
	private Context context;
	
	public HttpHelper(Context context) {
		this.context = context;
	}
	/**
	 * Returns at once; the callback fires later on the main thread, and not at all when no network
	 * is available.
	 */
	public void post(String url, String body, ResultCallback callback) {
        sendRequest(url, null, "POST", body, callback);
    }
	
	void sendRequest(final String url, final String filePath, final String method, final String body, final ResultCallback callback) {
        // starting new thread to execute the request
		HttpRequestTask  task = new HttpRequestTask(this, callback, url, method, filePath, body);
        new Thread(task).start();
    }
	

	/**
	 * Splits an a=b&c=d string into one form-data part per pair, without URL-decoding. A pair
	 * lacking = gets an empty value, and k=a=b sends only a. bodyStr must be non-null.
	 */
	final void writeFormFields(String bodyStr, OutputStream output) throws IOException {
        StringBuilder sb = new StringBuilder();
        String[] params = bodyStr.split("&");
        for (String param : params) {
            String[] pair = param.split("=");
            String key = pair[0];
            String value = "";
            if (pair.length > 1) {
                value = pair[1];
            }
            sb.append("--****************ExampleBoundary\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            sb.append("\r\n");
            sb.append(value + "\r\n");
        }
        output.write((sb.toString().getBytes()));
    }
	
	/**
	 * Writes one part named userlogo with the file's own name, always labelled image/jpeg. If the
	 * file cannot be read, readFileToBytes returns null and write throws, which the task reports
	 * as a failure.
	 */
	final void writeFilePart(String filePath, OutputStream output) throws IOException {
        String filename = new File(filePath).getName();
        String contentDisposition = "Content-Disposition: form-data; name=\"userlogo\"; filename=\"" + filename + "\"\r\n";
        String contentStart = "Content-Type: image/jpeg\r\n\r\n";
        String header = "--****************ExampleBoundary\r\n" + contentDisposition + contentStart;
        output.write(header.getBytes());
        output.write(FileUtils.readFileToBytes(filePath));
        output.write("\r\n".getBytes());
    }
	
	/**
	 * The https check is a case-sensitive prefix test on the raw URL string.
	 */
	final HttpURLConnection openConnection(String url) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (url.startsWith("https")) {
            return openHttpsConnection(url);
        }
        URL theUrl = new URL(url);
        return (HttpURLConnection) theUrl.openConnection();
    }
    
    private HttpsURLConnection openHttpsConnection(String url) throws IOException, KeyManagementException , KeyStoreException , NoSuchAlgorithmException , CertificateException {
        Certificate certificate;
        // 从assets读取证书
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        certificate = certificateFactory.generateCertificate(context.getAssets().open("-cctvcn.crt"));

        // Create a KeyStore containing our trusted CAs
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// A KeyStore must be loaded before use; null stream and password give an empty one that
		// then holds only the asset certificate.
		keyStore.load(null, null);
        keyStore.setCertificateEntry("trust", certificate);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustManager[] tms = tmf.getTrustManagers();
        // Null key managers send no client certificate; null randomness uses the default source.
        sslContext.init(null, tms, null);
        URL theUrl = new URL(url);
        HttpsURLConnection connection = (HttpsURLConnection) theUrl.openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
		return connection;
	}
}
