// Host's part: the example game's application listener, named by the manifest's
// EVVAVIO_Game_Application meta-data; it prints the application callbacks YHSDK forwards.
package com.evvavio.example;

import android.content.Context;
import android.content.res.Configuration;

import com.evvavio.sdk.IApplicationListener;

public class ExampleGameApplication implements IApplicationListener {

    public void onProxyAttachBaseContext(Context context) {
        ExampleGameActivity.print("application attachBaseContext");
    }

    public void onProxyCreate() {
        ExampleGameActivity.print("application onCreate");
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {
        ExampleGameActivity.print("application onConfigurationChanged");
    }
}
