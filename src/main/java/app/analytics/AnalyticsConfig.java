package app.analytics;

/**
 * How much the practice screens report to analytics: 0 reports nothing, higher levels report more
 * detail (1 = page events, 2 = also item taps).
 */
public class AnalyticsConfig {

    public static int level = 1;
}
