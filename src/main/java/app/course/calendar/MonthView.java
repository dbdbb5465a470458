/*
 * Drives a six-row month grid of day cells. The constructor collects each cell's layout,
 * background, text and dot views into parallel lists. showMonth builds 42 DayCell entries and
 * repaints them. A tap on a cell stores its date as selected, repaints, then notifies the
 * listener. bind must run before the first showMonth, because refreshViews reads the marked-date
 * list and the today fields that bind sets. setSelectedDate only stores a date, and the next
 * showMonth or refreshViews paints it. Index i in days matches index i in every cell-view list,
 * which is how painting and clicks find their data.
 */
package app.course.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.core.ui.style.color.text.TextStyler;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * @className:MonthView
 * @packageName:app.course.calendar
 * @description:月视图
 */
public class MonthView {

    /**
     * Filled only by showMonth, so refreshViews, which reads indexes 0 to 41, needs showMonth to
     * have run first.
     */
    public List<DayCell> days;// 所有日期
    public List<LinearLayout> rows;//日视图的行
    public List<LinearLayout> cellLayouts;  // 日格子
    public List<ColorTextView> dayTextViews;// 日格子文字对象
    public List<ColorView> backgroundViews; // 日格子背景对象
    public List<ColorView> dotViews;        // 日格子标记
    public Context context;
    public int todayYear;    // 当前日期：年份
    public int todayMonth;   // 当前日期：月份
    public int todayDay;     // 当前日期：天
    public int selectedYear; // 选中日期：年份
    public int selectedMonth;// 选中日期：月份
    public int selectedDay;  // 选中日期：天

    /**
     * Holds dates as yyyyMMdd strings that isMarked looks up. bind stores the caller's list
     * reference, so later changes to that list show on the next repaint.
     */
    public List<String> markedDates;

    public MonthDateListener listener; // 日期选择监听；选中日期变化时调用

    /**
     * 构造函数
     *
     * @param view 月视图所在的父级布局
     */
    public MonthView(View view) {
        this.context = view.getContext();
        days = new ArrayList<>(); // 所有日期

        // 周列表
        rows = new ArrayList<>();
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_01));
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_02));
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_03));
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_04));
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_05));
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_06));

        // 日格子的点击事件:选中日期变化
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tapped cell's position in cellLayouts equals its DayCell's position in days,
                // because both lists follow the same row-by-row, left-to-right order.
                int index = cellLayouts.indexOf(view);
                if (index != -1) {
                    DayCell day = days.get(index);
                    selectedYear = day.getYear();   // 选中日期：年份
                    selectedMonth = day.getMonth(); // 选中日期：月份
                    selectedDay = day.getDay();     // 选中日期：天
                    // Repainting before the callback means the new highlight is already drawn when
                    // the listener runs. The listener gets that day at midnight in the default
                    // time zone.
                    refreshViews();                 // 刷新界面

                    // 日期选择监听；选中日期变化时调用
                    if (MonthView.this.listener != null)
                        MonthView.this.listener.onDateSelected(new LocalDate(selectedYear, selectedMonth, selectedDay).toDateTimeAtStartOfDay());
                }
            }

        };

        // 初始化月视图
        backgroundViews = new ArrayList<>();
        dayTextViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        cellLayouts = new ArrayList<>();
        for (LinearLayout row : rows) {
            int childCount = row.getChildCount();
            for (int index = 0; index < childCount; index++) {
                LinearLayout cellLayout = (LinearLayout) row.getChildAt(index);
                cellLayout.setOnClickListener(listener);

                // Each cell must hold a RelativeLayout at child 0 (background at 0, day text at 1)
                // and the mark dot at child 1, or these casts fail.
                RelativeLayout viewGroup = (RelativeLayout) cellLayout.getChildAt(0);
                cellLayouts.add(cellLayout);
                backgroundViews.add((ColorView) viewGroup.getChildAt(0));
                dayTextViews.add((ColorTextView) viewGroup.getChildAt(1));
                dotViews.add((ColorView) cellLayout.getChildAt(1));
            }
        }

    }

    /**
     * 获取月视图下所有的天
     *
     * @param currentDate 日期
     * @return List<DayCell> 日格子列表
     */
    public final List<DayCell> buildCalendarDays(DateTime currentDate) {
        List<DayCell> result = new ArrayList<>();

        // 当月首日所在的星期数
        int dayOfWeek = currentDate.withDayOfMonth(1).getDayOfWeek() % 7; // 日:0,一:1,二:2,三:3,四:4,五:5,六:6

        // 前一个月
        if (dayOfWeek > 0) {
            DateTime lastMonth = currentDate.minusMonths(1); // 上一个月
            int year = lastMonth.getYear();
            int month = lastMonth.getMonthOfYear();
            int dayCount = lastMonth.dayOfMonth().getMaximumValue(); // 获取月的的最后一天
            while (dayOfWeek > 0) {
                // Counts down so the earliest day comes first. With 3 leading cells and a 31-day
                // previous month, this adds 29, 30, 31.
                result.add(new DayCell(year, month, dayCount + 1 - dayOfWeek, false));
                dayOfWeek--;
            }
        }

        // 当月
        int year = currentDate.getYear();
        int month = currentDate.getMonthOfYear();
        int dayCount = currentDate.dayOfMonth().getMaximumValue(); // 获取月的的最后一天
        for (int day = 1; day <= dayCount; day++)
            result.add(new DayCell(year, month, day, true));

        // 后一个月
        int nextMonthLimit = 42 - result.size();
        if (nextMonthLimit > 0) {
            DateTime nextMonth = currentDate.plusMonths(1); // 下一个月
            year = nextMonth.getYear();
            month = nextMonth.getMonthOfYear();
            for (int day = 1; day <= nextMonthLimit; day++)
                result.add(new DayCell(year, month, day, false));
        }

        return result;
    }

    /**
     * 该日是否有标签
     */
    public final boolean isMarked(DayCell day) {
        // Builds a yyyyMMdd key with zero-padded month and day, so month 3 day 7 gives the year
        // followed by 0307. The key is then searched linearly in markedDates.
        StringBuilder date = new StringBuilder();
        date.append(day.getYear());
        // 月份
        int month = day.getMonth();
        if (month < 10) date.append(0);
        date.append(month);
        // 天
        int dayint = day.getDay();
        if (dayint < 10) date.append(0);
        date.append(dayint);
        return markedDates.indexOf(date.toString()) != -1;
    }

    /**
     * 判断某个日是否早于当前日期，按年月日比较
     */
    public final boolean isBeforeToday(DayCell day) {
        // Packs each date as year*10000 + month*100 + day, so integer order equals calendar order.
        // Month 12 day 31 of one year still sorts below month 1 day 1 of the next, because the
        // year term dominates.
        return day.getYear() * 10000 + day.getMonth() * 100 + day.getDay() < todayYear * 10000 + todayMonth * 100 + todayDay;
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {

        // Paints all 42 cells, so the layout must supply at least 42 cells.
        for (int index = 0; index < 42; index++) {
            DayCell day = days.get(index); // 日格子
            LinearLayout cellLayout = cellLayouts.get(index); // 布局
            ColorView bg = backgroundViews.get(index);        // 背景对象
            ColorTextView tv = dayTextViews.get(index);       // 文字对象
            ColorView dot = dotViews.get(index);              // 标记对象

            // 显示日格子
            cellLayout.setVisibility(View.VISIBLE);
            tv.setText(day.getDay() + "");

            // 设置背景
            if (day.getYear() == selectedYear && day.getMonth() == selectedMonth && day.getDay() == selectedDay) { // 选中日期
                // The selected day gets a fully opaque background and the selected-text color.
                // Otherwise today gets a faint 0.1 background, other days none, and days outside
                // the shown month use the second text color.
                bg.setAlpha(1);
                TextStyler.setTextColor(tv, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else { // 普通日期
                bg.setAlpha(day.getYear() == todayYear && day.getMonth() == todayMonth && day.getDay() == todayDay ? 0.1f : 0f);
                TextStyler.setTextColor(tv, ContextCompat.getColor(context, day.isInMonth() ? R.color.v4_sup_373d49 : R.color.v4_sup_d4d4d4), true);
            }

            // 设置标记
            if (isMarked(day)) { // 有标记数据
                dot.setVisibility(View.VISIBLE);
                // Marks on days before today use one color resource; marks on today or later use
                // the theme color.
                int resId = isBeforeToday(day) ? R.color.v4_sup_25c97c : R.color.v4_theme;
                TextStyler.setBackgroundColor(dot, ContextCompat.getColor(context, resId), true);
            } else
                dot.setVisibility(View.INVISIBLE);
        }

        // Index 35 is the first cell of the sixth row. If that cell already falls in the next
        // month, the row is only padding and is hidden. For example, 2 leading cells plus 30 days
        // end at index 31.
        if (!days.get(35).isInMonth()) // 第6行首日属于当月时，才显示第6行
            rows.get(5).setVisibility(View.GONE); // 隐藏第6行
        else
            rows.get(5).setVisibility(View.VISIBLE); // 显示第6行
    }

    /**
     * 设置选中的年月日
     *
     * @param date 需要选中的日期
     */
    public void setSelectedDate(DateTime date) {
        this.selectedYear = date.getYear();   // 首选择年份
        this.selectedMonth = date.getMonthOfYear(); // 首选择月份
        this.selectedDay = date.getDayOfMonth();     // 首选择天
    }

    /**
     * @param data     曾标记的dates
     * @param listener 选择监听
     */
    public void bind(List<String> data, MonthDateListener listener) {
        this.markedDates = data;
        this.listener = listener;

        // Today is read here rather than at each repaint, so it keeps this value until bind runs
        // again.
        DateTime now = new DateTime();
        this.todayYear = now.getYear();
        this.todayMonth = now.getMonthOfYear();
        this.todayDay = now.getDayOfMonth();
    }

    /**
     * 通过日期，显示月视图
     *
     * @param currentDate 日期
     */
    public void showMonth(DateTime currentDate) {
        days.clear();
        days.addAll(buildCalendarDays(currentDate));
        refreshViews();
    }

    /**
     * 日期选择监听
     */
    public interface MonthDateListener {
        /**
         * 当选中日期发生变化时被调用.
         * 该方法在主线程中运行.
         *
         * @param date 选中的日期
         */
        void onDateSelected(DateTime date);
    }
}
