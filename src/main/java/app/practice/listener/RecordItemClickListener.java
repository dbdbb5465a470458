/*
 * Opens the result page for a tapped practice record, after assembling a map of analytics
 * parameters describing it.
 */
package app.practice.listener;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.base.module.http.api.practicepartner.MyPracticeRecordList;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import app.params.Defaults;

import java.util.HashMap;

public class RecordItemClickListener implements AdapterView.OnItemClickListener {

    public final PracticeRecordActivity activity;

    public RecordItemClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is one ahead of the records list, so position 1 maps to the first record,
        // records.get(0).
        MyPracticeRecordList.Entity.Record record = activity.records.get(position - 1);
        HashMap<String, String> param = new HashMap<>();
        String mission_pre = activity.getString(R.string.key_mission_id);
        param.put(mission_pre, record.exercisesId);
        param.put(activity.getString(R.string.key_mission_name), "");
        // For the type label, itrainType 2 is checked before isMissionType(), so a robot record
        // that is also a mission is labelled as robot.
        String missionOrPractice = "练习";
        if(record.itrainType == 2) {
            missionOrPractice = "机器人";
        }else if (record.isMissionType()) {
            missionOrPractice = "闯关";
        }
        param.put(activity.getString(R.string.key_type), missionOrPractice);
        // pageFrom is taken from the activity, so the label reflects where the record list was
        // opened from.
        param.put(activity.getString(R.string.key_page_from), activity.pageFrom);
        String event_mission_statics = activity.getString(R.string.practice_point);
        String event_key = activity.getString(R.string.practice_record_detail);
        int defaultValue = Defaults.DEFAULT_VALUE;
        // Robot records are opened in practice mode even when isPracticeType() is false, and the
        // robot flag is passed separately as the last argument.
        boolean isRobot = record.itrainType == 2;
        activity.openResultPage(record.quesBankId,record.exercisesId,record.studyRecordId,record.timeLimited,isRobot || record.isPracticeType(),isRobot);
    }
}
