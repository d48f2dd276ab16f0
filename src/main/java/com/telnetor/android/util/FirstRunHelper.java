/*
 * Decides whether first-run or post-upgrade guidance is due, and shows a showcase guide over a
 * view; its state lives in the default preferences through PreferenceStore. isFirstRunOrUpgrade
 * compares the stored "Ver" code with the installed code from getVersionCode and also reads the
 * "isFirst" flag. showGuide clears that flag, so later checks return true only after a newer
 * versionCode is installed.
 */
package com.telnetor.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class FirstRunHelper {

	static Boolean isFirst = true;

	static Integer version = 1;

	public static Integer getVersionCode(Context ctx) {
		// Stays 1 when the package lookup throws.
		Integer versionCode = 1;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return versionCode;

	}

	public static void showGuide(Activity atc, View target, int stringRes,
			int dieMaxwidth, int shapePadding) {

		new MaterialShowcaseView.a_2(atc).c(dieMaxwidth)
				.a(target).a(stringRes).b(shapePadding)
				.a(true).a();

		PreferenceStore.getInstance(atc).putBoolean2("isFirst", false);
		
	}

	/**
	 * Returns true on the first run or when the version code is higher than
	 * the stored one; stores the newer version code.
	 */
	public static boolean isFirstRunOrUpgrade(Activity atc) {

		isFirst = PreferenceStore.getInstance(atc).getBoolean("isFirst", true);
		
		Logger.info("=========isFirst==========" + isFirst);
		
		Logger.info("=========Ver==========" + version);
		
		int ver = PreferenceStore.getInstance(atc).getInt("Ver", 0);
				

		Integer versionCode = getVersionCode(atc);

		// Example: stored 3 and installed 4 stores 4 and returns true; the next call compares 4
		// with 4, so only the isFirst flag decides.
		if (versionCode > ver) {
			PreferenceStore.getInstance(atc).putInt3("Ver", versionCode);
		}

		return (isFirst || versionCode > ver) ? true : false;

	}

}
