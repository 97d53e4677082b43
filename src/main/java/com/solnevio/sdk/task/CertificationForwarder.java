package com.solnevio.sdk.task;

import android.text.TextUtils;

import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.listener.CertificationListener;
import com.solnevio.sdk.utils.AccountUtils;

import org.json.JSONObject;

/**
 * Bridges a certification result back to LoginCertificationTask, keeping the user and server
 * result from the original request so they can be handed on after success.
 */
final class CertificationForwarder implements CertificationListener {
	
	private LoginCertificationTask task;
	private UserBean user;
	private JSONObject result;
	
	
	CertificationForwarder(LoginCertificationTask task, UserBean user, JSONObject result) {
		this.task = task;
		this.user = user;
		this.result = result;
	}

	@Override
	public final void onSuccess() {
		task.handleCertified(user, result);
	}

	@Override
	public final void onFail(String msg) {	
		
		// With no listener set, a failure is dropped silently and no message is shown.
		if (task.parent.listener != null) {
			
			// Only shows a message when one was given.
			if(!TextUtils.isEmpty(msg)){
				AccountUtils.showMessage(msg);
			}
			
			task.parent.listener.onFailure();
		}
		
	    
	}

}
