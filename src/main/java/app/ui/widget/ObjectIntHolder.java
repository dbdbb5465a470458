package app.ui.widget;

/**
 * Pairs an arbitrary value with an int code, which is what getItemType returns.
 */
public class ObjectIntHolder implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public int code;
    public Object value;

    public ObjectIntHolder(Object value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public int getItemType() {
        return this.code;
    }

}
