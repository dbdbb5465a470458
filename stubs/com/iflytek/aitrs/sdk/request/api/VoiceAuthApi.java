// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the voiceprint
// service of the SDK server (signed headers: appId, timestamp, signature, channel, userId, method,
// token).
package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface VoiceAuthApi {

    @GET("voice/getTrainText")
    Observable<BaseData<Object>> getVoiceAuthTxt(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                                 @Header("signature") String signature, @Header("channel") int channel,
                                                 @Header("userId") String userId, @Header("method") String method,
                                                 @Header("token") String token);
}
