package com.pelvania.caijing.common;

import com.pelvania.caijing.util.Logger;

/**
 * Runs off the UI thread. It fetches the file length, then posts VIDEO_BEGIN, which starts the download
 * when the length is positive and reports an error otherwise.
 */
class FileLengthTask2 implements Runnable {
    final MulVideoView view;

    FileLengthTask2(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();

        view.length_file = view.getFileLength(); // 获取文件总长度
        Logger.info(view.remoteUrl+"--cost-" + (System.currentTimeMillis() - start) + "getFileLength.." + view.length_file);

        view.mHandler.sendEmptyMessageDelayed(MulVideoView.VIDEO_BEGIN, 10);
    }
}
