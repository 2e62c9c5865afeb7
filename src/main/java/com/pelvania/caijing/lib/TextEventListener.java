/*
 * Declares fourteen callbacks that all take the same pair of strings, a video type and a video id.
 * Implementers receive one call per event kind, and nothing here fixes an order between them or
 * says who makes the calls.
 */
package com.pelvania.caijing.lib;

public interface TextEventListener {
	
	void onStart(String videoType, String videoId);
	
	void onStop(String videoType, String videoId);
	
	void onPause(String videoType, String videoId);
	
	void onResume(String videoType, String videoId);
	
	void onSave(String videoType, String videoId);
	
	void onLoad(String videoType, String videoId);
	
	void onRename(String videoType, String videoId);
	
	void onDelete(String videoType, String videoId);
	
	void onUpdate(String videoType, String videoId);
	
	void onCreate(String videoType, String videoId);

	void onOpen(String videoType, String videoId);
	
	void onClose(String videoType, String videoId);
	
	void onSelect(String videoType, String videoId);
	
	void onRemove(String videoType, String videoId);
	
}
