/*
 * SVGA player callback whose two overridden methods do nothing.
 */
package practice.ui;

public class NoOpListener implements com.opensource.svgaplayer.SVGACallback {
    @Override
    public void a() {

    }

    @Override
    public void c() {

    }
}
