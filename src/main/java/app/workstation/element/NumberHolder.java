/*
 * Shows a single numeric field as an EditText. Text changes call notifyChanged, and gaining focus
 * in edit mode calls notifyClicked. toSubmitField sends the trimmed text, while getNumberValue and
 * isInputEmpty give other code the numeric value and whether the field is empty.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog2.ConfirmDialog;
import app.workstation.WorkstationAppLauncher;

public class NumberHolder extends FieldElement {
    public View rootView;

    public ImageView requiredMark;
    public TextView titleView;
    public EditText input;

    public NumberHolder(Context context, long moduleId, AppsFieldVo fieldVo) {
        super(context, moduleId, fieldVo);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_number_element, null);

        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        input = (EditText) rootView.findViewById(R.id.mEdtContent);

        if (fieldVo.getIsRequired() == 1)
            requiredMark.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());

        // The text is set before the TextWatcher is attached, so the initial value does not
        // trigger notifyChanged.
        if (!TextUtils.isEmpty(fieldVo.getValue()))
            input.setText(fieldVo.getValue());
        else
            input.setText("");

        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editable && hasFocus) {
                    notifyClicked();
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText calls made by restoreValue.
                notifyChanged();
            }
        });

        if (!TextUtils.isEmpty(fieldVo.getTips()))
            appendTipIcon(titleView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
    }

    @Override
    public boolean hasValue() {
        // Input made only of whitespace counts as empty for a required field.
        if (fieldVo.getIsRequired() == 1 && TextUtils.isEmpty(input.getText().toString().trim()))
            return false;

        return true;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        submitField.setValue(input.getText().toString().trim());

        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        WorkstationAppLauncher.setViewEnabledWithPadding(input, editable);

        if (editable) {
            input.setHint(context.getString(R.string.number_element_view_holder_001));

            if (fieldVo.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);

            // Focusability is switched along with the enabled state, so a read-only field cannot
            // be focused for typing.
            input.setFocusableInTouchMode(true);
            input.setFocusable(true);
        } else {
            input.setHint("");
            requiredMark.setVisibility(View.GONE);

            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
        }
    }

    /**
     * Parses the untrimmed text, and Double.parseDouble ignores leading and trailing spaces, so "
     * 12 " gives 12.0. Empty or non-numeric text falls into the catch and gives 0, so isInputEmpty
     * is needed to tell an empty field from a typed 0.
     */
    public double getNumberValue() {
        double value = 0;

        try {
            value = Double.parseDouble(input.getText().toString());
        } catch (Exception e) {
        }

        return value;
    }

    public boolean isInputEmpty() {
        return TextUtils.isEmpty(input.getText().toString().trim());
    }

    /**
     * A null submitField leaves the current text unchanged; an empty saved value clears the field.
     */
    public void restoreValue(AppsSubmitFieldVo submitField) {
        if (submitField != null) {
            if (TextUtils.isEmpty(submitField.getValue()))
                input.setText("");
            else
                input.setText(submitField.getValue());
        }
    }

    public void showTipsDialog() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }
}
