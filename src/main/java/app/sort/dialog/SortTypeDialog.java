/*
 * Full-width dialog anchored to the screen bottom that offers three sort options and reports the
 * chosen one through SortListener. The constructor stores the sort number selected on entry and
 * the listener. onCreate then sizes the window, inflates the layout, wires the option rows, and
 * finally shows the check icon for that number. Tapping an option cancels the dialog when
 * canBeCancelled allows it, reports 1, 2 or 3, and moves the icon to the tapped row.
 */
package app.sort.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.BaseDialog;
import app.util2.ViewUtils;

public class SortTypeDialog extends BaseDialog<SortTypeDialog> {
    /**
     * Sort number on entry: 1 for mLlTimePreface, 2 for mLlTimeReverseOrder, 3 for mLlDepartment.
     * Taps do not update it.
     */
    public int sortType;
    public ImageView timeReverseOrderIcon, timePrefaceIcon, departmentIcon;

    // 排序切换事件监听
    public interface SortListener {
        /**
         * Receives 1, 2 or 3, the same numbers used for sortType.
         */
        void onSortTypeSelected(int sortType);
    }

    public SortListener listener;

    public SortTypeDialog(Context context, int sortType, SortListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.sortType = sortType;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding, MATCH_PARENT width and bottom gravity stretch the content across the
        // bottom edge. These changes are skipped when getWindow returns null.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setContentView(R.layout.sort_type_switch_dialog);
        timeReverseOrderIcon = findViewById(R.id.mIvTimeReverseOrder);
        timePrefaceIcon = findViewById(R.id.mIvTimePreface);
        departmentIcon = findViewById(R.id.mIvDepartment);

        // 点击层以上区域
        findViewById(R.id.mRlRoot).setOnClickListener(new View.OnClickListener() {
            // A tap on the root area closes the dialog only when canBeCancelled returns true.
            @Override
            public void onClick(View v) {
                if (canBeCancelled()) cancel();
            }
        });

        // 时间倒序选项
        findViewById(R.id.mLlTimeReverseOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called even when canBeCancelled is false. In that case the icon
                // update that follows keeps the open dialog showing the new choice.
                if (canBeCancelled()) cancel();

                if (listener != null) listener.onSortTypeSelected(2);
                timeReverseOrderIcon.setVisibility(View.VISIBLE);
                timePrefaceIcon.setVisibility(View.GONE);
                departmentIcon.setVisibility(View.GONE);
            }
        });

        // 时间正序选项
        findViewById(R.id.mLlTimePreface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBeCancelled()) cancel();

                if (listener != null) listener.onSortTypeSelected(1);
                timeReverseOrderIcon.setVisibility(View.GONE);
                timePrefaceIcon.setVisibility(View.VISIBLE);
                departmentIcon.setVisibility(View.GONE);
            }
        });

        // 部门内排序
        findViewById(R.id.mLlDepartment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBeCancelled()) cancel();

                if (listener != null) listener.onSortTypeSelected(3);
                timeReverseOrderIcon.setVisibility(View.GONE);
                timePrefaceIcon.setVisibility(View.GONE);
                departmentIcon.setVisibility(View.VISIBLE);
            }
        });

        // Runs after the views are found. It passes true only for the icon whose number equals
        // sortType, so a value outside 1 to 3 matches none.
        ViewUtils.setVisible(timePrefaceIcon, sortType == 1);
        ViewUtils.setVisible(timeReverseOrderIcon, sortType == 2);
        ViewUtils.setVisible(departmentIcon, sortType == 3);
    }
}
