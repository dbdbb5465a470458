/*
 * Drives a one-row week strip of seven day cells. The constructor collects each cell's layout,
 * background, text and dot views into parallel lists. showWeek builds the Sunday-to-Saturday week
 * that holds a given date and repaints it. A tap stores that cell's date as selected, repaints,
 * then notifies the listener. bind must run before showWeek, because refreshViews reads the marked
 * dates and today fields that bind sets. setSelectedDate only records the date until the next
 * repaint.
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
 * @className:WeekView
 * @packageName:app.course.calendar
 * @description:周视图
 */
public class WeekView {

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

    public List<String> markedDates;

    public WeekDateListener listener; // 日期选择监听；选中日期变化时调用

    /**
     * 构造函数
     *
     * @param view 周视图所在的父级布局
     */
    public WeekView(View view) {
        this.context = view.getContext();
        days = new ArrayList<>(); // 所有日期

        // 周列表
        rows = new ArrayList<>();
        // Only this one row is collected, so the cell lists hold just its children, and
        // refreshViews expects at least seven of them.
        rows.add((LinearLayout) view.findViewById(R.id.mLayoutLine_01));

        // 日格子的点击事件:选中日期变化
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tapped cell's index in cellLayouts is also its day's index in days, as both
                // are built in the same left-to-right order.
                int index = cellLayouts.indexOf(view);
                if (index != -1) {
                    DayCell day = days.get(index);
                    selectedYear = day.getYear();   // 选中日期：年份
                    selectedMonth = day.getMonth(); // 选中日期：月份
                    selectedDay = day.getDay();     // 选中日期：天
                    refreshViews();                 // 刷新界面

                    // 日期选择监听；选中日期变化时调用
                    if (WeekView.this.listener != null)
                        WeekView.this.listener.onDateSelected(new LocalDate(selectedYear, selectedMonth, selectedDay).toDateTimeAtStartOfDay());
                }
            }

        };

        // 初始化周视图
        backgroundViews = new ArrayList<>();
        dayTextViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        cellLayouts = new ArrayList<>();
        for (LinearLayout row : rows) {
            int childCount = row.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout cellLayout = (LinearLayout) row.getChildAt(i);
                cellLayout.setOnClickListener(listener);

                // Each cell must hold a RelativeLayout at child 0 (background, then day text) and
                // the mark dot at child 1, or these casts fail.
                RelativeLayout viewGroup = (RelativeLayout) cellLayout.getChildAt(0);
                cellLayouts.add(cellLayout);
                backgroundViews.add((ColorView) viewGroup.getChildAt(0));
                dayTextViews.add((ColorTextView) viewGroup.getChildAt(1));
                dotViews.add((ColorView) cellLayout.getChildAt(1));
            }
        }

    }

    /**
     * 构建周
     *
     * @param currentDate 日期
     * @return List<DayCell> 日格子列表
     */
    public final List<DayCell> buildWeekDays(DateTime currentDate) {
        List<DayCell> result = new ArrayList<>();

        DateTime thisweek, curYearMonthDate;
        /*若当前是周日则取下一周*/
        if (currentDate.getDayOfWeek() == 7)
            thisweek = currentDate.plusWeeks(1);
        else
            thisweek = currentDate;

        // The Monday of the chosen week minus one day gives the Sunday that starts the row. For a
        // Wednesday this is three days earlier; for a Sunday it is the same day.
        curYearMonthDate = thisweek.withDayOfWeek(1).minusDays(1);//这样取得的是周日

        int day;
        DateTime d;
        for (int i = 0; i < 7; i++) {
            d = curYearMonthDate.plusDays(i);
            day = d.getDayOfMonth();//得到日
            // The negation is passed as inMonth.
            boolean outOfMonth = currentDate.getMonthOfYear() != d.getMonthOfYear();
            result.add(new DayCell(d.getYear(), d.getMonthOfYear(), day, !outOfMonth));//插入cell；
        }
        return result;
    }

    /**
     * 该日是否有标签
     */
    public final boolean isMarked(DayCell day) {
        // Builds a yyyyMMdd key with zero-padded month and day, so month 3 day 7 ends in 0307. The
        // key is searched linearly in markedDates.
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
        // year*10000 + month*100 + day makes integer order match calendar order, since each
        // smaller part stays below the next part's multiplier.
        return day.getYear() * 10000 + day.getMonth() * 100 + day.getDay() < todayYear * 10000 + todayMonth * 100 + todayDay;
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {

        // Paints the seven cells. Every unselected day uses the same text color, whatever its
        // inMonth flag.
        for (int index = 0; index < 7; index++) {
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
                bg.setAlpha(1);
                TextStyler.setTextColor(tv, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else { // 普通日期
                // Today gets a faint 0.1 background when it is not selected; other unselected days
                // get none.
                bg.setAlpha(day.getYear() == todayYear && day.getMonth() == todayMonth && day.getDay() == todayDay ? 0.1f : 0f);
                TextStyler.setTextColor(tv, ContextCompat.getColor(context, R.color.v4_sup_373d49), true);
            }

            // 设置标记
            if (isMarked(day)) { // 有标记数据
                dot.setVisibility(View.VISIBLE);
                // Marks before today use one color resource; marks on today or later use the theme
                // color.
                int resId = isBeforeToday(day) ? R.color.v4_sup_25c97c : R.color.v4_theme;
                TextStyler.setBackgroundColor(dot, ContextCompat.getColor(context, resId), true);
            } else
                dot.setVisibility(View.INVISIBLE);
        }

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
    public void bind(List<String> data, WeekDateListener listener) {
        this.markedDates = data;
        this.listener = listener;

        // Today is captured here, not at each repaint.
        DateTime now = new DateTime();
        this.todayYear = now.getYear();
        this.todayMonth = now.getMonthOfYear();
        this.todayDay = now.getDayOfMonth();
    }

    /**
     * 通过日期，显示周视图
     *
     * @param currentDate 日期
     */
    public void showWeek(DateTime currentDate) {
        // Clearing first keeps days at exactly seven entries across calls.
        days.clear();
        days.addAll(buildWeekDays(currentDate));
        refreshViews();
    }

    /**
     * 日期选择监听
     */
    public interface WeekDateListener {
        /**
         * 当选中日期发生变化时被调用.
         * 该方法在主线程中运行.
         *
         * @param date 选中的日期
         */
        void onDateSelected(DateTime date);
    }
}
