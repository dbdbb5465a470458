/*
 * Integer codes for activity kinds, kept as interface constants; the values are not contiguous,
 * with 8 skipped, a separate group from 1000 and a default of 10000 outside both.
 */
package com.pingan.course.module.openplatform.business;

public interface ActivityType {
    int DEFAULT_TYPE = 10000;
    int BOX = 1;
    int TURNTABLE = 2;
    int NEW_YEAR_SHARE = 3;
    int NEW_YEAR_ACTIVITY = 4;
    int SCHOOL_LIVE_PET_LOTTERY_CARD = 5;
    int SCHOOL_LIVE_PET_LOTTERY = 6;
    int USER_APPRAISE = 7;
    int HOLIDAY_TYPE = 9;
    int LIVE_PRISZE = 10;
    int OFFLINE_ACTIVITY = 11;
    int SCHOOL_LIVE_EVERYDAY_CLOCK = 12;
    int TASK_CENTER_EVERY_DAY_LOTTERY = 13;
    int DOOD_USER_COMPARE = 1000;
    int COLLECT_POSTCARD = 1001;// 集邮活動
    int TASK_CENTER_MONTH_RANKING = 1002;// 学习进度月榜
}
