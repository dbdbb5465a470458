package practice.result.event;

/**
 * EventBus event: the question record with this id was changed on another screen (feedback given),
 * so a result list holding it updates its copy.
 */
public class RecordUpdateEvent {

    public final String recordId;

    public RecordUpdateEvent(String recordId) {
        this.recordId = recordId;
    }
}
