package com.solnevio.sdk.http;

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
		while (true) {
			int progress = (int) (file.length() * 100 / totalLength);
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
