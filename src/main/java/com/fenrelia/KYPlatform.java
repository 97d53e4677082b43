package com.fenrelia;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands results back to the game's scripts through the cocos2d-x engine.
 */
public class KYPlatform {
    public static final String TAG = "KYPlatform";

    // 结果以 {"code":code,"text":text} 交给脚本的全局函数
    public static void callback(int code, String text) {
        // A null text leaves the "text" key out of the JSON. put throws only for non-finite
        // numbers, so the catch is not expected to run.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The name must match a global function defined in the game's scripts.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("KYPlatformCallback", json.toString());
    }
}
