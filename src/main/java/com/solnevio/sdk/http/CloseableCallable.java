/*
 * Runs a subclass's call() and then always closes target in a finally block. If closing throws
 * while ignoreCloseExceptions is false, that IOException propagates.
 */
package com.solnevio.sdk.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * 执行 call() 后关闭 target；ignoreCloseExceptions 时忽略关闭时的异常
 */
abstract class CloseableCallable {
	private Closeable target;
	private boolean ignoreCloseExceptions;

	protected CloseableCallable(Closeable target, boolean ignoreCloseExceptions) {
		this.target = target;
		this.ignoreCloseExceptions = ignoreCloseExceptions;
	}

	protected abstract Object call();

	final Object run() throws IOException {
		try {
			return call();
		} finally {
			try {
				target.close();
			} catch (IOException e) {
				// When call() has already thrown, a propagated close exception replaces the
				// original exception.
				if (!ignoreCloseExceptions) {
					throw e;
				}
			}
		}
	}
}
