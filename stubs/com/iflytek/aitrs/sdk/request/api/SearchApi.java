// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the scene and search
// service of the SDK server (signed headers as in VoiceAuthApi, then the query of each call).
package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("sceneDrill/queryList")
    Observable<BaseData<Object>> getScenesData(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                               @Header("signature") String signature, @Header("channel") int channel,
                                               @Header("userId") String userId, @Header("method") String method,
                                               @Header("token") String token, @Query("channel") int queryChannel,
                                               @Query("userId") String queryUserId, @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize, @Query("type") String type,
                                               @Query("estateName") String estateName, @Query("second") String second);

    @GET("search/addSearchContent")
    Observable<BaseData> addContent(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                    @Header("signature") String signature, @Header("channel") int channel,
                                    @Header("userId") String userId, @Header("method") String method,
                                    @Header("token") String token, @Query("channel") int queryChannel,
                                    @Query("userId") String queryUserId, @Query("searchContent") String searchContent);

    @GET("search/deleteHistory")
    Observable<BaseData> deleteHistory(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                       @Header("signature") String signature, @Header("channel") int channel,
                                       @Header("userId") String userId, @Header("method") String method,
                                       @Header("token") String token, @Query("channel") int queryChannel,
                                       @Query("userId") String queryUserId);

    @GET("search/searchName")
    Observable<BaseData<Object>> getTips(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                         @Header("signature") String signature, @Header("channel") int channel,
                                         @Header("userId") String userId, @Header("method") String method,
                                         @Header("token") String token, @Query("channel") int queryChannel,
                                         @Query("userId") String queryUserId, @Query("maxReturn") int maxReturn,
                                         @Query("searchText") String searchText);

    @GET("search/history")
    Observable<BaseData<Object>> getHistory(@Header("appId") String appId, @Header("timestamp") String timestamp,
                                            @Header("signature") String signature, @Header("channel") int channel,
                                            @Header("userId") String userId, @Header("method") String method,
                                            @Header("token") String token, @Query("channel") int queryChannel,
                                            @Query("userId") String queryUserId);
}
