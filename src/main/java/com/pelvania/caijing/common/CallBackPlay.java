/*
 * Declares four callbacks for a caller to implement: onPrepared with duration and bitrate,
 * download, cach_error and cach_finsh.
 */
package com.pelvania.caijing.common;

public interface CallBackPlay {
	void onPrepared(long duration,int bitrate);
	void download(String info,long arg);
    void cach_error();
    void cach_finsh(long speed);
}
