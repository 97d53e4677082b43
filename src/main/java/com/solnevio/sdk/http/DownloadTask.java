/*
 * Downloads a URL into a target file in the background. The body is written to a sibling .tmp file
 * while a ProgressMonitor thread reports how far it has grown, and on success the temp file is
 * renamed onto the target. startTime is shared with that monitor, which reads and resets it to
 * space out progress reports.
 */
package com.solnevio.sdk.http;

import android.os.AsyncTask;

import java.io.File;

public final class DownloadTask extends AsyncTask<Void, Integer, File> {
	/**
	 * Package-private so ProgressMonitor can read and reset it between reports.
	 */
	long startTime;
	private File targetFile;
	private String url;
	private AdPopRecordApi listener;

	public DownloadTask(String url, File targetFile, AdPopRecordApi listener) {
		super();
		this.url = url;
		this.targetFile = targetFile;
		this.listener = listener;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	protected final File doInBackground(Void... params) {
		return downloadFile();
	}
	private File downloadFile() {
		try {

			HttpRequest request = HttpRequest.get(url).connectTimeout(30000).readTimeout(30000);
			if (request.ok()) {
				long total = request.contentLength();
				// Compares sizes only: an existing file whose length equals the reported content
				// length is treated as complete and its body is never read.
				if (targetFile.length() == total) {// 目标文件已存在直接返回
					publishProgress(100);
					return targetFile;
				}
				File dir = targetFile.getParentFile();
				dir.mkdirs();
				// Writing to a .tmp file keeps a partial download from ever sitting at the target
				// path.
				File tempFile = new File(dir, targetFile.getName() + ".tmp");
				if (tempFile.exists()) {
					tempFile.delete();
				}
				tempFile.createNewFile();
				new ProgressMonitor(this, tempFile, total).start();
				request.receive(tempFile);
				// Returning the temp file rather than the target tells onPostExecute that it must
				// rename it.
				return tempFile;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null covers both a non-OK status and any exception.
		return null;
	}

	// 供 ProgressMonitor 线程发布下载进度
	void updateProgress(int progress) {
		publishProgress(progress);
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (listener != null) {
		}
	}

	@Override
	protected final void onPostExecute(File result) {
		super.onPostExecute(result);
		if (result == null) {
			// 下载失败
			if (listener != null) {
			}
		} else {
			// A reference comparison that is true only on the fresh-download path, because the
			// already-complete path returns targetFile itself.
			if (targetFile != result) {
				result.renameTo(targetFile);
			}
			if (listener != null) {
			}
		}
	}
}
