/*
 * Receives a pair of audio paths and JSON keys for a drawing question and passes the audio list to
 * the holder's draw view. It then looks up each key in the map carried by jsonMapPair to build the
 * JSON data list. That list is logged, stored on the holder's voice object and handed to the draw
 * view.
 */
package app.practice.listener;

import android.util.Pair;

import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity.DrawQuestionHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PracticeUserDetailDataConsumer implements Consumer {

    public final DrawQuestionHolder.DataCallback owner;
    public final Pair<Integer, Map<String, String>> jsonMapPair;

    public PracticeUserDetailDataConsumer(DrawQuestionHolder.DataCallback owner,
                                          Pair<Integer, Map<String, String>> jsonMapPair) {
        this.owner = owner;
        this.jsonMapPair = jsonMapPair;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Pair<List<String>, List<String>> audioAndJson = (Pair<List<String>, List<String>>) obj;
        // The second element of the pair holds keys into jsonMapPair's map, not the JSON text
        // itself.
        List<String> jsonKeyList = audioAndJson.second;
        owner.holder.drawView.setDataListAudio(audioAndJson.first);
        List<String> jsonDataList = new ArrayList<>();
        // The output keeps the order and length of the key list; a key missing from the map adds
        // null at its place.
        for (String key : jsonKeyList) {
            jsonDataList.add(jsonMapPair.second.get(key));
        }
        Logger.debug("PracticeUserDetailActivity", "jsonDataList : " + ViewUtils.prettyJson(ViewUtils.toJson(jsonDataList)));
        // The voice object and the draw view get the same list instance, so a later change to it
        // is seen by both.
        owner.holder.voice.jsonDataList = jsonDataList;
        owner.holder.drawView.setDataListJson(jsonDataList);
    }

}
