/*
 * A single shared instance holds the game's exit notifier. Setting a notifier again replaces the
 * previous one.
 */
package com.zhanglexiaomi;

public class Platform {

	private static final Platform instance = new Platform();

	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	/** 游戏未传入时为null */
	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
	}
}
