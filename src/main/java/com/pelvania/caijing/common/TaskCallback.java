/*
 * Callback for a task's progress by id, its completion and a named result.
 */
package com.pelvania.caijing.common;

public interface TaskCallback {


	void onProgress(long id, int downloadSize);


	void onComplete();
	
	public void onResult(String saveName, long id);

}
