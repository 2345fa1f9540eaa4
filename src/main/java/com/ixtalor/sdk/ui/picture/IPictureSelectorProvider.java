/*
 * Declares picture selection: show starts the picker, and the host activity forwards its activity
 * results here.
 */
package com.ixtalor.sdk.ui.picture;

import android.app.Activity;
import android.content.Intent;

import com.ixtalor.sdk.open.api.OnPictureSelectedCallbacks;

/**
 * 选择图片
 */
public interface IPictureSelectorProvider {

	void show(Activity activity, OnPictureSelectedCallbacks listener);

	void setOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
