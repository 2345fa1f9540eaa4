package com.norvano.listener;

/**
 * 初始化回调："success" 初始化完成，"update" 需要强制更新
 */
public interface InitListener {
	void Success(String msg);
}
