package com.ixtalor.sdk.core.window;

/**
 * 悬浮窗
 */
public interface IFloatWindowProvider {

    /**
     * 把悬浮窗加到界面上（先隐藏）
     */
    IFloatWindowProvider create();

    void setVisible(boolean visible);

    boolean isShowing();
}
