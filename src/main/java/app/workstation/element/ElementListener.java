/*
 * Callback contract for hearing about field element clicks and value changes.
 */
package app.workstation.element;

public interface ElementListener {
    void onElementClicked(FieldElement element);
    void onElementUpdated(FieldElement element);
}
