package app.config.component;

import h.b.a.a.g_2;

/**
 * Creates a named logger for each subclass.
 */
public abstract class LoggerComponent {

    public final g_2 logger;

    public LoggerComponent(String name) {
        logger = g_2.a(name);
    }


}
