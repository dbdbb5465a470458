/*
 * Handles the practice screen's more button by building a new MoreMenuDialog on every click and
 * storing it in the activity's moreMenuDialog field. It places the dialog as a drop-down directly
 * below the title bar. The menu callback and the dismiss listener both get the activity, and the
 * callback later dismisses through that same field. After showing, the title's right button
 * switches to its pressed icon.
 */
package app.practice.listener;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;

public class PracticeMoreClickListener implements View.OnClickListener {
    public final PracticeActivity activity;

    public PracticeMoreClickListener(PracticeActivity pageFrom) {
        this.activity = pageFrom;
    }

    @Override
    public void onClick(View v) {
        Window w;
        WindowManager.LayoutParams lp;
        this.activity.moreMenuDialog = new MoreMenuDialog(this.activity, new PracticeMenuCallback(this.activity));
        this.activity.moreMenuDialog.setOnDismissListener(new PracticeMoreMenuDismissListener(this.activity));
        w = this.activity.moreMenuDialog.getWindow();
        lp = w.getAttributes();
        Display disp = this.activity.getWindowManager().getDefaultDisplay();
        //去掉Dialog上面的横线
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestFeature works only before the dialog's content is installed, so it must stay
        // ahead of show().
        w.requestFeature(Window.FEATURE_NO_TITLE);
        //放置在顶部
        w.setGravity(Gravity.TOP);
        w.getDecorView().setPadding(0, 0, 0, 0);
        View titlebar = this.activity.findViewById(R.id.titlebar_layout);
        int dialogHeight = this.activity.findViewById(android.R.id.content).getHeight();
        int[] location = new int[2];
        titlebar.getLocationInWindow(location);
        lp.x = 0;//设置横坐标 相对于屏幕左边
        // y is the title bar's bottom edge in window coordinates; a title bar at y=72 with height
        // 144 puts the dialog top at 216.
        lp.y = location[1] + titlebar.getHeight() - 0;//相对于屏幕顶部
        lp.width = disp.getWidth();
        // Height fills the content area below the title bar: a 2000px content view and a 144px
        // title bar give 1856px.
        lp.height = dialogHeight - titlebar.getHeight();
        w.setAttributes(lp);
        this.activity.moreMenuDialog.show();
        this.activity.findViewById(R.id.title_right).setBackgroundResource(R.drawable.icon_practice_more_pressed);
    }
}
