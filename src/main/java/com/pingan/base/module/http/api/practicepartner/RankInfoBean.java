package com.pingan.base.module.http.api.practicepartner;

import java.io.Serializable;

/** One row of a practice ranking, as the server sends it. */
public class RankInfoBean implements Serializable {
    public int rank;
    public String userId;
    public String userNickName;
    public String headImgUrl;
    public int score;
    public long likeCount;
    public boolean liked;
    public String quesBankRecordId;
}
