/*
 * Wraps the string map of developer settings with typed read helpers.
 */
package com.evvavio.sdk;

import java.util.Map;

/**
 * 开发者参数（assets 中的配置文件），键不存在时 getInt 为 0，getString 为 null。
 */
public class SDKParams {
	private Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	public int getInt(String key) {
		String value = configs.get(key);
		// Trims first, so " 42 " gives 42; text that is not a number throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public boolean getBoolean(String key) {
		// True only for "true" in any case; a missing key or any other text gives false.
		return Boolean.parseBoolean(configs.get(key));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : configs.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
		}
		return sb.toString();
	}
}
