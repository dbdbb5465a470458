package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * 没能报给服务器的资料已读记录（xUtils DbUtils 表），按资料 id 存一条；sendState 0 为未送达。
 */
public class OffLineLibrary {

    @Id
    @NoAutoIncrement
    private long libraryId;
    private long readTime;
    private int sendState;

    public long getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
