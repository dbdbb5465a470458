// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata.TCAgent), which is not served.
// Analytics is a host service: the calls are accepted and the page reports are only kept in memory.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {
    public static boolean LOG_ON = false;

    /** Pages started and not yet ended, in start order. */
    public static final List<String> openPages = new ArrayList<>();

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onPageStart(Context context, String pageName) {
        openPages.add(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        openPages.remove(pageName);
    }

    /** Events reported, in order. */
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
