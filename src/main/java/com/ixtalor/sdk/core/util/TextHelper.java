/*
 * Null or zero-length text counts as empty; text made only of spaces does not.
 */
package com.ixtalor.sdk.core.util;

import android.text.TextUtils;

public class TextHelper {

	public static boolean isEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !TextUtils.isEmpty(text);
	}
}
