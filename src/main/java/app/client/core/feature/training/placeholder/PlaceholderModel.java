/*
 * Declares an empty public class with no fields or methods.
 */
package app.client.core.feature.training.placeholder;

public class PlaceholderModel {}
