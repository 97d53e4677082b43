/*
 * Holds one ConfigurationBean in data, exposed read-only through getData.
 */
package com.solnevio.sdk.http.response;

import com.solnevio.sdk.bean.ConfigurationBean;

public class ConfigurationResponse {
	private ConfigurationBean data;

	public ConfigurationBean getData() {
		return data;
	}
}
