/*
 * Turns a numeric status into a colored text label on a ColorTextView, with one method for plan
 * statuses and two for management statuses. Each method first makes the view visible. For a known
 * status it then sets a string resource, a text color and a background color; for any other status
 * it hides the view. The methods are static and hold no state, so they can run on every bind of a
 * list row.
 */
package app.training.status;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.core.ui.style.color.text.TextStyler;

public class TrainingStatusBinder {

    /**
     * 根据 状态 对 控件 进行 配置（标签）
     */
    public static void bindPlanStatus(Context context,
                                       ColorTextView textView,
                                       int status,
                                       boolean isCourse) {
        // Making the view visible first undoes a GONE left by an earlier unknown status when the
        // same view is bound again.
        textView.setVisibility(View.VISIBLE);

        // Plan statuses are 1, 2 and 3; 0 and every other value fall through to hiding the label.
        if (status == 1) {
            textView.setText(context.getString(R.string.training_plan_list_item_003));
            // Each background is the text color with a 1A alpha byte in front, a faint tint of the
            // same hue behind the text.
            TextStyler.setTextColor(textView, Color.parseColor("#FFB300"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1AFFB300"), false);
        }
        else if (status == 2) {
            textView.setText(context.getString(R.string.training_plan_list_item_002));
            TextStyler.setTextColor(textView, Color.parseColor("#25C97C"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1A25C97C"), false);
        }
        else if (status == 3) {
            // isCourse affects only this branch, where it picks between two strings.
            textView.setText(context.getString(isCourse ?
                    R.string.training_plan_list_item_004 : R.string.training_plan_list_item_014));
            TextStyler.setTextColor(textView, Color.parseColor("#F34545"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1AF34545"), false);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据 状态 对 控件 进行 配置（标签）
     */
    public static void bindManagementStatus(Context context,
                                              ColorTextView textView,
                                              int status) {
        textView.setVisibility(View.VISIBLE);

        // Management statuses start at 0, so the same number maps differently than in
        // bindPlanStatus: status 1 uses #FFB300 there but #25C97C here.
        if (status == 0) {
            textView.setText(context.getString(R.string.training_management_list_activity_004));
            TextStyler.setTextColor(textView, Color.parseColor("#FFB300"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1AFFB300"), false);
        }
        else if (status == 1) {
            textView.setText(context.getString(R.string.training_management_list_activity_005));
            TextStyler.setTextColor(textView, Color.parseColor("#25C97C"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1A25C97C"), false);
        }
        else if (status == 2) {
            textView.setText(context.getString(R.string.training_management_list_activity_006));
            // Status 2 uses gray #999999 with the same 1A-alpha background rule.
            TextStyler.setTextColor(textView, Color.parseColor("#999999"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1A999999"), false);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据 状态 对 控件 进行 配置（标签）
     */
    public static void bindManagementStatusCompact(Context context,
                                              ColorTextView textView,
                                              int status) {
        // Every status yields the same text, colors and visibility as bindManagementStatus.
        textView.setVisibility(View.VISIBLE);

        if (status == 0) {
            textView.setText(context.getString(R.string.training_management_list_activity_004));
            TextStyler.setTextColor(textView, Color.parseColor("#FFB300"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1AFFB300"), false);
        }
        else if (status == 1) {
            textView.setText(context.getString(R.string.training_management_list_activity_005));
            TextStyler.setTextColor(textView, Color.parseColor("#25C97C"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1A25C97C"), false);
        }
        else if (status == 2) {
            textView.setText(context.getString(R.string.training_management_list_activity_006));
            TextStyler.setTextColor(textView, Color.parseColor("#999999"), false);
            TextStyler.setBackgroundColor(textView, Color.parseColor("#1A999999"), false);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }
}
