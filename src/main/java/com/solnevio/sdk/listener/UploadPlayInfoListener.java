/*
 * Empty defaults, so callers override only onSuccess or onFailure.
 */
package com.solnevio.sdk.listener;

/**
 * 角色信息上报结果
 */
public class UploadPlayInfoListener {
	public void onSuccess(String msg) {
	}

	public void onFailure(String msg) {
	}
}
