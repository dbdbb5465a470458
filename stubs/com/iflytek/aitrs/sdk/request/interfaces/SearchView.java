// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the view that
// SearchPresenter reports to.
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.bean.SearchHistoryBean;

import java.util.List;

public interface SearchView {
    void getHomeScenesDataSuccess(ScenesListBean bean);

    void getHomeScenesDataFailed(String message);

    void addContentSuccess(BaseData data);

    void addContentFailed(String message);

    void deleteHistorySuccess(BaseData data);

    void deleteHistoryFailed(String message);

    void searchTipsSuccess(List<String> tips);

    void searchTipsFailed(String message);

    void getSearchHistorySuccess(List<SearchHistoryBean> history);

    void getSearchHistoryFailed(String message);
}
