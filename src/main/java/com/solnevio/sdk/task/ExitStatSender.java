/*
 * Reports a player's role details to a statistics endpoint and builds a styled loading dialog.
 * report() turns the RoleInfo into request parameters, adds the current user's token and hands
 * them to HttpClient. The response comes back through ExitStatCallback, which reads this sender's
 * listener field. The two static showProgressDialog overloads share setup: they pick a window
 * type, show the dialog, then inflate the layout and start its animation. The overload with a
 * message also sets the text, and only the other overload guards show().
 */
package com.solnevio.sdk.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.RoleInfo;
import com.solnevio.sdk.http.HttpClient;
import com.solnevio.sdk.listener.UploadPlayInfoListener;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class ExitStatSender implements ExitReporter {
	
	private RoleInfo roleInfo;
	/**
	 * Package-private so ExitStatCallback can read it. It may be null, and the callback checks for
	 * that before each call.
	 */
	UploadPlayInfoListener listener;
    public ExitStatSender() {
    }
	
	public static ProgressDialog showProgressDialog(Context ctx, String msg, boolean cancelable) {
    	
    	ProgressDialog progressDialog = new ProgressDialog(ctx, ResourceUtils.getStyleId(ctx,"LoadingDialog"));
    	// The window type depends on the API level: level 19 and above uses TYPE_TOAST, and older
    	// releases use TYPE_PHONE.
    	if (Build.VERSION.SDK_INT >= 19)
    		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        else
        	progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);

    	progressDialog.show();
        // The content view is set after show(), and the findViewById lookups below search this
        // layout. If the layout lacks iv_loading or tv_progressbar_message, the casts or calls
        // that follow fail.
        progressDialog.setContentView(ResourceUtils.getLayoutId(ctx,"pj_layout_progressbar"));
        
        // 启动动画
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView)
        		progressDialog.findViewById(ResourceUtils.getViewId(ctx,"iv_loading"))).getBackground();
        animationDrawable.start();
        
        // 设置消息文本
        TextView textView = (TextView) progressDialog.findViewById(ResourceUtils.getViewId(ctx,"tv_progressbar_message"));
        textView.setText(msg);
        
        progressDialog.setCancelable(cancelable);
        
        return progressDialog;
    }
	
	public ExitStatSender(RoleInfo roleInfo,UploadPlayInfoListener listener) {
        this.roleInfo = roleInfo;
        this.listener = listener;
    }

    @Override
    public final void report() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("roleName", roleInfo.getRoleName());
        // Numeric values become strings by concatenation, so a level of 12 is sent as "12". The
        // key name "roleLever" is what the request carries.
        params.put("roleLever", roleInfo.getRoleLevel() + "");
        params.put("roleServer", roleInfo.getRoleServer());
        params.put("roleMoney", roleInfo.getRoleMoney() + "");
        params.put("extra", "");
        // The token is looked up for whichever user Consts.CUR_USERNAME names when report() runs.
        params.put("token", AccountUtils.getToken(Consts.CUR_USERNAME));
        HttpClient.request("https://stats.sdk.example/stat/exit.do", params, new ExitStatCallback(this));
    }

    /**
     * 显示只有动画的提示框
     */
    public static ProgressDialog showProgressDialog(Context ctx, boolean cancelable) {
    	
    	ProgressDialog progressDialog = new ProgressDialog(ctx, ResourceUtils.getStyleId(ctx,"LoadingDialog"));
    	
    	if (Build.VERSION.SDK_INT >= 19)
    		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        else
        	progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
    	
    	// A dialog is not shown for an Activity that is already finishing, and any exception from
    	// show() is only printed. In both cases the method still goes on to set the layout and
    	// return the dialog.
    	try {
    		if(ctx instanceof Activity) {
    			if(!((Activity) ctx).isFinishing()) {
    				progressDialog.show();
    			}
    		} else {
    			progressDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
        progressDialog.setContentView(ResourceUtils.getLayoutId(ctx,"pj_layout_progressbar"));

        // 启动动画
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) progressDialog.findViewById(ResourceUtils.getViewId(ctx,"iv_loading")))
        		.getBackground();
        animationDrawable.start();

        progressDialog.setCancelable(cancelable);

        return progressDialog;
    }
}
