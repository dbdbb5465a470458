/*
 * Holds one page of practice missions from the server: paging counts plus a list of Exercise
 * entries. Each Exercise derives its state from its raw fields: the status codes "1", "2" and "3"
 * are compared as strings, completion compares finishCount with totalCount, and a deadline check
 * parses endDate against the current time. isPracticeMissionOnGoing combines the last two checks.
 */
package com.pingan.base.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * data class between base and exercise biz
 * 任务列表父条目
 */

public class PracticeMissionItem {

    public String idItrainSupervisiorInfo;
    public int fullListSize;
    public String orgIds;
    public int pageNumber;
    public int objectsPerPage;
    public List<Exercise> list;

    public static class Exercise {
        /**
         * Defaults to -1 rather than 0 until a value is assigned.
         */
        public int itrainType=-1;

        public boolean hasPassed;
        public String joinRate;
        public String exerciseId;
        public String endDate;
        public String orgId;
        public String coverPath;
        public String exerciseName;
        public int minTrainingNum;
        public String idMlnItrainExercises;
        public int stageType;
        /**
         * Read only through the is-methods below; a null or unknown code makes all three of them
         * return false.
         */
        private String status;//处理中 - 1, 待确认/已完成练习 – 2, 已完成 - 3
        public int totalCount;
        public int count;
        public int notFinishCount;
        public int finishCount;
        public String remainTrainNumType;//需要练习的次数
        public String remainTrainNum;//还需完成的练习次数
        public String bestScore;//最佳成绩
        public ItrainRobotBasicInfo itrainRobotBasicInfo;

        /**
         * @return 处理中
         */
        public boolean isProcessing() {
            return "1".equals(status);//是否是处理中
        }

        /**
         * 待确认/已完成练习 status=2
         */
        public boolean isPracticeComplete() {
            return "2".equals(status);
        }

        /**
         * @return 练习任务全部完成
         */
        public boolean isPracticeMissionCompleted() {
            // Zero counts also match, so an entry with totalCount 0 and finishCount 0 reports as
            // completed.
            return finishCount == totalCount;
        }

        /**
         * @return 已完成 status = 3
         */
        public boolean isMissionComplete() {
            return "3".equals(status);
        }


        /**
         * 是否过了结束时间
         */
        public boolean isPracticeMissionTimeOver() {
            // The date is parsed in the device's default time zone; any text after the minutes,
            // such as seconds, is ignored by parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = sdf.parse(endDate);
            } catch (ParseException e) {
            }
            // An unparseable endDate gives null here, so that mission is never treated as past its
            // end time.
            if (date == null) {
                return false;
            }
            Date current = new Date();
            // Only a time strictly after the end counts; at the exact end millisecond the mission
            // is not yet over.
            return current.getTime() > date.getTime();
        }

        //练习进行中,未超时
        public boolean isPracticeMissionOnGoing() {
            // Returns false once finishCount reaches totalCount or the end time has passed; an
            // unparseable end date counts as not passed.
            return !isPracticeMissionCompleted() && !isPracticeMissionTimeOver();
        }

        public static class ItrainRobotBasicInfo {

            public String customerName;
            public String job;
            public String exerciseName;
            public String ageRange;

        }
    }
}
