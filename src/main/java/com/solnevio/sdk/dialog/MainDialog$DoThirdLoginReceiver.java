package com.solnevio.sdk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnevio.sdk.Consts;

public class MainDialog$DoThirdLoginReceiver extends BroadcastReceiver
{
  private MainDialog dialog;

  public MainDialog$DoThirdLoginReceiver(MainDialog dialog)
  {
	this.dialog = dialog;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String username = intent.getStringExtra("username");
    Consts.LOGIN_USERNAME = username;
    Consts.IS_THIRD_PART = true;
    String token = intent.getStringExtra("token");
    MainDialog.access$3900(this.dialog, token);
  }
}
