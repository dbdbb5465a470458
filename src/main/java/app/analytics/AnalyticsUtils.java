package app.analytics;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Reports a named user action (e.g. "首页_BANNER") to TalkingData.
 */
public class AnalyticsUtils {

    public static void onEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        TCAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
