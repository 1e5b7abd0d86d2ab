package com.pelrorex.btprotocol.callback;

/**
 * EZProtocol 写入结果回调。
 */
public interface EZProtocolWriteCallback {

    /** 写入成功 */
    void onWriteSuccess();

    /**
     * 写入失败
     *
     * @param errorCode 错误码
     */
    void onWriteError(int errorCode);
}
