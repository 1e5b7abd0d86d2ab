/*
 * Sends payment results to the server through a PaymentApi created from the v3 Retrofit factory in
 * the constructor.
 */
package com.videogo.http.data.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.PaymentApi;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.data.PaymentDataSource;

/**
 * 购买相关模块
 *
 */
public class PaymentRemoteDataSource extends BaseDataSource implements PaymentDataSource {

    private static final String TAG = PaymentRemoteDataSource.class.getSimpleName();

    private PaymentApi mPaymentApi;

    public PaymentRemoteDataSource(BaseRepository repository) {
        super(repository);
        mPaymentApi = RetrofitFactory.createV3().create(PaymentApi.class);
    }

    @Override
    public void reportPayResult(String tradeOrderNo, String tradeNo, String paymentProduct, String payResult, int payStatus) throws VideoGoNetSDKException {

        // Runs the call synchronously on the calling thread with "log.pay" as the first argument;
        // the result of execute() is not read, so the caller learns nothing of the server's reply.
        mPaymentApi.reportPayResult("log.pay", tradeOrderNo, tradeNo, paymentProduct, payResult, payStatus).execute();
    }
}
