/*
 * Size configuration whose constructors take a float size, defaulting to zero.
 */
package app.ui.config;

public class DimenConfig {

    public DimenConfig() {
        this(0.0F);
    }

    public DimenConfig(float size) {
    }
}
