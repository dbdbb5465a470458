package app.group.event;

/**
 * 资料阅读时长：资料 id 和秒数
 */
public class NamedIdEvent {
    private final String libraryId;
    private final long seconds;

    public NamedIdEvent(String libraryId, long seconds) {
        this.libraryId = libraryId;
        this.seconds = seconds;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public long getSeconds() {
        return seconds;
    }
}
