package app.ui.widget;

/**
 * Pairs an arbitrary value with an int code, which is what OooO00o returns.
 */
public class ObjectIntHolder implements c.a.a.a.a.h.a_2 {
    public int code;
    public Object value;

    public ObjectIntHolder(Object value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public int OooO00o() {
        return this.code;
    }

}
