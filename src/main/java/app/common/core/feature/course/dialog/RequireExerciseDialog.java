package app.common.core.feature.course.dialog;

import android.content.Context;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.ConfirmDialog;

/**
 * 课程要求完成练习：学时已满但练习未通过时离开课程前的提示。
 * 确定 = 仍然离开，取消 = 留在课程里去做练习。
 */
public class RequireExerciseDialog extends ConfirmDialog {

    public interface Listener {
        void onSure(boolean result);

        void onCancel(boolean result);
    }

    public RequireExerciseDialog(Context context, final Listener listener) {
        super(context, context.getString(R.string.require_exercise_dialog_001), new ConfirmListener() {
            @Override
            public void onSure(boolean isButtonClick) {
                if (listener != null) listener.onSure(isButtonClick);
            }

            @Override
            public void onCancel(boolean isButtonClick) {
                if (listener != null) listener.onCancel(isButtonClick);
            }
        });
        positiveText(context.getString(R.string.require_exercise_dialog_002));
        negativeText(context.getString(R.string.require_exercise_dialog_003));
    }
}
