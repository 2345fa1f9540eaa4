/*
 * Overlay contract: create returns the provider for chaining, then visibility is toggled.
 */
package com.ixtalor.sdk.core.window;

/**
 * 悬浮窗
 */
public interface IFloatWindowProvider {

	IFloatWindowProvider create();

	void setVisible(boolean visible);

	boolean isShowing();
}
