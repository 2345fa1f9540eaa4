/*
 * getAction puts the package name before a suffix; under package com.example the suffix
 * .ExitGameCallback gives com.example.ExitGameCallback.
 */
package com.ixtalor.sdk.data.api;

import android.Manifest;
import android.content.Context;

public class Constant {

	public static final String[] PERMISSION = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	public static String getAction(Context context, String suffix) {
		return context.getPackageName() + suffix;
	}
}
