/*
 * Login ends in success with an AuthResult, a declined privacy agreement, or a failure message.
 */
package com.ixtalor.sdk.open.api;

import com.ixtalor.sdk.open.data.AuthResult;

/**
 * 登录结果
 */
public interface OnAuthCallbacks {
	void onAuthSuccess(AuthResult authResult);

	void onDeclinePrivacyAgreement();

	void onAuthFailure(String msg);
}
