/*
 * Turns a question's draw step records into a pair of lists: audio file paths and draw JSON file
 * paths. Both lists are cached on the voice object, so later calls return the same lists without
 * reading the records.
 */
package app.practice.listener;

import android.util.Pair;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.log.Logger;

public class VoiceListMapper implements io.reactivex.functions.Function<List<QuesBankRecordDetail.DrawStepRecordResp>, Pair<List<String>, List<String>>> {
    public final QuesBankRecordDetail.QuesVoiceVO voice;

    public VoiceListMapper(PracticeUserDetailActivity.DrawQuestionHolder holder, QuesBankRecordDetail.QuesVoiceVO voice) {
        this.voice = voice;
    }

    @Override
    public Pair<List<String>, List<String>> apply(List<QuesBankRecordDetail.DrawStepRecordResp> drawStepRecordResps) throws Exception {
        Pair<List<String>, List<String>> audioAndJsonPair;
        // Lists are built only when both cached lists are null; if either is set, the cached pair
        // is returned as it is, even if one side is null. Example: three step records give two
        // three-element lists in record order, with any null paths kept.
        if (voice.jsonFileList == null && voice.audioDataList == null) {
            Logger.debug("PracticeUserDetailActivity", "初始化数据 jsonFileList - audioDataList");

            List<String> audioFilePath = new ArrayList<>();
            List<String> jsonFilePath = new ArrayList<>();
            for (QuesBankRecordDetail.DrawStepRecordResp resp : drawStepRecordResps) {
                audioFilePath.add(resp.answerAudioFilePath);
                jsonFilePath.add(resp.drawJsonFile);
            }
            voice.audioDataList = audioFilePath;
            voice.jsonFileList = jsonFilePath;
            audioAndJsonPair = new Pair<>(audioFilePath, jsonFilePath);
        } else {
            audioAndJsonPair = new Pair<>(voice.audioDataList, voice.jsonFileList);
        }
        return audioAndJsonPair;
    }
}
