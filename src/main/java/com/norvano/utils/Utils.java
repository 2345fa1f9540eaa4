/*
 * Reads application meta-data from the manifest; getAgent looks up the KL_AGENT key.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

	public static String getAgent(Context context) {
		return getMetaData(context, "KL_AGENT");
	}

	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Any value type becomes text through String.valueOf; a missing bundle, a missing key
			// or an unknown package gives "" instead of null.
			return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
