/*
 * Base callback with empty hooks, so subclasses override only what they need; HttpRequestTask
 * calls onStart first and onFinish last.
 */
package com.solnevio.sdk.http;

import org.json.JSONObject;

public class HttpCallback {

	/**
	 * 开始
	 */
	public void onStart(){

	}

	/**
	 * 成功, 可在此更新ui和传递数据
	 * 
	 */
	public void onSuccess(JSONObject result, String msg){

	}

	/**
	 * 失败, 可在此更新ui和给出提示
	 * 
	 */
	public void onFailure(String errorNo, String strMsg){

	}

	/**
	 * 异常
	 */
	public void onExcetion(String msg){

	}

	/**
	 * 结束
	 */
	public void onFinish(){

	}

}
