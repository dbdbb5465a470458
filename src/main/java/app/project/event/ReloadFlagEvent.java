package app.project.event;

/**
 * 是否重新加载
 */
public class ReloadFlagEvent {
    private final boolean reload;

    public ReloadFlagEvent(boolean reload) {
        this.reload = reload;
    }

    public boolean isReload() {
        return reload;
    }
}
