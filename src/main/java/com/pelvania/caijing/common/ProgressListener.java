/*
 * Callback that receives one int value through onProgress.
 */
package com.pelvania.caijing.common;

public interface ProgressListener {
	void onProgress(int percent);
}
