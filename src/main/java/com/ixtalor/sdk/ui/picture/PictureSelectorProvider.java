/*
 * Starts the system picker for any image type and keeps the listener until the result arrives.
 */
package com.ixtalor.sdk.ui.picture;

import android.app.Activity;
import android.content.Intent;

import com.ixtalor.sdk.open.api.OnPictureSelectedCallbacks;

/**
 * 用系统图库选一张图片，结果经游戏Activity的 onActivityResult 交回
 */
public class PictureSelectorProvider implements IPictureSelectorProvider {

	/**
	 * Results are matched on this code, so the host's own request codes must differ from it.
	 */
	public static final int REQUEST_CODE = 0x5854;

	private OnPictureSelectedCallbacks listener;

	@Override
	public void show(Activity activity, OnPictureSelectedCallbacks listener) {
		this.listener = listener;
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE);
	}

	@Override
	public void setOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Cancelled picks, other request codes, missing data or a missing listener are ignored
		// without any callback.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && listener != null) {
			listener.onPictureSelected(data.getData());
		}
	}
}
