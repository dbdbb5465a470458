/*
 * Provides one shared OkHttpClient for uploads, derived from the HttpCore client with a 50-second
 * write timeout; Holder creates it on first access.
 */
package app.upload.task;

import com.pingan.common.core.http.core.HttpCore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class UploadHttpClient {

    public OkHttpClient client;

    public static final String tag = "UploadHttpClient";

    public UploadHttpClient() {
        if (null == client) {
            // newBuilder copies the base client's settings and shares its connection pool,
            // changing only the write timeout.
            client = HttpCore.getInstance().getOkHttpClient().newBuilder().writeTimeout(50, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static class Holder{
        public static UploadHttpClient INSTANCE=new UploadHttpClient();
    }

}
