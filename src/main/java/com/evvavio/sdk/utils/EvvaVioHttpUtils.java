/*
 * Builds a GET URL from a base address and URL-encoded parameters, then reads the whole response
 * body as UTF-8 text.
 */
package com.evvavio.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class EvvaVioHttpUtils {

	/**
	 * GET 请求，参数拼在地址后面，返回应答内容
	 */
	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		// Uses & when the base already has a query, so a?x=1 plus {k: v} gives a?x=1&k=v.
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			separator = '&';
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
		// Connecting and reading each time out after ten seconds, and the timeout is thrown to the
		// caller.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// An error status makes getInputStream throw, so a failed reply reaches the caller as
			// an IOException.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on failure, releasing the connection either way.
			connection.disconnect();
		}
	}
}
