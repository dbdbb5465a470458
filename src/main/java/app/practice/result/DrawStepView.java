/*
 * Empty interface that DrawController implements so the presenter can hold it.
 */
package app.practice.result;

public interface DrawStepView {

}
