/*
 * Held by Platform and read back through getExitNotifier.
 */
package com.zhanglexiaomi;

/**
 * 游戏传入的退出通知
 */
public interface ExitNotifier {

	void onSuccess();
}
