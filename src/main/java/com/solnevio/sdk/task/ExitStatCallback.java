/*
 * Forwards the result of the exit-statistics HTTP request to the listener held by the owning
 * ExitStatSender, after the base HttpCallback handling has run.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.http.HttpCallback;

import org.json.JSONObject;

final class ExitStatCallback extends HttpCallback {  
	private ExitStatSender sender;
	ExitStatCallback(ExitStatSender exitStatSender) {
		super();
	    this.sender = exitStatSender;
	}
	
	
	
	@Override
	public void onSuccess(JSONObject json,String msg) {
        super.onSuccess(json,msg);
        if(sender.listener != null){
        	sender.listener.onSuccess(msg);
        }
        
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if(sender.listener != null){
        	sender.listener.onFailure(msg);
        }
        
    }

    /**
     * A thrown exception reaches the listener through onFailure, just as a server-reported error
     * does, so the listener cannot tell the two apart.
     */
    @Override
    public void onExcetion(String msg) {
        super.onExcetion(msg);
        if(sender.listener != null){
        	sender.listener.onFailure(msg);
        }
    }
}
