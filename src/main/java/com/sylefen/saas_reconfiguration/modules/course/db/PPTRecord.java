package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 文档（PPT/PDF）阅读到的页，按用户和文档地址记录。
 */
@Table("ppt_record")
public class PPTRecord {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String userId;
    private String url;
    private int page;

    public PPTRecord(String userId, String url, int page) {
        this.userId = userId;
        this.url = url;
        this.page = page;
    }

    public String getUserId() {
        return userId;
    }

    public String getUrl() {
        return url;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
