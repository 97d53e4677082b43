/*
 * Fluent wrapper over one HttpURLConnection. get or post opens the connection and sets the method,
 * chained setters set timeouts, form writes the body, and ok, contentLength, body and receive read
 * the response. Each read or write step passes its streams, and this request, to a helper callable
 * and calls run(). Calls must keep HttpURLConnection's order: timeouts and form come before
 * anything that reads the response, because reading the response sends the request.
 */
package com.solnevio.sdk.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 基于 HttpURLConnection 的请求；读写都经 CloseableCallable、FlushableCallable 的子类完成
 */
public class HttpRequest {
	/**
	 * Size of every buffered reader and stream created here; 8192 by default.
	 */
	int bufferSize = 8192;
	long totalWritten;
	/**
	 * Starts as a no-op, so the field is non-null unless reassigned.
	 */
	Progress progress = new Progress() {
		@Override
		public void onProgress() {
		}
	};
	private HttpURLConnection connection;

	interface Progress {
		void onProgress();
	}

	/**
	 * openConnection does not connect yet. The socket opens on the first stream or response-code
	 * request, so settings chained after construction still apply.
	 */
	private HttpRequest(String url, String method) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
	}

	public static HttpRequest get(String url) throws IOException {
		return new HttpRequest(url, "GET");
	}

	public static HttpRequest post(String url) throws IOException {
		return new HttpRequest(url, "POST");
	}

	public HttpRequest connectTimeout(int timeout) {
		connection.setConnectTimeout(timeout);
		return this;
	}

	public HttpRequest readTimeout(int timeout) {
		connection.setReadTimeout(timeout);
		return this;
	}

	/**
	 * 以 application/x-www-form-urlencoded 发送参数
	 */
	public HttpRequest form(Map<String, String> values) throws IOException {
		// Joins key=value pairs with &, URL-encoding both sides as UTF-8 in the map's iteration
		// order. For example, name "a b" and n "1&2" give name=a+b&n=1%262.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// String.valueOf turns a null value into the text "null".
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		// setDoOutput must be set before getOutputStream is called.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		Writer writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
		// The writer is passed as the Flushable, so run flushes the encoded text to the connection
		// even if the copy step throws.
		new FlushableReaderCallable(this, writer, new StringReader(sb.toString()), writer).run();
		return this;
	}

	public boolean ok() throws IOException {
		// Only 200 counts as ok; 201 or 204 return false. getResponseCode sends the request if it
		// has not gone yet.
		return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	public long contentLength() {
		// Returns -1 when the response has no Content-Length header.
		return connection.getContentLengthLong();
	}

	public String body() throws IOException {
		// Decodes as UTF-8 whatever charset the server declares. getInputStream throws IOException
		// for error status codes, so body() fails instead of returning an error page.
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), bufferSize);
		StringWriter writer = new StringWriter();
		// The helper collects the text into the StringWriter, so the whole body is held in memory
		// before it is returned.
		new ReaderWriterCallable(this, reader, true, reader, writer).run();
		return writer.toString();
	}

	public HttpRequest receive(File file) throws IOException {
		OutputStream output = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
		return (HttpRequest) new OutputStreamCallable(this, output, false, output).run();
	}

	public HttpRequest receive(OutputStream output) {
		try {
			InputStream input = new BufferedInputStream(connection.getInputStream(), bufferSize);
			// The cast requires the helper's call() to return an HttpRequest; any other object
			// raises ClassCastException.
			return (HttpRequest) new StreamCopyCallable(this, input, false, input, output).run();
		} catch (IOException e) {
			// IOException is wrapped in UncheckedIOException, so this overload declares no checked
			// exception; callers read the cause from getCause().
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Same unchecked wrapping as receive(OutputStream), and the caller's reader gets an extra
	 * BufferedReader of bufferSize chars.
	 */
	public HttpRequest copy(Reader reader, Writer writer) {
		try {
			BufferedReader input = new BufferedReader(reader, bufferSize);
			return (HttpRequest) new ReaderAppendCallable(this, input, false, input, writer).run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
