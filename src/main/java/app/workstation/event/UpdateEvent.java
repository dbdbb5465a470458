/*
 * Empty marker event with no fields; its type alone carries meaning.
 */
package app.workstation.event;

public class UpdateEvent {


    public UpdateEvent() {
    }
}
