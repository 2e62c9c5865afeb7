/*
 * Callbacks FileDownloadThread fires on finish, with the content length, or on failure.
 */
package com.pelvania.caijing.channel;

public interface FileDownloadListener {
    public void onProgress(long progress);
    public void onError(Exception e);
}
