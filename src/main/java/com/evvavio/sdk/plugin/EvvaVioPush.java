/*
 * Lazily created singleton that builds the push plugin and keeps null when none is configured.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.PluginFactory;

/**
 * push 插件的入口，插件列表中没有该类型时不加载
 */
public class EvvaVioPush {
	private static EvvaVioPush instance;
	private Object plugin;

	public static EvvaVioPush getInstance() {
		if (instance == null) {
			instance = new EvvaVioPush();
		}
		return instance;
	}

	public void init() {
		// Each call creates a fresh plugin instance that replaces the earlier one.
		plugin = PluginFactory.getInstance().initPlugin("push");
	}
}
