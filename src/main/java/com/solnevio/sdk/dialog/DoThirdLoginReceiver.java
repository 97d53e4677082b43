/*
 * Relays a third-party login broadcast to a MainDialog: the intent's username and a third-party
 * flag go into shared Consts fields, then its token is handed to loginWithToken.
 */
package com.solnevio.sdk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnevio.sdk.Consts;

public class DoThirdLoginReceiver extends BroadcastReceiver
{
  private MainDialog dialog;

  public DoThirdLoginReceiver(MainDialog dialog)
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
    this.dialog.loginWithToken(token);
  }
}
