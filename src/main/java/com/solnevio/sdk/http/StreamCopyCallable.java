/*
 * Copies an input stream to an output stream in chunks of the request's bufferSize, as a
 * CloseableCallable over the given target. After each chunk it adds to the request's byte total
 * and notifies its progress.
 */
package com.solnevio.sdk.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamCopyCallable extends CloseableCallable {
	private HttpRequest request;
	private InputStream input;
	private OutputStream output;

	StreamCopyCallable(HttpRequest request, Closeable target,
			boolean ignoreCloseExceptions, InputStream input,
			OutputStream output) {
		super(target, ignoreCloseExceptions);
		this.request = request;
		this.input = input;
		this.output = output;
	}

	@Override
	public final Object call() {
		try {
			return execute();
		} catch (Throwable thrown) {
			// Rethrows an IOException or any other failure unwrapped, which call could not
			// otherwise throw without declaring it.
			throw sneakyThrow(thrown);
		}
	}

	private HttpRequest execute() throws IOException {
		final byte[] buffer = new byte[request.bufferSize];
		int size;
		while ((size = input.read(buffer)) != -1) {
			output.write(buffer, 0, size);

			// Adds the bytes actually read, so a final partial chunk of 300 bytes adds 300 rather
			// than the buffer size.
			request.totalWritten += size;
			request.progress.onProgress();
		}
		return request;
	}

	// 不声明受检异常而原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
