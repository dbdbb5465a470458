package app.net.http.core;

/**
 * Settings of the HTTP client. The static ones apply to every client built afterwards.
 */
public class HttpConfig {

    /** Directory name for cached responses; this client answers every request from the network. */
    public static String cachePath = "KJCache";

    /** Connect and read timeout in milliseconds. */
    public static int timeout = 10000;

    /** How long a cached response may be served; 0 = never from the cache. */
    public int cacheTime = 0;

    /** Network layer with its own TLS settings; null = the platform default. */
    public ClientAdapter network;
}
