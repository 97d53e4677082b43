// Stand-in for the DataEye tracking SDK's event points: events go to DCTrackingAgent.events.
package com.dataeye.tracking.sdk.trackingAPI;

import java.util.Map;
import java.util.TreeMap;

public class DCTrackingPoint {

    public static void login(String accountId) {
        DCTrackingAgent.events.add("login:" + accountId);
    }

    public static void setEffectPoint(String name, Map<String, String> values) {
        DCTrackingAgent.events.add(name + ":" + new TreeMap<String, String>(values));
    }
}
