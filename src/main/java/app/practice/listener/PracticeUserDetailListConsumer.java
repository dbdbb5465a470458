/*
 * Does the same key-to-JSON lookup as the detail data consumer, for a VoiceDataSubscriber owner.
 * The audio list goes to the owner's draw view, and the JSON strings found for each key go to the
 * voice object and the draw view, with no logging.
 */
package app.practice.listener;

import android.util.Pair;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PracticeUserDetailListConsumer implements Consumer {

    public final VoiceDataSubscriber owner;
    public final Pair<Integer, Map<String, String>> jsonMapPair;

    public PracticeUserDetailListConsumer(VoiceDataSubscriber owner,
                                          Pair<Integer, Map<String, String>> jsonMapPair) {
        this.owner = owner;
        this.jsonMapPair = jsonMapPair;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Pair<List<String>, List<String>> audioAndJson = (Pair<List<String>, List<String>>) obj;
        List<String> jsonKeyList = audioAndJson.second;
        owner.owner.drawView.setDataListAudio(audioAndJson.first);
        List<String> jsonDataList = new ArrayList<>();
        // Output order follows the key list, and a key absent from the map yields a null entry.
        for (String key : jsonKeyList) {
            jsonDataList.add(jsonMapPair.second.get(key));
        }
        owner.voice.jsonDataList = jsonDataList;
        owner.owner.drawView.setDataListJson(jsonDataList);
    }

}
