/*
 * Intercepts backspace from the soft keyboard on an EditText. The wrapped input connection turns a
 * one-character backward delete into a DEL key event, and on DEL key-down the field trims its last
 * character itself and notifies an optional DelKeyEventListener. The listener hears every DEL
 * press, even when the text is already empty.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

// 创建一个自定义的EditText类，继承自EditText
public class DetectDeleteEditText extends EditText {
    public DelKeyEventListener delKeyListener;

    // 构造方法，初始化EditText
    public DetectDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 创建输入连接，并返回自定义的输入连接对象
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    // 自定义的输入连接类，继承自InputConnectionWrapper
    public class DeleteKeyInputConnection extends InputConnectionWrapper {

        // 构造方法，初始化输入连接对象
        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        // 重写deleteSurroundingText方法，处理删除周围文本的事件
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // One character before the cursor and none after is the request a single backspace
            // produces. Because the DEL-down branch of sendKeyEvent returns false, the && stops
            // there, the up event is never sent, and this method returns false.
            if (beforeLength == 1 && afterLength == 0) {
                // 模拟删除键的按键事件
                // 先发送按下事件，再发送抬起事件
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        // 重写sendKeyEvent方法，处理按键事件
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // 获取按键动作和按键代码
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // 当删除键被按下时，调用delKeyListener的onDelete方法，通知外部监听器删除事件已发生
                String text = getText().toString();
                // 如果EditText中有文本，则删除最后一个字符
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                    DetectDeleteEditText.this.setText(text);
                    Selection.setSelection(getText(), text.length());
                }

                if (delKeyListener != null) {
                    delKeyListener.onDelete();
                }

                // 返回false，不再交给父类处理
                return false;
            } else {
                // 其他按键事件，调用父类的sendKeyEvent方法处理
                return super.sendKeyEvent(event);
            }
        }
    }

    // 设置删除键按下事件的监听器
    public void setDelKeyEventListener(DelKeyEventListener listener) {
        this.delKeyListener = listener;
    }

    // 删除键按下事件的监听器接口
    public interface DelKeyEventListener {
        void onDelete();
    }

    // 构造方法，初始化EditText
    public DetectDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造方法，初始化EditText
    public DetectDeleteEditText(Context context) {
        super(context);
    }
}
