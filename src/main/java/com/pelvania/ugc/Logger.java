package com.pelvania.ugc;

import android.util.Log;

public final class Logger {

	private static int maxLogLength = 2000;
	static String sourceFile = null;
	static String methodName = null;
	static int lineNumber;

	/**
	 * Always false, so every logging method below does nothing and no stack trace is captured.
	 */
	public static boolean isEnabled() {
		return false;
	}

	public static void info(String message) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			Log.i(sourceFile, buildMessage(message));
		}
	}

	/**
	 * Print out a verbose message to the log.
	 * 
	 * @param message Message to print out.
	 */
	public static void verbose(String message) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());

			Log.v(sourceFile, buildMessage(message));
		}
	}

	/**
	 * Print out an error message to the log.
	 * 
	 * @param message Message to print out.
	 * @param throwable Throwable that occured.
	 */
	public static void error(String message, Throwable throwable) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());

			Log.e(sourceFile, buildMessage(message), throwable);

		}
	}

	/**
	 * Print out an error message to the log.
	 * 
	 * @param message Message to print out.
	 */
	public static void error(String message) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			Log.e(sourceFile, buildMessage(message));
		}
	}

	/**
	 * Print out a detail error message to the log.
	 * 
	 * @param throwable Throwable that occured.
	 */
	public static void error(Throwable throwable) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());

			Log.e(sourceFile, buildMessage(""), throwable);
		}
	}

	/**
	 * Index 0 is the Logger method that created the Throwable, so index 1 is its caller.
	 */
	private static void recordCaller(StackTraceElement[] sTrace) {
		sourceFile = sTrace[1].getFileName();
		methodName = sTrace[1].getMethodName();
		lineNumber = sTrace[1].getLineNumber();
	}

	/**
	 * Produces "methodName(File.java:42)message", with no space before the message.
	 */
	private static String buildMessage(String message) {
		StringBuffer logMessage = new StringBuffer();
		logMessage.append(methodName);
		logMessage.append("(").append(sourceFile).append(":").append(lineNumber).append(")");
		logMessage.append(message);

		return logMessage.toString();
	}

}
