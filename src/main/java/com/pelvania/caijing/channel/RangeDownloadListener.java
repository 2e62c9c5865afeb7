/*
 * Callbacks from RangeDownloadThread: per-chunk byte counts, completion, or failure.
 */
package com.pelvania.caijing.channel;

public interface RangeDownloadListener {
    public void onComplete();
    public void onProgress(long progress);
    public void onError(Exception e);
}
