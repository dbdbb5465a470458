/*
 * Full-screen text-editing dialog. It pre-fills the given text, focuses the field with the cursor
 * at the end, and keeps the soft keyboard visible. Saving passes the non-empty text to
 * TextInputCallback.onInput and then dismisses. Every dismissal, whether from back, save or
 * otherwise, ends in onDismiss, so after a save onInput is always followed by onDismiss.
 */
package app.practice.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

public class TextInputDialog extends Dialog {

    public EditText inputField;

    public ImageView backButton;

    public TextView saveButton;

    /**
     * May be null. Each use checks it first, so a null callback just means no notifications.
     */
    public TextInputCallback callback;

    public String initialText;

    public TextInputDialog(@NonNull Context context, TextInputCallback callback, String text) {
        super(context, R.style.DrawTextInputDialog);
        this.callback = callback;
        initialText = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_text_alter);
        inputField = (EditText) findViewById(R.id.edit_input);
        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (TextView) findViewById(R.id.save);
        // The window is sized to the display's full width and height, which makes the dialog cover
        // the screen.
        Display displayMetrics = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = displayMetrics.getWidth();
        p.height = displayMetrics.getHeight();
        getWindow().setAttributes(p);
        // A null or empty initialText leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(initialText)) {
            inputField.setText(initialText);
        }
        // Putting the selection at the current length places the cursor after any pre-filled text.
        inputField.setSelection(inputField.getText().length());
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = inputField.getText().toString();
                // Empty input is not reported, but the dialog is still dismissed.
                if (!TextUtils.isEmpty(inputText) && callback != null) {
                    callback.onInput(inputText);
                }
                dismiss();
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Save button's enabled state follows the text only after the first edit,
                // because the watcher does not run for the initial fill.
                saveButton.setEnabled(!TextUtils.isEmpty(inputField.getText()));
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This also runs after a save, so callers get onInput first and then onDismiss.
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public interface TextInputCallback {

        void onDismiss();

        void onInput(String input);

    }

}
