/*
 * Static front end for app logging, backed by one LoggerCore singleton. Each call hands a level
 * and message to the core, which drops messages below its current threshold. A message that passes
 * always goes to AndroidLogger, and also to FileLogger when the target is FILE. setLevel changes
 * the one threshold shared by all callers.
 */
package com.telnetor.android.util;

import android.util.Log;

/**
 * log输出的打印信息，实际上只是对android.util.Log的一个封装
 */
public class Logger {
	/** 构造器 */
	private Logger() {
		super();
	}

	/** 设置level */
	public static void setLevel(LoggerCore.Level level) {
		LoggerCore.getInstance().level = level;
	}

	/** 以INFO等级打印 */
	public static void info(String msg) {
		LoggerCore.getInstance().log(LoggerCore.Level.INFO, msg);
	}

	/** 是否开启DEBUG等级 */
	public static boolean isDebugEnabled() {
		// DEBUG has the lowest value of the levels, so this is true only while the threshold is
		// DEBUG.
		return LoggerCore.getInstance().level.getValue() <= LoggerCore.Level.DEBUG.getValue();
	}

	/** 以ERROR等级打印 */
	public static void error(String error) {
		LoggerCore.getInstance().log(LoggerCore.Level.ERROR, error);
	}

	/**
	 * 日志核心，单例
	 */
	public static class LoggerCore {

		static volatile String tagPrefix = "MY_TRACE: ";

		/** 默认为INFO */
		Level level = Level.INFO;
		/** 目的地 */
		Target target = Target.LOGCAT;

		private AndroidLogger androidLogger = new AndroidLogger();
		private FileLogger fileLogger = new FileLogger(androidLogger);

		/** 是否为指定的输出目标 */
		private boolean isTarget(Logger.LoggerCore.Target t) {
			return (this.target == t);
		}

		/** 私有的构造器 */
		private LoggerCore() {
			super();
		}

		/** 单例封装类 */
		private static final class Holder {
			/**
			 * The holder class creates the instance on the first getInstance call, through class
			 * initialization and without explicit locking.
			 */
			private static final LoggerCore instance = new LoggerCore();
		}

		/** 获取单例 */
		static LoggerCore getInstance() {
			return Holder.instance;
		}

		/**
		 * 打印日志
		 * @param level 等级
		 * @param logMessage 内容
		 */
		void log(final Level level, final String logMessage) {

			// With the default INFO threshold, DEBUG (3) is below INFO (4) and is dropped while
			// ERROR (6) passes; a MAX threshold silences all three.
			if (level.getValue() < this.level.getValue())
				return;
            androidLogger.log(level, logMessage);
            if (LoggerCore.this.isTarget(Target.FILE)) {
                fileLogger.log(level, logMessage);
            }
		}

		/** 输出目标 */
		public enum Target {
			LOGCAT, FILE;
		}

		/** 日志等级 */
		public enum Level {
			DEBUG("[DEBUG] - ", Log.DEBUG), INFO("[INFO] - ", Log.INFO), ERROR(
					"[ERROR] - ", Log.ERROR), MAX("", Integer.MAX_VALUE);

			/** Level tag */
			private String label = null;
			/** Level Code */
			private int value = 0;

			/** 带参数构造器 */
			private Level(String label, int val) {
				this.label = label;
				this.value = val;
			}

			/** 获取Level值 */
			public int getValue() {
				return this.value;
			}

			/** 获取Level的标签 */
			public String getLabel() {
				return this.label;
			}
		}
	}
}
