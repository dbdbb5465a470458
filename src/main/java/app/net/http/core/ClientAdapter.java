package app.net.http.core;

import okhttp3.OkHttpClient;

/**
 * Network layer that applies a connection factory's TLS settings to the HTTP client.
 */
public class ClientAdapter {

    private final SslConnectionFactory connectionFactory;

    public ClientAdapter(SslConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void apply(OkHttpClient.Builder builder) {
        connectionFactory.apply(builder);
    }
}
