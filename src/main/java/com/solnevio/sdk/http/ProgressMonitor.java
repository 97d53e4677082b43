/*
 * Polls a growing file on its own thread and reports its size to the owning DownloadTask as a
 * percentage of the expected total.
 */
package com.solnevio.sdk.http;

import android.os.AsyncTask;

import java.io.File;

final class ProgressMonitor extends Thread {
	private DownloadTask task;
	private File file;
	private long totalLength;

	ProgressMonitor(DownloadTask task, File file, long total) {
		super();
		this.task = task;
		this.file = file;
		this.totalLength = total;
	}

	@Override
	public final void run() {
		// 无长度时不计算进度；下载失败时任务结束即停止
		while (totalLength > 0 && task.getStatus() != AsyncTask.Status.FINISHED) {
			// Integer percent: 512 of 2048 bytes gives 25. Multiplying before dividing keeps small
			// ratios from rounding down to 0.
			int progress = (int) (file.length() * 100 / totalLength);
			// Reports at most about once a second, timed against the task's startTime, except that
			// 100 is always sent.
			if ((System.currentTimeMillis() - task.startTime >= 1000)
					|| progress == 100) {
				task.updateProgress(progress);
				task.startTime = System.currentTimeMillis();
			}
			if (progress == 100) {
				break;
			}
			try {
				this.interrupt();
			} catch (Exception e) {
			}
		}
	}

}
