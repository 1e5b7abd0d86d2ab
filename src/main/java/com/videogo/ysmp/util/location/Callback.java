package com.videogo.ysmp.util.location;

/**
 * Hears where the phone is, or why that could not be found.
 */
public interface Callback {

    void onSuccess(LocationResult.ResultBean resultBean);

    void onFail(String msg);
}
