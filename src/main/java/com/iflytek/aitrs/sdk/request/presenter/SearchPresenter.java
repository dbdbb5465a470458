/*
 * Loads data for a search screen through the signed SearchApi endpoints: scene lists, search
 * suggestions, search history, and adding or clearing history entries. Each public method follows
 * the same path. It reads the user and app credentials from SharePrefsUtils, signs the request
 * with a timestamp and the endpoint's method name, and sends the call through a
 * ResponseTransformer bound to the activity's DESTROY event. A result with code 0 is turned into a
 * typed bean and passed to a success callback on the attached SearchView; any other code, a stream
 * error or a synchronous exception goes to the matching failure callback.
 */
package com.iflytek.aitrs.sdk.request.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.corelib.httpapi.ResponseTransformer;
import com.iflytek.aitrs.corelib.utils.Md5Util;
import com.iflytek.aitrs.sdk.request.api.SearchApi;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.bean.SearchHistoryBean;
import com.iflytek.aitrs.sdk.request.interfaces.SearchView;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {


    public static final String TAG="SearchPresenter";
/**
 * Replaced at the start of every request method, so it only holds the proxy built by the most
 * recent call.
 */
private SearchApi api;
    private String userId;



    /**
     * Asks "sceneDrill/queryList" for one page of scenes filtered by type, estate name and the
     * second filter, then hands a ScenesListBean to getHomeScenesDataSuccess.
     */
    public void getScenesData(int pageNum, int pagesize, String type, String estateName, String second) {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appid = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            // The millisecond timestamp goes into both the signature and the request, so each call
            // signs a different string.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String method = "sceneDrill/queryList";
            String channel = "1";
            String signature = "";
            try {
                // MD5 is applied twice, with upper-casing between. Example: appid "A", timestamp
                // "123", channel "1", secret "S" gives MD5("A1231S") upper-cased, then
                // "search/..." or the endpoint method is appended and hashed and upper-cased
                // again. If hashing throws, the request still goes out with an empty signature.
                signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();

            } catch (Exception e) {

            }
            // The channel string "1" is parsed to the int 1 and passed twice, and userId is also
            // passed twice, in the argument order SearchApi.getScenesData declares.
            api.getScenesData(appid, timestamp, signature, Integer.parseInt(channel), userId, method,
                    token, Integer.parseInt(channel), userId, pageNum, pagesize, type, estateName, second)
                    .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> baseData) {
                            // Only code 0 counts as success; any other code forwards the server's
                            // message unchanged.
                            if (baseData.code == 0) {
                                Log.d("ScenesData", "----考核数据=" + baseData.value);
                                String result = "";
                                // The preference defaults to 2, so payloads are decrypted only
                                // when it has been set to exactly 1.
                                int serectState = SharePrefsUtils.getValue("is_secret_data", 2);
                                if (serectState == 1) {
                                    // In encrypted mode the payload must arrive as a String;
                                    // AES-decrypting it with the fixed key gives the JSON text.
                                    String json = AESUtils.aesDecrypt((String) baseData.value, "YOUR_AES_KEY_16B");
                                    result = json;
                                } else {
                                    // In plain mode Gson has already parsed the value into generic
                                    // objects, so it is serialized back to JSON and parsed again
                                    // into the concrete bean.
                                    String json = new Gson().toJson(baseData.value);
                                    result = json;
                                }

                                // Both branches leave JSON text in result, so this single parse
                                // serves either mode.
                                ScenesListBean bean = new Gson().fromJson(result, ScenesListBean.class);
                                view.getHomeScenesDataSuccess(bean);
                            } else {
                                view.getHomeScenesDataFailed(baseData.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Stream errors, such as network failures or an exception thrown in the
                        // success consumer, end here with a fixed failure message.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view != null) {
                                view.getHomeScenesDataFailed("获取数据失败");
                            }
                            Log.v("SearchPresenter", "getHomeScenesDataFailed throwable " + "获取数据失败");
                        }
                    });
        } catch (Exception e) {

            // Catches only synchronous failures while building or subscribing to the request, for
            // example an exception from ApiFactory; errors that arrive later go to the Throwable
            // consumer.
            view.getHomeScenesDataFailed("获取数据失败");
        }
    }

    /**
     * Sends searchKey to "search/addSearchContent" and returns the raw BaseData to
     * addContentSuccess without decoding its value.
     */
    public void addSearchContent(String searchKey)
    {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
    String userId = SharePrefsUtils.getValue("userId", "");
    String token = SharePrefsUtils.getValue("init_token", "");
    String appid = SharePrefsUtils.getValue("app_id", "");
    String secret = SharePrefsUtils.getValue("secret", "");
    String timestamp = String.valueOf(System.currentTimeMillis());
    String method = "search/addSearchContent";
    String channel = "1";
    String signature = "";
    try {
        signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();

    } catch (Exception e) {

    }
    api.addContent(appid, timestamp, signature, Integer.parseInt(channel), userId, method,
            token, Integer.parseInt(channel), userId, searchKey)
            .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
            .subscribe(new Consumer<BaseData>() {
                @Override
                public void accept(BaseData searchBaseData) {
                    // The reply is passed through as-is, so no is_secret_data decryption step is
                    // needed here.
                    if (searchBaseData.code == 0) {
                        view.addContentSuccess(searchBaseData);
                    } else {
                        view.addContentFailed(searchBaseData.message);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (view != null) {
                        view.addContentFailed("获取数据失败");
                    }
                    Log.v("SearchPresenter", "addContentFailed throwable 获取数据失败");
                }
            });
        } catch (Exception e) {
            view.addContentFailed("获取数据失败");
        }

    }

    /**
     * Calls "search/deleteHistory" for the stored user; it takes no arguments, and the raw
     * BaseData goes to deleteHistorySuccess.
     */
    public void deleteHistory()
    {
        try {
            api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appid = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            String method = "search/deleteHistory";
            String channel = "1";
            String signature = "";
            try {
                signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();
            } catch (Exception e) {

            }
            api.deleteHistory(appid, timestamp, signature, Integer.parseInt(channel), userId, method, token,
                    Integer.parseInt(channel), userId)
                    .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<BaseData>() {
                        @Override
                        public void accept(BaseData searchBaseData) {
                            if (searchBaseData.code == 0) {
                                view.deleteHistorySuccess(searchBaseData);
                            } else {
                                view.deleteHistoryFailed(searchBaseData.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view != null) {
                                view.deleteHistoryFailed("获取数据失败");
                            }
                            Log.v("SearchPresenter", "deleteHistoryFailed  Throwable 获取数据失败");


                        }
                    });
        } catch (Exception e) {
            // Unlike the outer catch blocks in getScenesData and addSearchContent, this one guards
            // against a detached view.
            if (view != null) {
                view.deleteHistoryFailed("获取数据失败");
            }
        }

    }

    /**
     * Requests up to maxReturn name suggestions for searchText from "search/searchName" and
     * delivers them as a list of strings.
     */
    public void searchTips(int maxReturn,String searchText)
    {
        try {
        api = ApiFactory.getFactory().create("USER_IP", SearchApi.class);
         String userId = SharePrefsUtils.getValue("userId", "");
         String token = SharePrefsUtils.getValue("init_token", "");
         String appid = SharePrefsUtils.getValue("app_id", "");
         String secret = SharePrefsUtils.getValue("secret", "");
         String timestamp = String.valueOf(System.currentTimeMillis());
         String method = "search/searchName";
         String channel = "1";
         String signature = "";
        try {
            signature = Md5Util.encode(Md5Util.encode(appid + timestamp + channel + secret).toUpperCase() + method).toUpperCase();
        } catch (Exception e) {

        }
        api.getTips(appid, timestamp, signature, Integer.parseInt(channel), userId, method, token,
                Integer.parseInt(channel), userId, maxReturn,searchText)
                .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Consumer<BaseData<Object>>() {
                    @Override
                    public void accept(BaseData<Object> searchBaseData) {
                        if (searchBaseData.code == 0) {
                            String result = "";
                            int serectState = SharePrefsUtils.getValue("is_secret_data", 2);
                            if (serectState == 1) {
                                String json = AESUtils.aesDecrypt((String) searchBaseData.value, "YOUR_AES_KEY_16B");
                                result = json;
                            } else {
                                String json = new Gson().toJson(searchBaseData.value);
                                result = json;
                            }
                            // An anonymous TypeToken subclass keeps the generic List<String> type,
                            // which a plain class literal would erase.
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> searchBeanList = new Gson().fromJson(result,type);
                            view.searchTipsSuccess(searchBeanList);
                        } else {
                            view.searchTipsFailed(searchBaseData.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.searchTipsFailed("获取数据失败");
                        }
                        Log.v("SearchPresenter", "searchTipsFailed throwable 获取数据失败");
                    }
                });
    } catch (Exception e) {
            view.searchTipsFailed("获取数据失败");
        }
    }

    /**
     * Fetches the stored user's search history from "search/history" and decodes it into
     * SearchHistoryBean items.
     */
    public void getHistory()
    {
        try {
            this.api = ApiFactory.getFactory().create("USER_IP",
                    SearchApi.class);
            String userId = SharePrefsUtils.getValue("userId", "");
            String token = SharePrefsUtils.getValue("init_token", "");
            String appid = SharePrefsUtils.getValue("app_id", "");
            String secret = SharePrefsUtils.getValue("secret", "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            String method = "search/history";
            String channel = "1";
            String signature = "";
            try {
                signature = Md5Util.encode(Md5Util.encode(
                        appid + timestamp + channel + secret).toUpperCase() +
                        method).toUpperCase();
            } catch (Exception e) {
            }
            api.getHistory(appid, timestamp, signature, Integer.parseInt(channel), userId, method,
                    token, Integer.parseInt(channel), userId)
                    .compose(new ResponseTransformer<>(bindUntilEvent(ActivityEvent.DESTROY))).subscribe(
                    new Consumer<BaseData<Object>>() {
                        @Override
                        public void accept(BaseData<Object> baseData) {
                            // Each callback in this method returns early when no view is attached,
                            // so a reply that arrives after detaching is dropped.
                            if (SearchPresenter.this.view == null) {
                                return;
                            }
                            if (baseData.code == 0) {
                                Type type = new TypeToken<List<SearchHistoryBean>>() {
                                }.getType();
                                String result = "";
                                int serectState = SharePrefsUtils.getValue("is_secret_data", 2);
                                if (serectState == 1)
                                {
                                    String json = AESUtils.aesDecrypt((String) baseData.value, "YOUR_AES_KEY_16B");
                                    result = json;
                                }
                                else
                                {
                                    String json = new Gson().toJson(baseData.value);
                                    result = json;
                                }
                                // The TypeToken type makes Gson build SearchHistoryBean elements;
                                // the raw List cast only satisfies the compiler.
                                List<SearchHistoryBean> datalist = (List) new Gson().fromJson(result, type);
                                SearchPresenter.this.view.getSearchHistorySuccess(datalist);
                            } else {
                                SearchPresenter.this.view.getSearchHistoryFailed(baseData.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (SearchPresenter.this.view == null) {
                                return;
                            }
                            SearchPresenter.this.view.getSearchHistoryFailed("获取数据失败");
                        }
                    });
        } catch (Exception e) {
            if (SearchPresenter.this.view == null) {
                return;
            }
            SearchPresenter.this.view.getSearchHistoryFailed("获取数据失败");
        }

    }
    /**
     * Adds nothing to the base behaviour; request methods do not need this hook, but they call the
     * view, which must be attached.
     */
    @Override
    public void onViewAttach() {
        super.onViewAttach();

    }

}
