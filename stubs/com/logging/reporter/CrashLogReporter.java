/*
 * Stand-in for the vendor's crash/log reporter library (imported by the app as com.logging.reporter,
 * com.applog.report and com.crashlog.report CrashLogReporter; none is served by a registry).
 * One class with the members the app calls: each writes its tag and message to Android's log.
 */
package com.logging.reporter;

import android.util.Log;

public class CrashLogReporter {
	public static void logMessage(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logEvent(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
