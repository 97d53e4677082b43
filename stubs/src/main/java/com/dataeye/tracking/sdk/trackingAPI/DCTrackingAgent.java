// Stand-in for the DataEye tracking SDK (an outside analytics service): it keeps what it is told
// in `events` and hands out one UID per install, kept in the app's preferences.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DCTrackingAgent {
    /** Every call it was told, as "name:argument", in order. */
    public static final List<String> events = new ArrayList<String>();

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        events.add("init:" + appId + "," + channelId);
    }

    public static void resume(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void pause(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static String getUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dc_tracking", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
