/*
 * Copies a BufferedReader into a Writer through the request's copy method, as a CloseableCallable
 * over the given target; call returns the request.
 */
package com.solnevio.sdk.http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Writer;

final class ReaderWriterCallable extends CloseableCallable {
	private HttpRequest request;
	private BufferedReader reader;
	private Writer writer;

	ReaderWriterCallable(HttpRequest request, Closeable target,
			final boolean ignoreCloseExceptions, BufferedReader reader,
			Writer writer) {
		super(target, ignoreCloseExceptions);
		this.request = request;
		this.reader = reader;
		this.writer = writer;
	}

	@Override
	public final Object call() {
		return execute();
	}

	private HttpRequest execute() {
		return request.copy(reader, writer);
	}
}
