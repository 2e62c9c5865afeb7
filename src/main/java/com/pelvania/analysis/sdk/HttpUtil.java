/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection and returns the response
 * body as one string. Both methods follow the same path. They open the connection, set UTF-8
 * headers and 12-second connect and read timeouts, and connect. POST then writes its body. Only on
 * status 200 is the body read line by line into a buffer. Any other status is logged as a warning
 * and any exception is logged, and in both cases whatever was buffered is returned, so an empty
 * string comes both from failure and from an empty body. Readers, streams and the connection are
 * closed in finally, and close errors are ignored.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import com.pelvania.caijing.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpUtil {

    /**
     * Returns the body of a 200 response with its line breaks removed, because readLine drops line
     * terminators and lines are appended with no separator; for example "a\nb" comes back as "ab".
     * The call blocks up to the timeouts, and Android refuses network calls on the main thread, so
     * callers run it on a worker thread.
     */
    public static String httpGet(String url, Context context) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuffer resultBuffer = new StringBuffer(20);
        HttpURLConnection connection = null;
        String line;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-type", "text/html; charset=UTF-8");
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            // Connecting and each read are limited to 12 s.
            connection.setConnectTimeout(12000);
            connection.setReadTimeout(12000);
            connection.connect();

            // Only 200 leads to a read, so another success code such as 201 still takes the
            // warning branch and yields an empty string.
            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    inputStream = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    line = bufferedReader.readLine();
                    while (line != null) {
                        resultBuffer.append(line);
                        line = bufferedReader.readLine();
                    }
                    break;
                default:
                    Logger.warn("HTTP请求状态异常：" + connection.getResponseCode());
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            // Each close is guarded for null because an exception may come before the reader or
            // stream is created.
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            // The connection is disconnected whenever openConnection returned, even if connect or
            // the read failed.
            if (null != connection) {
                connection.disconnect();
            }
            resultBuffer.trimToSize();
        }
        return resultBuffer.toString();
    }

    /**
     * Params are written as the raw UTF-8 body under a text/html content type, so the caller must
     * already have encoded them in the form the server expects.
     */
    public static String httpPost(String url, String params) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        StringBuffer resultBuffer = new StringBuffer(20);
        String line;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-type", "text/html; charset=UTF-8");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            // Output must be enabled before the stream is requested, or getOutputStream refuses a
            // body; caching is off so each call reaches the server.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(12000);
            connection.setReadTimeout(12000);
            connection.connect();

            // The body is written, flushed and closed before getResponseCode, because asking for
            // the status ends the request phase.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
            bufferedWriter.write(params);
            bufferedWriter.flush();
            bufferedWriter.close();

            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    inputStream = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    line = bufferedReader.readLine();
                    while (line != null) {
                        resultBuffer.append(line);
                        line = bufferedReader.readLine();
                    }
                    break;
                default:
                    Logger.warn("HTTP请求状态异常：" + connection.getResponseCode());
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            // The writer was already closed after writing; this close covers the case where write
            // or flush threw first.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            resultBuffer.trimToSize();
        }
        return resultBuffer.toString();
    }

}
