/*
 * Builds a Retrofit GET request that checks whether an AppAuth credential is valid. build creates
 * an AuthValidateService and resolves the validate path against the open platform server host. It
 * sends the map from getRequestMap as query parameters and emits the result as a Flowable.
 */
package webauth.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 校验AppAuth凭证是否有效接口
 */
public class AppAuthValidateApi extends ZNApi<AppAuthValidateApi.AuthValidateResult> {

    public AppAuthValidateApi(String appId, String sVersion) {

    }

    @Override
    public Flowable<AuthValidateResult> build() {
        AuthValidateService authValidateService = createApi(AuthValidateService.class);

        // getUrl joins the path to the SERVER_OPEN_PLANT_FORM host. Because the method takes @Url,
        // this full address replaces any Retrofit base URL.
        return authValidateService.validateAuth(getUrl(HttpCore.HostType.SERVER_OPEN_PLANT_FORM,
                "/api/appauth/validate"),
                getRequestMap());
    }

    public interface AuthValidateService {
        /**
         * 校验AppAuth凭证是否有效接口
         *
         * @param url                     请求地址
         * @param parameters              请求参数
         */
        @GET
        Flowable<AuthValidateResult> validateAuth(@Url String url,
                                             @QueryMap Map<String, String> parameters);

    }

    public static class AuthValidateResult {

    }
}
