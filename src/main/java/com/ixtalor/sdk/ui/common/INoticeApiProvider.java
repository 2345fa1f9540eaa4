/*
 * Declares fetching and showing the game notice for an activity.
 */
package com.ixtalor.sdk.ui.common;

import android.app.Activity;

/**
 * 游戏公告
 */
public interface INoticeApiProvider {

	void getNoticeContent(Activity activity);
}
