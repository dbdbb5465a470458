package app.core.main.module.message.server;

import android.content.Context;

/** The server settings handed to the message SDK when the app starts. */
public class ServerConfig {
    private final Context context;
    private final String host;

    private ServerConfig(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    public static ServerConfig create(Context context) {
        return new ServerConfig(context.getApplicationContext(), app.api.request.ServerConfig.getStudyUrls()[0]);
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }
}
