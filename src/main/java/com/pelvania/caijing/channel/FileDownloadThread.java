/*
 * Downloads one URL to a local file on its own thread. run writes the body to localPath plus
 * "_tmp" and renames it to localPath only after the stream ends, so an existing localPath counts
 * as a finished download and is skipped. cancel, interrupt and destroy all set the flag the read
 * loop checks, which stops writing at the next chunk and silences error callbacks. The listener
 * must be set before start to get the single onProgress on success or onError on failure.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {

    private String remoteUrl;
    private String localPath;
    FileDownloadListener listener;
    long bytesDone = 0;
    InputStream input;
    RandomAccessFile output;
    HttpURLConnection connection;
    long startTime = 0;
    boolean cancelled = false;
    /**
     * Set from the response only when the first connection attempt succeeds, and -1 when the
     * server sends no length; a fresh thread that skips an existing file therefore reports 0.
     */
    long contentLength = 0;

    public  FileDownloadThread( String remoteUrl,String localPath){
        this.remoteUrl = remoteUrl;
        this.localPath = localPath;
        this.startTime = System.currentTimeMillis();

    }

	/* 退出下载  */

    public void cancel() {
        try {
            this.cancelled = true;
            if (this.connection != null) {
                this.connection = null;
            }
        } catch (Exception e) {
            try {
                this.connection = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }


    public void destroy(){
        this.cancel();
    }

    public  void interrupt(){
        super.interrupt();
        this.cancel();
    }

    public void run(){
        try {
            cancelled = false;
            bytesDone = 0;
            URL url = new URL(remoteUrl);

            File file = new File(localPath);
            // Because the body goes to the _tmp name and is renamed only at the end, a file
            // already at localPath is taken as complete and reported without connecting.
            if(file.exists()) {//判断文件是否存在
                if (this.listener != null) {
                    this.listener.onProgress(this.contentLength);
                }
                return;
            }
            // Mode "rw" creates the temp file if it is missing, and writing starts at offset 0.
            output = new RandomAccessFile(localPath+"_tmp", "rw");
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "NetFox");
                input = connection.getInputStream();
                contentLength = connection.getContentLength();
            }catch(FileNotFoundException e1){
                Thread.sleep(500);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "NetFox");
                Logger.log("FileNotFoundException .but try Connection>>>" + remoteUrl);
                input = connection.getInputStream();
            }

            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                if (!cancelled) {
                    output.write(data, 0, count);
                } else {
                    // Returning here leaves the _tmp file in place and calls no listener method.
                    return;
                }
            }

            File tmpfile = new File(localPath+"_tmp");
            tmpfile.renameTo(new File(localPath));
            if (this.listener != null) {
                this.listener.onProgress(this.contentLength);
            }
        } catch (Exception e) {
            // Failures that happen after cancel are dropped, so a cancelled download never reports
            // onError.
            if (!cancelled) {
                Logger.logError(e);
                if (this.listener != null) {
                    this.listener.onError(e);
                }
            }
            // input can still be null here if connecting failed; that exception is ignored, and
            // finally closes both streams again.
            try {
                this.connection = null;
                input.close();
            } catch (Exception e2) {
            }
        }finally{
            if (input != null) {
                try {
                    this.connection = null;
                    input.close();
                } catch (Exception e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
