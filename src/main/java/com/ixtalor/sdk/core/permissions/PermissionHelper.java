/*
 * True only when every listed permission is granted; it stops at the first denial, and an empty
 * list yields true.
 */
package com.ixtalor.sdk.core.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {

	public static boolean hasPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
