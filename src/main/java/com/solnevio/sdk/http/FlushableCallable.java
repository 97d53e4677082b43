/*
 * Runs call() and then flushes target in a finally block. A flush IOException always propagates
 * and replaces any exception thrown by call().
 */
package com.solnevio.sdk.http;

import java.io.Flushable;
import java.io.IOException;

/**
 * 执行 call() 后刷新 target
 */
abstract class FlushableCallable {
	private Flushable target;

	protected FlushableCallable(Flushable target) {
		this.target = target;
	}

	protected abstract Object call();

	final Object run() throws IOException {
		try {
			return call();
		} finally {
			target.flush();
		}
	}
}
