/*
 * Adds nothing to ContextProvider, so implementers only supply getContext.
 */
package app.practice.callback;

public interface ContextSource extends ContextProvider {}
