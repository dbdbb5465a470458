// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): one search-history
// entry.
package com.iflytek.aitrs.sdk.request.bean;

public class SearchHistoryBean {
    public String searchContent;
    public String createTime;
}
