// Host's part: the example game's activity (on the cocos2d-x stand-in). It creates the SDK's real
// classes, prints every SDK callback and forwards its own lifecycle to YHSDK, nothing more.
package com.evvavio.example;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evvavio.sdk.IYHActivitySDKListener;
import com.evvavio.sdk.InitResult;
import com.evvavio.sdk.YHPayResult;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.verify.UToken;
import com.fenrelia.share.JGShare;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ExampleGameActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YHSDK.getInstance().setSDKListener(new PrintingListener());
        YHSDK.getInstance().init(this);
        JGShare.init(this);
        YHSDK.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YHSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YHSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YHSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YHSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YHSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YHSDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YHSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so Back never finishes the activity as Activity's default would.
        // Only YHSDK.onBackPressed sees it.
        YHSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YHSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YHSDK.getInstance().onSaveInstanceState(outState);
    }

    static void print(String text) {
        System.out.println("[game] " + text);
    }

    static class PrintingListener implements IYHActivitySDKListener {
        public void onResult(int code, String msg) {
            print("onResult " + code + " " + msg);
        }

        public void onInitResult(InitResult result) {
            print("onInitResult");
        }

        public void onLoginResult(String result) {
            print("onLoginResult " + result);
        }

        public void onAuthResult(UToken token) {
            print("onAuthResult suc=" + token.isSuc() + " userID=" + token.getUserID());
        }

        public void onSwitchAccount() {
            print("onSwitchAccount");
        }

        public void onSwitchAccount(String token) {
            print("onSwitchAccount " + token);
        }

        public void onLogout() {
            print("onLogout");
        }

        public void onPayResult(YHPayResult result) {
            print("onPayResult");
        }

        public void onSureQuitResult() {
            print("onSureQuitResult");
        }

        public void onCancelQuitResult() {
            print("onCancelQuitResult");
        }

        public void onKeyDowns(int keyCode, KeyEvent event) {
            print("onKeyDowns " + keyCode);
        }
    }
}
