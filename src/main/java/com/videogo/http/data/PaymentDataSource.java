package com.videogo.http.data;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.data.impl.PaymentRemoteDataSource;

/**
 * Payments: the result of a payment, reported to the server.
 */
@DataSource(remote = PaymentRemoteDataSource.class)
public interface PaymentDataSource {

    @Method(MethodType.WRITE)
    void reportPayResult(String tradeOrderNo, String tradeNo, String paymentProduct, String payResult, int payStatus)
            throws VideoGoNetSDKException;
}
