/*
 * WebView download hook that saves each file into the app's external Downloads folder through
 * HttpClient.download, running nothing else itself.
 */
package com.solnevio.sdk.listener;

import android.content.Context;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.solnevio.sdk.http.HttpClient;

import java.io.File;

/**
 * 网页中的下载：文件下载到应用外部存储的 Download 目录
 */
public class PJWebViewDownLoadListener implements DownloadListener {
	private Context context;

	public PJWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// URLUtil builds the name from the URL, Content-Disposition and MIME type; a URL ending in
		// /app.apk with no disposition gives app.apk.
		HttpClient.download(url, new File(dir, URLUtil.guessFileName(url, contentDisposition, mimetype)), null);
	}
}
