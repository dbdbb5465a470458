/*
 * Uploads one recorded answer for a robot drawing question. It reads the audio duration from the
 * file's metadata and sends the question id, record id, duration and file path through the
 * save-file API. It waits for the first response and returns it to the caller.
 */
package app.practice.listener;

import android.media.MediaMetadataRetriever;

import app.util.FileUtils;

import com.pingan.base.module.http.api.practicepartner.RobotDrawSaveFile;
import com.pingan.common.core.http.model.ZNResp;

public class RobotDrawUploadTask extends AudioUploadManager {

    @Override
    public ZNResp uploadAudio(UploadTask task, String audioFilePath) {
        String questionId = task.questionId;
        String optionId = task.recordId;
        String audioDuration;
        boolean unreadable = false;
        try{
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioFilePath);
            // The duration is a string of milliseconds, so a 3.2-second clip gives "3200".
            audioDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        }catch(Throwable throwable){
            // An unreadable file is still uploaded with duration "0" and is deleted once the
            // upload returns.
            unreadable = true;
            audioDuration = "0";
        }
        RobotDrawSaveFile apiEntity = new RobotDrawSaveFile(questionId, optionId, audioDuration, audioFilePath);
        // blockingFirst waits on the calling thread until the API emits its first response, and
        // any error it carries is thrown to the caller.
        ZNResp resp = (ZNResp) apiEntity.build().blockingFirst();
        if (unreadable) {
            // Only a file whose metadata could not be read is deleted, and only after the upload
            // call has returned.
            FileUtils.deleteFile(audioFilePath);
        }
        return resp;
    }

}
