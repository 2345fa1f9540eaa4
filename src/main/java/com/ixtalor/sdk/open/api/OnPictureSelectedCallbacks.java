/*
 * Returns the chosen picture as a Uri.
 */
package com.ixtalor.sdk.open.api;

import android.net.Uri;

/**
 * 选中的图片
 */
public interface OnPictureSelectedCallbacks {
	void onPictureSelected(Uri uri);
}
