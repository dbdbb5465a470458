package lib.app.common.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框回车键工具: 键盘的完成键(或回车)直接提交, 不换行。
 */
public class EnterKeyUtils {

    public static void setOnEnterListener(EditText editText, final OnEnterListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    listener.onEnter();
                    return true;
                }
                return false;
            }
        });
    }

    public interface OnEnterListener {
        void onEnter();
    }
}
