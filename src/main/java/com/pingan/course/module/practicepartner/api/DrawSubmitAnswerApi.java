package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 画图讲解: 提交一步的讲解文字和画图数据文件, isSuccess 为 1 时这一步通过。
 */
public class DrawSubmitAnswerApi extends ZNApi<GenericResp<DrawSubmitAnswerApi.Entity>> {

    @ApiParam(required = true)
    public String drawExtId;

    @ApiParam
    public String answer;

    @ApiParam(required = true)
    public String questionRecordId;

    /** Local path of the file sent as the "file" part; not a form field. */
    public String drawFilePath;

    public DrawSubmitAnswerApi(String drawExtId, String answer, String questionRecordId, String drawFilePath) {
        this.drawExtId = drawExtId;
        this.answer = answer;
        this.questionRecordId = questionRecordId;
        this.drawFilePath = drawFilePath;
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/drawSubmitAnswer.do"), ZNApiParseFactory.getRequestBodyMap(this),
                ZNApiParseFactory.prepareFilePart("file", drawFilePath, "text/plain"));
    }

    public static class Entity {
        private int isSuccess;

        /** 1 通过, 0 讲解错误需重试。 */
        public int getIsSuccess() {
            return isSuccess;
        }
    }
}
