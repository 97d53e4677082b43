/*
 * Wraps System.setProperty as a privileged action that returns the key's previous value, or null
 * if it had none.
 */
package com.solnevio.sdk.http;

import java.security.PrivilegedAction;

final class SetPropertyAction implements PrivilegedAction {
	private String key;
	private String value;

	SetPropertyAction(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final Object run() {
		return System.setProperty(key, value);
	}
}
