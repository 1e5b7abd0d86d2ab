package com.videogo.http.data;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.data.impl.PaymentRemoteDataSource;

/**
 * Static entry point for the calls of PaymentDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class PaymentRepository extends BaseRepository {

    private static PaymentRepository mInstance;

    private PaymentRepository() {
    }

    private static PaymentRepository getInstance() {
        if (mInstance == null) {
            synchronized (PaymentRepository.class) {
                if (mInstance == null) {
                    mInstance = new PaymentRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> reportPayResult(final String tradeOrderNo, final String tradeNo, final String paymentProduct, final String payResult, final int payStatus) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PaymentRemoteDataSource(getInstance()).reportPayResult(tradeOrderNo, tradeNo, paymentProduct, payResult, payStatus);
                return true;
            }
        };
    }

}
