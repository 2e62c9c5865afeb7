/*
 * Three aliases used by the update flow, each read from AppConstants. Note that VERSION_URL takes
 * AppConstants.UPDATE_URL, while UPDATE_URL takes KEY_UPDATE_URL.
 */
package com.pelvania.caijing.util;

/**
 * Names of the update flow that settings took over from the other version of SetMenuView. Each
 * carries the value of the AppConstants name it meets.
 */
public class Constant {

	public static final String UPDATE_MESSAGE = AppConstants.KEY_UPDATE_MESSAGE;
	public static final String UPDATE_URL = AppConstants.KEY_UPDATE_URL;
	public static final String VERSION_URL = AppConstants.UPDATE_URL;
}
