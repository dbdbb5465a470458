package h.e.e.a;

import app.core.main.module.message.server.ServerConfig;

/**
 * Stand-in for an outside message SDK that SaasApplication.initSdks() configures last with its
 * ServerConfig, and that the survey could not identify (minified name, no other caller). It keeps the
 * configuration it was given; it does no other work.
 */
public final class a_2 {
    private static ServerConfig config;

    private a_2() {
    }

    public static void b(ServerConfig serverConfig) {
        config = serverConfig;
    }
}
