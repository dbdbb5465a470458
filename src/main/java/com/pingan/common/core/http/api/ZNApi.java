package com.pingan.common.core.http.api;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * One request of the ZN server: the fields marked @ApiParam are its parameters, build() makes the
 * call through the Retrofit interface of the subclass.
 *
 * @param <T> the parsed answer
 */
public abstract class ZNApi<T> {

    public abstract Flowable<T> build();

    public <S> S createApi(Class<S> service) {
        return HttpCore.getInstance().getRetrofit().create(service);
    }

    public String getUrl(HttpCore.HostType hostType, String path) {
        return HttpCore.getInstance().getHost(hostType) + path;
    }

    public Map<String, String> getRequestMap() {
        return ZNApiParseFactory.parseRequestMap(this);
    }
}
