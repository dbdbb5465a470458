package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 给一条练习记录点赞的人, 分页。
 */
public class QuesBankRecordLikeList extends ZNApi<GenericResp<QuesBankRecordLikeList.Entity>> {

    @ApiParam(required = true)
    public String quesBankRecordId;

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    public QuesBankRecordLikeList(String quesBankRecordId, int pageNumber, int pageSize) {
        this.quesBankRecordId = quesBankRecordId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesBankRecordLikeList.do"), getRequestMap());
    }

    public static class Entity {
        public List<LikeUserListVO> likeUserList;
    }

    public static class LikeUserListVO {
        public String userNickName;
        public String headImgUrl;
        /** 1 为女。 */
        public int gender;

        public boolean isFemale() {
            return gender == 1;
        }
    }
}
