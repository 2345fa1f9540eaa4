/*
 * Declares the account service: login with result callbacks, showing the login dialog, logout by
 * token, reporting a role, and release on destroy.
 */
package com.ixtalor.sdk.ui.auth;

import com.ixtalor.sdk.open.api.OnAuthCallbacks;
import com.ixtalor.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.ixtalor.sdk.open.data.RoleBody;

/**
 * 账号服务
 */
public interface IUserApiProvider {

	void login(OnAuthCallbacks listener);

	void showAuthDialog();

	void logout(String token);

	void setUserPlayerCharacters(RoleBody body, OnUserPlayerCharactersCallbacks listener);

	void onDestroy();
}
