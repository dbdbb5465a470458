/*
 * Keeps the like-users activity passed at construction in a final field, in a type declared as an
 * XRecyclerView loading listener.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.PracticeLikeUsersActivity;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

public class LikeUsersLoadListener implements XRecyclerView.LoadingListener {

    public final PracticeLikeUsersActivity activity;

    public LikeUsersLoadListener(PracticeLikeUsersActivity likeUsersActivity) {
        activity = likeUsersActivity;
    }

}
