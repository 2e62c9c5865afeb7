/*
 * Downloads one byte range of a URL into a shared local file on its own thread, so several
 * instances with disjoint ranges can fill one file. run opens localPath, seeks to startPos and
 * requests bytes startPos to endPos. It then copies 4 KB chunks to that offset and reports each
 * chunk's size. cancel, interrupt and destroy set the flag the copy loop checks, so a cancelled
 * thread stops at the next chunk and reports neither completion nor error.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class RangeDownloadThread extends Thread {

    private String remoteUrl;//文件下载地址
    private String localPath;//文件存放地址
    private int threadId;//线程id.
    /**
     * startPos and endPos are inclusive bounds of the HTTP range; 0 and 1023 request the first
     * 1024 bytes.
     */
    private long startPos;
    private long endPos;
    RangeDownloadListener listener;
    /**
     * Nothing advances this, so the value passed to onProgress before the loop is always 0.
     */
    long bytesDone = 0;
    InputStream input;
    RandomAccessFile output;
    HttpURLConnection connection;
    long startTime = 0;
    boolean cancelled = false;

    public  RangeDownloadThread(int threadId,long startPos, long endPos, String remoteUrl, String localPath){
        this.threadId= threadId;
        this.startPos = startPos;
        this.endPos  = endPos;
        this.remoteUrl = remoteUrl;
        this.localPath = localPath;
        this.startTime = System.currentTimeMillis();
        Logger.log(" threadId"+threadId +" startPos:" + startPos + "endPos:" +endPos + "  remoteUrl"  + remoteUrl + " localUrl: " + localPath + " \t" +startTime);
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

    public void setListener(RangeDownloadListener listener) {
        this.listener = listener;
    }


    public void destroy(){
        this.cancel();
    }

    public  void interrupt(){
        super.interrupt();
        Logger.log("interrupt timeline" + startTime);
        this.cancel();
    }

    public void run(){
        try {
            cancelled = false;
            bytesDone = 0;
            URL url = new URL(remoteUrl);

            // Mode "rw" keeps existing contents, so other threads' ranges in the same file are not
            // truncated; the seek puts this range's first byte at startPos.
            output = new RandomAccessFile(localPath, "rw");
            output.seek(startPos);
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "NetFox");
                String range = "bytes=" + startPos + "-" + endPos;
                // HTTP header names are case-insensitive, so RANGE works as Range, e.g.
                // "bytes=1024-2047" for the second 1 KB block.
                connection.setRequestProperty("RANGE", range);// 此处添加关键点
                input = connection.getInputStream();
            }catch(FileNotFoundException e1){
                Thread.sleep(300);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "NetFox");
                String range = "bytes=" + startPos + "-" + endPos;
                connection.setRequestProperty("RANGE", range);// 此处添加关键点
                Logger.log("再次获取网址" + remoteUrl);
                input = connection.getInputStream();
            }

            byte data[] = new byte[4096];
            int count;
            if (listener != null) {
                listener.onProgress(bytesDone);
            }
            while ((count = input.read(data)) != -1) {
                if (!cancelled) {
                    output.write(data, 0, count);
                    if (listener != null) {
                        // count is the size of this chunk, not a running total; a listener sums
                        // these to track the range.
                        listener.onProgress(count);
                    }
                } else {
                    // Returns before onComplete, so a cancelled range is left partly written.
                    return;
                }
            }
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            // Only failures of a transfer that was not cancelled reach onError; input may still be
            // null below, and the failed close is ignored.
            if (!cancelled) {
                Logger.logError(e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
            try {
                connection = null;
                input.close();
            } catch (Exception e2) {
            }
        }finally{
            if (input != null) {
                try {
                    connection = null;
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
