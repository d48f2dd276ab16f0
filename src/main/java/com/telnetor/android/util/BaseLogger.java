/*
 * Shared base for the loggers. callerInfo walks the current thread's stack trace, skipping
 * logging, Thread, native and subclass frames, and formats the first remaining frame as a tag.
 * print is the standard-output fallback.
 */
package com.telnetor.android.util;

/**
 * <p> 基础的Logger以及一些工具方法
 */
abstract class BaseLogger
{

	/** 格式化调用者 */
	private static String formatCaller(StackTraceElement caller)
	{
		// get file name without extension
		String fileName = caller.getFileName();
		if (fileName != null)
		{
			// Drops the extension, e.g. "Foo.java" becomes "Foo".
			fileName = fileName.substring(0, fileName.lastIndexOf('.'));
		}

		// Produces a tag such as "[ main:Foo:bar():42 ]".
		return String.format("[ %s:%s:%s():%d ]",
				Thread.currentThread().getName(), fileName,
				caller.getMethodName(), caller.getLineNumber());
	}

	/** 获取调用者，找不到时返回null */
	protected String callerInfo()
	{
		StringBuilder sb = new StringBuilder();
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();
		if (stes != null)
		{
			for (final StackTraceElement ste : stes)
			{
				if (ste.getClassName().equals(BaseLogger.class.getName()))
					continue;
				if (ste.getClassName().equals(
						Logger.LoggerCore.class.getName()))
					continue;
				if (ste.getClassName().equals(Logger.class.getName()))
					continue;
				if (ste.isNativeMethod())
					continue;
				if (ste.getClassName().equals(Thread.class.getName()))
					continue;
				// Also skips the concrete subclass, e.g. AndroidLogger, so its own log frame is
				// never reported as the caller.
				if (ste.getClassName().equals(this.getClass().getName()))
					continue;
				sb.append(formatCaller(ste));
				return sb.toString();
			}
		}
		return null;
	}

	/** 打印 */
	protected void print(String tag, String message)
	{
		System.out.println(tag + " " + message);
	}
}
