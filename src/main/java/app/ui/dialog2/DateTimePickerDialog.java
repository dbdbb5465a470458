package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;

import org.joda.time.DateTime;

/**
 * Picks a date, or a date and a time of day, starting from the given value. Confirming hands the
 * picked moment (seconds cleared) to the listener.
 */
public class DateTimePickerDialog extends BaseDialog<DateTimePickerDialog> {
    public static final int DATE_MODE = 1;
    public static final int DATE_TIME_MODE = 2;

    private final OnDateSelectedListener listener;
    private final DateTime initial;
    private final int mode;

    public DateTimePickerDialog(Context context, OnDateSelectedListener listener, DateTime initial, int mode) {
        super(context);
        this.listener = listener;
        this.initial = initial == null ? new DateTime() : initial;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_time_picker_dialog);
        ViewUtils.applyWindowStyle(this, getWindow());

        final DatePicker datePicker = findTypedView(R.id.mDatePicker);
        final TimePicker timePicker = findTypedView(R.id.mTimePicker);
        TextView cancelView = findTypedView(R.id.mTvCancel);
        TextView sureView = findTypedView(R.id.mTvSure);

        // DatePicker months count from 0, Joda months from 1.
        datePicker.updateDate(initial.getYear(), initial.getMonthOfYear() - 1, initial.getDayOfMonth());
        timePicker.setIs24HourView(true);
        timePicker.setHour(initial.getHourOfDay());
        timePicker.setMinute(initial.getMinuteOfHour());
        timePicker.setVisibility(mode == DATE_TIME_MODE ? View.VISIBLE : View.GONE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = mode == DATE_TIME_MODE ? timePicker.getHour() : 0;
                int minute = mode == DATE_TIME_MODE ? timePicker.getMinute() : 0;
                DateTime picked = new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), hour, minute);
                if (listener != null) {
                    listener.onDateSelected(picked);
                }
                dismiss();
            }
        });
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DateTime date);
    }
}
