/*
 * Transparent-background tip dialog whose title and content are set through public fields and
 * copied into its two text views every time it starts. onCreate inflates the layout and makes the
 * root view as wide as the screen minus 30dp, using the context kept from construction.
 */
package practice.draw.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

/**
 机器人提示弹框
 */
 public  class  RobotTipsDialog extends Dialog {
    /**
     * Read in onStart, so assign both before show; a change made while the dialog is showing
     * appears on its next start.
     */
    public String title;
    public String content;
    public TextView titleView;
    public TextView contentView;
    public Context context;

    public RobotTipsDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent_bg_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_robot_tips);
        titleView = (TextView) findViewById(R.id.title_tv);
        contentView = (TextView)findViewById(R.id.content_tv);
        View contentChild = findViewById(R.id.root_view);
        ViewGroup.LayoutParams lp = contentChild.getLayoutParams();
        lp.width = ViewUtils.getScreenWidth(context) - ViewUtils.floatDpToPx(context, 30);
        contentChild.setLayoutParams(lp);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The views are assigned in onCreate, and this check keeps setText from running on a null
        // view.
        if (titleView != null && contentView != null) {
            titleView.setText(title);
            contentView.setText(content);
        }
    }
}
