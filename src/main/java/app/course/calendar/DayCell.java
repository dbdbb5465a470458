package app.course.calendar;

import org.joda.time.LocalDate;

/**
 * @className:DayCell
 * @packageName:app.course.calendar
 * @description:日布局
 */
public class DayCell {

    public int year;
    public int month;
    public int day;
    /**
     * Computed once in the default time zone; it is not updated if the public fields change later.
     */
    public long timeMillis;//当日零点的毫秒数
    public boolean inMonth;

    /**
     * 构造
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param inMont true 是否在月显示期间内的月
     */
    public DayCell(int year, int month, int day, boolean inMont) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.inMonth = inMont;
        // Throws if the date does not exist, so callers must pass a valid year, month (1-12) and
        // day.
        this.timeMillis = new LocalDate(year, month, day).toDateTimeAtStartOfDay().getMillis();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * @return 是否为月份内
     */
    public boolean isInMonth() {
        return inMonth;
    }

}
