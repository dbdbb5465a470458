/*
 * Sends a form-encoded POST that updates a bound bank card's details and emits the server's
 * boolean result wrapped in GenericResp. The constructor fills the six @ApiParam fields, and
 * build() posts getRequestMap() to the update endpoint on the SERVER_HOST base.
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UpdateCardInfo extends ZNApi<GenericResp<Boolean>>
{
    @ApiParam
    public String bankCardBindingId;
    @ApiParam
    public String bankCode;
    @ApiParam
    public String mobile;
    @ApiParam
    public String province;
    @ApiParam
    public String city;
    @ApiParam
    public String bankDeposit;

    /**
     * The cardId argument is stored under the bankCardBindingId field name, and the other
     * arguments are stored unchanged, with no null or format checks.
     */
    public UpdateCardInfo(String cardId,
                          String bankCode,
                          String mobile,
                          String province,
                          String city,
                          String bankDeposit) {
        this.bankCardBindingId = cardId;
        this.bankCode = bankCode;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.bankDeposit = bankDeposit;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build()
    {
        Api api = createApi(Api.class);
        // getUrl joins the path to the SERVER_HOST base, and Retrofit's @FieldMap turns each map
        // entry into one form field of the body.
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/updateBankCardBinding"),getRequestMap());
    }

    public interface Api
    {
        @POST
        @FormUrlEncoded
        Flowable<GenericResp<Boolean>> of(@Url String url, @FieldMap Map<String, String> requestParams);
    }
}
