package com.renrelor.core.util;

import java.io.File;

public class FileUtils {

	/**
	 * Makes the directory (and its parents) when it is missing and create is set; true when it is
	 * there afterwards.
	 */
	public static boolean prepareDirectory(File dir, boolean create) {
		if (!dir.isDirectory() && create) {
			dir.mkdirs();
		}
		return dir.isDirectory();
	}
}
