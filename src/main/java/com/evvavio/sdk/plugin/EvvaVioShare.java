/*
 * Lazily created singleton that builds the share plugin and keeps null when none is configured.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.PluginFactory;

/**
 * share 插件的入口，插件列表中没有该类型时不加载
 */
public class EvvaVioShare {
	private static EvvaVioShare instance;
	private Object plugin;

	public static EvvaVioShare getInstance() {
		if (instance == null) {
			instance = new EvvaVioShare();
		}
		return instance;
	}

	public void init() {
		// Each call creates a fresh plugin instance that replaces the earlier one.
		plugin = PluginFactory.getInstance().initPlugin("share");
	}
}
