/*
 * Callback given the adapter position of a comment whose deletion the owner confirmed.
 */
package app.comment.adapter;

public interface ItemDeleteListener {
    void onDeleteAt(int position);
}
