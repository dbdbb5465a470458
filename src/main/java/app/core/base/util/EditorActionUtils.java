package app.core.base.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框键盘动作工具类
 */
public class EditorActionUtils {

    /**
     * The keyboard's search key (or Enter) runs the listener instead of inserting a line.
     */
    public static void setOnSearchAction(EditText editText, final OnSearchActionListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    listener.onSearchAction();
                    return true;
                }
                return false;
            }
        });
    }

    public interface OnSearchActionListener {
        void onSearchAction();
    }
}
