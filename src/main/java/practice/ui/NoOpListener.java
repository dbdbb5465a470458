package practice.ui;

/**
 * Implements both callbacks as empty methods for callers that need a listener but ignore its
 * events.
 */
public class NoOpListener implements h.l.a.b_2 {
    @Override
    public void a() {

    }

    @Override
    public void c() {

    }
}
