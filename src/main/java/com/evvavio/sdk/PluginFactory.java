/*
 * Keeps a process-wide map from plugin type to class name, read from a properties file in assets,
 * and builds plugins from it by reflection. loadPluginInfo must run before initPlugin, or every
 * type looks unconfigured. Developer parameters come from a second assets file wrapped in
 * SDKParams, and application meta-data comes from the package manager.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取 assets 中的插件列表和开发者参数，并按类型创建插件
 */
public class PluginFactory {
	private static final String PLUGIN_CONFIG = "evvavio_plugin_config.properties";
	private static final String DEVELOPER_CONFIG = "evvavio_developer_config.properties";
	private static PluginFactory instance;
	private Map<String, String> supportedPlugins = new HashMap<String, String>();

	/**
	 * Creates the single shared instance lazily on the first call.
	 */
	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * 插件列表：类型=插件类名，例如 user=com.evvavio.sdk.SolneVioUser
	 */
	public void loadPluginInfo(Context context) {
		// Cleared first so that a reload drops types removed from the file; if the file cannot be
		// read, the map stays empty.
		supportedPlugins.clear();
		Map<String, String> plugins = loadAssetProperties(context, PLUGIN_CONFIG);
		if (plugins != null) {
			supportedPlugins.putAll(plugins);
		}
	}

	public SDKParams getSDKParams(Context context) {
		Map<String, String> configs = loadAssetProperties(context, DEVELOPER_CONFIG);
		// Null when the file is missing or unreadable, so callers must check before use.
		return configs == null ? null : new SDKParams(configs);
	}

	public Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建列表中该类型的插件，未配置或创建失败时返回 null
	 */
	public Object initPlugin(String type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			YHLogger.getInstance().d("no plugin of type " + type);
			return null;
		}
		try {
			// The class needs a public no-argument constructor; a missing class or a failing
			// constructor is logged and gives null.
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			YHLogger.getInstance().e("initPlugin " + className + " failed: " + e);
		}
		return null;
	}

	/**
	 * 插件是否提供名为 methodName 的方法
	 */
	public boolean isSupportMethod(Object plugin, String methodName) {
		if (plugin != null) {
			// Matches on the name alone over public methods, inherited ones included, so overloads
			// count and parameter types are ignored.
			for (Method method : plugin.getClass().getMethods()) {
				if (method.getName().equals(methodName)) {
					return true;
				}
			}
		}
		return false;
	}

	private Map<String, String> loadAssetProperties(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			Map<String, String> map = new HashMap<String, String>();
			// Copies into a plain string map; when a key appears twice in the file, the later line
			// wins.
			for (String key : properties.stringPropertyNames()) {
				map.put(key, properties.getProperty(key));
			}
			return map;
		} catch (Exception e) {
			YHLogger.getInstance().e("read " + name + " failed: " + e.getMessage());
		}
		return null;
	}
}
