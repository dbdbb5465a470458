/*
 * Shared singleton component backed by the preferences store named core.
 */
package app.config.component;

public class CoreComponent extends LoggerComponent {

    public static final CoreComponent INSTANCE = new CoreComponent();

    public CoreComponent() {
        super("core");
    }

}
