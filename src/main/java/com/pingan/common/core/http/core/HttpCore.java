package com.pingan.common.core.http.core;

import android.app.Application;
import android.text.TextUtils;

import app.util.log.Logger;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;
import com.pingan.common.core.http.util.ZNApiExecutor;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the ZN module: one OkHttpClient and one Retrofit shared by every ZNApi. Each
 * request gets the session headers; an unreachable server fails as ConnectionException and an
 * HTTP error status as ZNApiException.
 */
public class HttpCore {

    private static final String TAG = HttpCore.class.getSimpleName();

    /**
     * The hosts the requests go to; the tag is the EnvConfig key of each host.
     */
    public enum HostType {
        SERVER_HOST("SERVER_HOST"),
        SERVER_OPEN_PLANT_FORM("SERVER_OPEN_PLANT_FORM");

        private final String tag;

        HostType(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    private static volatile HttpCore instance;

    private OkHttpClient okHttpClient;

    private Retrofit retrofit;

    public static HttpCore getInstance() {
        if (instance == null) {
            synchronized (HttpCore.class) {
                if (instance == null) {
                    instance = new HttpCore();
                }
            }
        }
        return instance;
    }

    public synchronized void initialize(Application application) {
        HttpDataSource.getInstance().setContext(application);
        okHttpClient = null;
        retrofit = null;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return proceed(chain);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getHost(HostType.SERVER_HOST) + "/")
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public String getHost(HostType hostType) {
        return EnvConfig.getConfig(hostType.getTag());
    }

    /**
     * Asks the server for its time, so that the timestamps sent from then on follow the server's
     * clock.
     */
    public void updateTimeStamp() {
        ZNApiExecutor.globalExecute(new GetGlobalTimeStamp().build(), new ZNApiSubscriber<GenericResp<GetGlobalTimeStamp.Entity>>() {
            @Override
            public void onNext(GenericResp<GetGlobalTimeStamp.Entity> resp) {
                if (resp != null && resp.isSuccess() && resp.getBody() != null && !TextUtils.isEmpty(resp.getBody().timestamp)) {
                    try {
                        HttpDataSource.getInstance().setServerTime(Long.parseLong(resp.getBody().timestamp.trim()));
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, "timestamp: " + resp.getBody().timestamp);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "updateTimeStamp: " + e);
            }
        });
    }

    private Response proceed(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpDataSource dataSource = HttpDataSource.getInstance();
        Map<String, String> params = new HashMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        request = request.newBuilder()
                .header("headerMap", dataSource.getHeaderMap(params))
                .header("sid", dataSource.getSID())
                .build();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
        if (!response.isSuccessful()) {
            int code = response.code();
            String message = response.message();
            try {
                JSONObject body = new JSONObject(response.body().string());
                code = body.optInt("code", code);
                message = body.optString("message", message);
            } catch (Exception e) {
                // not a JSON error body: the HTTP status stands
            } finally {
                response.close();
            }
            throw new ZNApiException(code, message);
        }
        return response;
    }
}
