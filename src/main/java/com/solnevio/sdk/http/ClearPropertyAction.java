/*
 * Wraps System.clearProperty as a privileged action that removes the key and returns its previous
 * value, or null.
 */
package com.solnevio.sdk.http;

import java.security.PrivilegedAction;

final class ClearPropertyAction implements PrivilegedAction {
	private String key;

	ClearPropertyAction(String key) {
		this.key = key;
	}

	@Override
	public final Object run() {
		return System.clearProperty(key);
	}
}
