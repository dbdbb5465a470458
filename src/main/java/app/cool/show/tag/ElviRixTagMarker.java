/*
 * Empty class declaring no fields, methods or constructors.
 */
package app.cool.show.tag;

public class ElviRixTagMarker {
}
