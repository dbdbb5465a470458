/*
 * Builds a form field holding one date, or a date and time, stored as epoch milliseconds in a
 * string. The constructor and setValue parse that string into the date field and format it for
 * display. toSubmitField writes the milliseconds back. Tapping the text opens DateTimePickerDialog
 * when editable, in date-only mode for field type "Date" and date-time mode otherwise. A selection
 * updates the date and text and notifies the listener.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import org.joda.time.DateTime;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.DateTimePickerDialog;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;

public class DateElement extends FieldElement {
    private View rootView;
    private ImageView requiredIcon;
    private TextView titleView;
    private ColorTextView timeView;
    /**
     * Holds the selected value. Null means no value, and both hasValue and toSubmitField check for
     * it.
     */
    private DateTime date;

    public DateElement(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_date_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        timeView = rootView.findViewById(R.id.mTvTime);

        if (fieldVo.getIsRequired() == 1)
            requiredIcon.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // A stored value that is not a whole number leaves date null and the text blank.
        if (!ViewUtils.isEmptyText(fieldVo.getValue())) {
            try {
                date = new DateTime(Long.parseLong(fieldVo.getValue()));
                timeView.setText(date.toString(ViewUtils.isSameText(fieldVo.getFieldType(), "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            } catch (NumberFormatException e) {
                timeView.setText("");
            }
        } else {
            timeView.setText("");
        }
    }

    @Override
    public boolean hasValue() {
        return fieldVo.getIsRequired() != 1 || date != null;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo field = new AppsSubmitFieldVo();
        field.setId(fieldVo.getId());
        // Without a date the value is left unset rather than set to an empty string.
        if (date != null) {
            field.setValue(String.valueOf(date.getMillis()));
        }
        return field;
    }

    public void setValue(AppsSubmitFieldVo value) {
        // Null or empty input keeps the current date and text. A value that fails to parse blanks
        // the text but keeps the previous date, because date is assigned only after parsing
        // succeeds.
        if (value != null && !TextUtils.isEmpty(value.getValue())) {
                try {
                    date = new DateTime(Long.parseLong(value.getValue()));
                    timeView.setText(date.toString(ViewUtils.isSameText(fieldVo.getFieldType(), "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                } catch (NumberFormatException e) {
                    timeView.setText("");
                }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationAppLauncher.setEditStyle(timeView, editable);
        // Editable mode shows a hint and, for required fields, the icon. Read-only mode removes
        // both.
        if (editable) {
            timeView.setHint(context.getString(R.string.date_element_view_holder_001));
            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            timeView.setHint("");
            requiredIcon.setVisibility(View.GONE);
        }
    }

    private void showDatePicker() {
        // Read-only elements ignore taps, and the click is reported before the dialog opens.
        if (editable) {
            notifyClicked();
            int mode = ViewUtils.isSameText(fieldVo.getFieldType(), "Date") ?
                    DateTimePickerDialog.DATE_MODE :
                    DateTimePickerDialog.DATE_TIME_MODE;
            // The picker starts at the current date and time when nothing is selected yet, and at
            // the held date otherwise.
            DateTimePickerDialog dlg = new DateTimePickerDialog(context, new DateTimePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateTime date) {
                    DateElement.this.date = date;
                    timeView.setText(DateElement.this.date.toString(ViewUtils.isSameText(fieldVo.getFieldType(), "Date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                    notifyChanged();
                }
            }, date == null ? new DateTime() : date, mode);
            dlg.show();
        }
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }
}
