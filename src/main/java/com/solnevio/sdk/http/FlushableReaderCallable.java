/*
 * Copies a reader into a writer through the given HttpRequest's copy method, as a
 * FlushableCallable built around the flush target; call returns that request.
 */
package com.solnevio.sdk.http;

import java.io.Flushable;
import java.io.Reader;
import java.io.Writer;

final class FlushableReaderCallable extends FlushableCallable {
	private HttpRequest request;
	private Reader reader;
	private Writer writer;

	FlushableReaderCallable(HttpRequest request, Flushable target,
			Reader reader, Writer writer) {
		super(target);
		this.request = request;
		this.reader = reader;
		this.writer = writer;
	}

	@Override
	protected final Object call() {
		return execute();
	}

	private HttpRequest execute() {
		return request.copy(reader, writer);
	}
}
