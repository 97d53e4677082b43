/*
 * Lazily created singleton that builds the download plugin and keeps null when none is configured.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.PluginFactory;

/**
 * download 插件的入口，插件列表中没有该类型时不加载
 */
public class EvvaVioDownload {
	private static EvvaVioDownload instance;
	private Object plugin;

	public static EvvaVioDownload getInstance() {
		if (instance == null) {
			instance = new EvvaVioDownload();
		}
		return instance;
	}

	public void init() {
		// Each call creates a fresh plugin instance that replaces the earlier one.
		plugin = PluginFactory.getInstance().initPlugin("download");
	}
}
