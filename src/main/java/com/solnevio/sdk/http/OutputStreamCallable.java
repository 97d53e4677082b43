/*
 * Streams the given HttpRequest's response into an output stream through its receive method, as a
 * CloseableCallable over the given target; call returns the request.
 */
package com.solnevio.sdk.http;

import java.io.Closeable;
import java.io.OutputStream;

final class OutputStreamCallable extends CloseableCallable {
	private HttpRequest request;
	private OutputStream output;

	OutputStreamCallable(HttpRequest request, Closeable target,
			boolean ignoreCloseExceptions, OutputStream output) {
		super(target, ignoreCloseExceptions);
		this.request = request;
		this.output = output;
	}

	@Override
	protected final Object call() {
		return execute();
	}

	private HttpRequest execute() {
		return request.receive(output);
	}
}
