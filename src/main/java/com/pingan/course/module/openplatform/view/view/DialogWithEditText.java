/*
 * Shows an AlertDialog in the FullHeightDialog style whose only content is an EditText, and
 * reports a press on either button to a single OnDWEClickListener together with the field's
 * current text. The listener is read when a button is clicked, so it can be set before or after
 * the buttons.
 */
package com.pingan.course.module.openplatform.view.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pingan.course.module.practicepartner.R;

public class DialogWithEditText extends AlertDialog
{
    private OnDWEClickListener mOnClickListener;

    private EditText mEditText;

    public DialogWithEditText(Context context)
    {
        super(context, R.style.FullHeightDialog);
        mEditText = new EditText(context);
        setView(mEditText);
    }

    public void setHint(String hint)
    {
        mEditText.setHint(hint);
    }

    public void setNegativeButton(String text)
    {
        // The negative button passes isConfirm as false. Nothing is reported when no listener is
        // set.
        setButton(BUTTON_NEGATIVE, text, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (mOnClickListener != null)
                {
                    mOnClickListener.onClick(DialogWithEditText.this, false, mEditText.getText().toString());
                }
            }
        });
    }

    public void setOnDWEClickListener(OnDWEClickListener listener)
    {
        mOnClickListener = listener;
    }

    public void setPositiveButton(String text)
    {
        // The positive button passes isConfirm as true along with the typed text, which may be
        // empty.
        setButton(BUTTON_POSITIVE, text, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (mOnClickListener != null)
                {
                    mOnClickListener.onClick(DialogWithEditText.this, true, mEditText.getText().toString());
                }
            }
        });
    }

    /**
     * Receives the dialog, whether the positive button was pressed, and the text that was in the
     * field at the moment of the click.
     */
    public interface OnDWEClickListener
    {
        void onClick(DialogWithEditText dialog, boolean isConfirm, String text);
    }
}
