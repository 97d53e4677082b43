/*
 * Reads a BufferedReader to its end and appends every character to an Appendable, in chunks sized
 * by the request's bufferSize, as a CloseableCallable over the given target.
 */
package com.solnevio.sdk.http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.nio.CharBuffer;

final class ReaderAppendCallable extends CloseableCallable {
	private HttpRequest request;
	private BufferedReader reader;
	private Appendable appendable;

	ReaderAppendCallable(HttpRequest request, Closeable target,
			boolean ignoreCloseExceptions, BufferedReader reader,
			Appendable appendable) {
		super(target, ignoreCloseExceptions);
		this.request = request;
		this.reader = reader;
		this.appendable = appendable;
	}

	@Override
	public final Object call() {
		try {
			return execute();
		} catch (Throwable thrown) {
			// Rethrows any failure, including a checked IOException, without wrapping it, so call
			// needs no throws clause.
			throw sneakyThrow(thrown);
		}
	}

	private HttpRequest execute() throws IOException {
		int capacity = request.bufferSize;
		CharBuffer buffer = CharBuffer.allocate(capacity);
		int read;
		while ((read = reader.read(buffer)) != -1) {
			// The read advanced the buffer's position; rewinding lets append take characters 0 to
			// read, and the second rewind readies the buffer for the next read.
			buffer.rewind();
			appendable.append(buffer, 0, read);
			buffer.rewind();
		}
		return request;
	}

	// 不声明受检异常而原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
