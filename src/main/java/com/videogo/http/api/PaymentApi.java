package com.videogo.http.api;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Payments: the result of a payment, reported to the server.
 */
public interface PaymentApi {

    @FormUrlEncoded
    @POST("v3/pay/result/report")
    OblatixCall<BaseRespV3> reportPayResult(@Field("method") String method,
                                            @Field("tradeOrderNo") String tradeOrderNo,
                                            @Field("tradeNo") String tradeNo,
                                            @Field("paymentProduct") String paymentProduct,
                                            @Field("payResult") String payResult,
                                            @Field("payStatus") int payStatus);
}
