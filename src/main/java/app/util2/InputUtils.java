package app.util2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框工具：软键盘的“搜索”键（或回车）触发搜索。
 */
public class InputUtils {

    public interface OnSearchListener {
        void onSearch();
    }

    public static void setOnSearchListener(EditText editText, final OnSearchListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setSingleLine(true);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (listener != null) {
                        listener.onSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
