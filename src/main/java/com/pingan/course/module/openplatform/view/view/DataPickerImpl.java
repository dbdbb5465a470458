package com.pingan.course.module.openplatform.view.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.pingan.course.module.openplatform.business.INotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 网页的原生日期选择(znShowChooseDate): 按页面给的格式(缺省 yyyy-MM-dd)解析默认日期并显示日期选择框,
 * 确定时回调所选日期(同一格式)和 true, 取消时回调默认日期和 false。
 */
public final class DataPickerImpl {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    private DataPickerImpl() {
    }

    public static void pickDate(Activity activity, String format, final String defaultDate,
                                final INotification.OnDateChooseListener listener) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format, Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(defaultDate)) {
            try {
                Date date = dateFormat.parse(defaultDate);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (Exception ignored) {
                // 默认日期与格式不符时从今天开始
            }
        }
        final boolean[] chosen = {false};
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen[0] = true;
                calendar.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.OnChoose(dateFormat.format(calendar.getTime()), true);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!chosen[0] && listener != null) {
                    listener.OnChoose(defaultDate, false);
                }
            }
        });
        dialog.show();
    }
}
