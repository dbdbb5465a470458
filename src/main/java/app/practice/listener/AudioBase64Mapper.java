/*
 * Rx mapping step that turns a recorded audio file path into a verification request. It reads the
 * whole file into memory and Base64-encodes it without line breaks. It logs the result, and
 * returns the verify service's verifyLong result for the activity's study record. In debug
 * environments it also parses the WAV header and logs the channel count.
 */
package app.practice.listener;

import android.util.Base64;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import app.login.ServiceManager;
import app.speech.recognizer.WavHeader;
import app.util.log.Logger;

public class AudioBase64Mapper implements io.reactivex.functions.Function {
  public final PracticeResultActivity activity;

  public AudioBase64Mapper(PracticeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object o /* path */) throws Exception {
    String path = (String) o;
    RandomAccessFile randomAccessFile = new RandomAccessFile(path, "rw");
    Logger.info(PracticeResultActivity.TAG,
        "read raw file :size = " + randomAccessFile.length());
    FileChannel fileChannel = randomAccessFile.getChannel();
    ByteBuffer buffer = ByteBuffer.allocate((int) fileChannel.size());

    /* 读取通道的数据存入buffer中 */
    while (fileChannel.read(buffer) > 0) {
      /* 空循环*/
    }
    /* 关闭通道 */
    randomAccessFile.close();
    fileChannel.close();
    // buffer.array() is the whole backing array, and its length equals the file length because the
    // buffer was allocated from the channel size.
    String base64Str =
        new String(Base64.encode(buffer.array(), Base64.NO_WRAP));
    Logger.info(PracticeResultActivity.TAG, "base64 str = " + base64Str);
    if (ZNApplication.isDebugEnvironment()) {
      WavHeader header = new WavHeader(path);
      Logger.info(PracticeResultActivity.TAG, "numChannels = " + header.numChannels);
    }
    return ServiceManager.INSTANCE.getVerifyService()
        .verifyLong(base64Str, activity.studyRecordId);
  }
}
