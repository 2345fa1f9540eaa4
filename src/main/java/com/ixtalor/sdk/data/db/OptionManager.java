/*
 * save rejects a null option with a message naming the required parameters. Otherwise it stores
 * the option's JSON text under sdk_option and returns the same option to the callback, which must
 * be non-null.
 */
package com.ixtalor.sdk.data.db;

import com.ixtalor.sdk.core.util.PreferencesHelper;
import com.ixtalor.sdk.open.data.Option;

/**
 * 保存SDK初始化参数
 */
public class OptionManager {

	private static final OptionManager INSTANCE = new OptionManager();

	public static OptionManager with() {
		return INSTANCE;
	}

	public void save(Option option, Option.OnOptionSaveCallback callback) {
		if (option == null) {
			callback.onFailure("请检查SDK初始化参数gameId、gameKey、ipAddress");
			return;
		}
		PreferencesHelper.getDefault().put("sdk_option", option.toString());
		callback.onSuccess(option);
	}
}
