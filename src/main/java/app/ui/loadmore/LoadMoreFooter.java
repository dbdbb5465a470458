/*
 * Concrete load-more footer that keeps LoadMoreBinder's behaviour unchanged.
 */
package app.ui.loadmore;

public final class LoadMoreFooter extends LoadMoreBinder {

}
