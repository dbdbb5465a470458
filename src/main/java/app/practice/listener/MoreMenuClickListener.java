/*
 * Opens the more-menu dialog as a panel directly below the activity's title bar. Each click
 * creates a fresh dialog, stores it on the activity and attaches a dismiss listener that resets
 * the more icon. The window is undimmed, has no title, is aligned to the top and has no padding.
 * It is then sized to the full display width and to the content height minus the title bar, and
 * the more icon switches to its pressed image.
 */
package app.practice.listener;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;

public class MoreMenuClickListener implements View.OnClickListener {
    public final PracticeMissionActivity activity;

    public MoreMenuClickListener(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.missionHelper = new MoreMenuDialog(activity, new PracticeMissionDialogListener(activity));
        activity.missionHelper.setOnDismissListener(new ResetMoreIconOnDismissListener(activity));
        Window dialogWindow = activity.missionHelper.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = activity.getWindowManager().getDefaultDisplay();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉Window背景的黑色
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        View targetView = activity.findViewById(R.id.titlebar_layout);
        int contentH = activity.findViewById(android.R.id.content).getHeight();

        int[] point = new int[2];
        targetView.getLocationInWindow(point);

        lp.x = 0;
        // The dialog's top is the bottom edge of the title bar in window coordinates. A bar at y
        // 75 that is 150 tall places the dialog at 225, and a content height of 1900 makes the
        // dialog 1750 tall.
        lp.y = point[1] + targetView.getHeight();
        lp.width = d.getWidth(); //屏幕宽度
        lp.height = contentH - targetView.getHeight();
        dialogWindow.setAttributes(lp);
        activity.missionHelper.show();
        activity.titleRightView.setBackgroundResource(R.drawable.icon_practice_more_pressed);
    }
}
