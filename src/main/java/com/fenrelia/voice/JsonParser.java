/*
 * Joins the first candidate word of each ws entry into one string.
 */
package com.fenrelia.voice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of an iFlytek dictation result.
 */
public class JsonParser {

    // 拼接 ws[i].cw[0].w
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Takes only cw[0]; ws [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello".
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // Bad JSON returns the words joined before the error, or an empty string.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
