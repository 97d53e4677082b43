// Stand-in for iFlytek's speech service entry: keeps the init params (e.g. "appid=...").
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    static String params;

    public static SpeechUtility createUtility(Context context, String params) {
        SpeechUtility.params = params;
        return new SpeechUtility();
    }
}
