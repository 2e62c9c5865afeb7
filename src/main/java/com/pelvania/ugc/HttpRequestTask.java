/*
 * Runs one request on a background thread: opens the connection through its HttpHelper, writes a
 * multipart or raw body, reads a 200 response as UTF-8 text and posts the outcome to the helper's
 * main-thread handler. Success is what 1 with the text under "data"; a non-200 status or any
 * exception is what 2 with arg1 -1.
 */
package com.pelvania.ugc;

import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

class HttpRequestTask implements Runnable {
	final HttpHelper owner;
	final ResultCallback callback;
	final String url;
	final String method;
	final String filePath;
	final String body;
	
	HttpRequestTask(HttpHelper owner, ResultCallback callback,
			String url, String method, String filePath, String body) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
		this.method = method;
		this.filePath = filePath;
		this.body = body;
	}
	
	@Override
	public void run() {
		// Without a network the task ends before any message is built, so the callback gets
		// neither onSuccess nor onFailure.
		if (!NetworkUtils.isNetworkAvailable()) {
		    return;
		}
		
		Message msg = Message.obtain();
		// The message carries this request's own callback, which ResultHandler answers.
		msg.obj = callback;
            
		HttpURLConnection con = null;
		BufferedReader reader = null;
		InputStream in = null;
		OutputStream output = null;  
		StringBuilder result = new StringBuilder();
		try {  
			con = owner.openConnection(url);  
		    con.setRequestMethod(method); // Post和Get方法一定要大写  
		    // Timeouts are in milliseconds: 15 s to connect, 20 s for reads; hitting either throws
		    // and is reported as a failure.
		    con.setConnectTimeout(15 * 1000);  
		    con.setReadTimeout(20 * 1000);
			if (!"GET".equals(method)) {
				con.setDoOutput(true);
			}
		    con.setDoInput(true);
		    con.setUseCaches(false);
		    if (!TextUtils.isEmpty(filePath)) {
		    	con.setRequestProperty("Content-Type", "multipart/form-data; boundary=****************ExampleBoundary");
		    }
		    
		    // 写请求体
		    if (!TextUtils.isEmpty(filePath)) {
		    	// Multipart order is fixed: file part, form fields, then the closing boundary with
		    	// its trailing --. body must be non-null here, since writeFormFields splits it.
		    	output = con.getOutputStream();
		    	owner.writeFilePart(filePath, output);
		    	owner.writeFormFields(body, output);
		    	output.write("--****************ExampleBoundary--\r\n".getBytes());
		    	output.flush();
		    } else if (!TextUtils.isEmpty(body)){
		    	output = con.getOutputStream();
		    	output.write(body.getBytes());
		    	output.flush();
		    }
		    if (output != null) {
		    	output.close();
		    }
		    
		    // Only 200 counts as success; any other status, 201 included, reports failure with -1.
		    if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
		    	in = con.getInputStream();  
	            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));  
	            // readLine drops line terminators, so a response of a, newline, b reaches
	            // onSuccess as ab.
	            String lineString = reader.readLine();  
	            while (lineString != null) {  
	                result.append(lineString);  
	                lineString = reader.readLine();  
	            }  
	            String ret = result.toString();
	            msg.what = 1;
	            msg.getData().putString("data", ret);
	            owner.handler.sendMessage(msg);
	            Logger.info("接口返回数据：" + ret);
		    } else {
		    	msg.what = 2;
                msg.arg1 = -1;
                owner.handler.sendMessage(msg);
		    }  
	    } catch (Exception e) {  
        	msg.what = 2; 
            msg.arg1 = -1; 
            owner.handler.sendMessage(msg);
	    } finally {
	    	try {
	    		if (reader != null) {
	    			reader.close();
	    		}
	    		if (in != null) {
	    			in.close();
	    		}
				if (con != null) {  
				    con.disconnect();  
				}  
			} catch (IOException e) {
	        	msg.what = 2;  
                msg.arg1 = -1; 
                owner.handler.sendMessage(msg);
			}  
	   }  
	}
}
