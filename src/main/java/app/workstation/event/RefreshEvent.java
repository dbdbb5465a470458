/*
 * Empty marker event; on receiving one, DraftBoxFragment reloads its first page.
 */
package app.workstation.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
