// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): builds the SDK's
// Retrofit services. The host key names the stored base URL (SharePrefsUtils, e.g. "USER_IP").
package com.iflytek.aitrs.corelib.httpapi;

import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static final ApiFactory FACTORY = new ApiFactory();

    public static ApiFactory getFactory() {
        return FACTORY;
    }

    public <T> T create(String hostKey, Class<T> service) {
        String baseUrl = SharePrefsUtils.getValue(hostKey, "https://aitrs.example/aitrs/");
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
