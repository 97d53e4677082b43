/*
 * Lazily created singleton that builds the analytics plugin and keeps null when none is
 * configured.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.PluginFactory;

/**
 * analytics 插件的入口，插件列表中没有该类型时不加载
 */
public class EvvaVioAnalytics {
	private static EvvaVioAnalytics instance;
	private Object plugin;

	public static EvvaVioAnalytics getInstance() {
		if (instance == null) {
			instance = new EvvaVioAnalytics();
		}
		return instance;
	}

	public void init() {
		// Each call creates a fresh plugin instance that replaces the earlier one.
		plugin = PluginFactory.getInstance().initPlugin("analytics");
	}
}
