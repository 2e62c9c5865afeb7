/*
 * Single-method callback that reports a playback error to its implementer.
 */
package com.pelvania.caijing.common;

public interface PlaybackCallback {
	void onError();
}
