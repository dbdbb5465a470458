package app.net.http.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Opens HTTPS connections through the given socket factory and, when one is given, host name
 * verifier (null keeps the default verifier).
 */
public class SslConnectionFactory {

    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory socketFactory;

    public SslConnectionFactory(HostnameVerifier hostnameVerifier, SSLSocketFactory socketFactory) {
        this.hostnameVerifier = hostnameVerifier;
        this.socketFactory = socketFactory;
    }

    @SuppressWarnings("deprecation")
    public void apply(OkHttpClient.Builder builder) {
        if (socketFactory != null) {
            builder.sslSocketFactory(socketFactory);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
    }
}
