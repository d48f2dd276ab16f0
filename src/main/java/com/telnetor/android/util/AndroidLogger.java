/*
 * Writes a log line to android.util.Log at DEBUG, INFO or ERROR, tagged with the caller location
 * from BaseLogger.callerInfo.
 */
package com.telnetor.android.util;

import android.util.Log;

/**
 * <p> ANDROID平台上的LOGGER之实现类
 */
class AndroidLogger extends BaseLogger{

	/** 打印Log **/
	public void log(final Logger.LoggerCore.Level level, final String tail) {

		String tag = callerInfo();
		try {
			if (Logger.LoggerCore.Level.DEBUG == level) {
				Log.d(tag, tail);
			} else if (Logger.LoggerCore.Level.INFO == level) {
				Log.i(tag, tail);
			} else if (Logger.LoggerCore.Level.ERROR == level) {
				Log.e(tag, tail);
			}
		} catch (Exception e) {
			// If the Log call throws, the tag and message go to standard output instead.
			print(tag, tail);
		}
	}

}
