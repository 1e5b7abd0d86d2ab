/*
 * Observer for the need-review check. Each response logs its result code and description, then
 * stores the needReview flag in the LocalInfo of the service held in loginService. Errors and
 * completion are only logged, and the subscription handle is ignored.
 */
package com.videogo.user;

import com.videogo.http.bean.user.UserIsNeedReviewResp;
import com.videogo.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LoginServiceImpl$3 implements Observer<UserIsNeedReviewResp> {
    /**
     * Must be set before the first onNext, which reaches its LocalInfo through the static
     * getLocalInfo bridge.
     */
    public LoginServiceImpl loginService;

    public void onSubscribe(Disposable disposable) {
    }

    public void onNext(UserIsNeedReviewResp baseResp) {
        LogUtil.debugLog(LoginServiceImpl.getTag(), "setCheckNeedReview baseResp.resultCode = " + baseResp.resultCode + "  baseResp.resultDes = " + baseResp.resultDes);
        LoginServiceImpl.getLocalInfo(this.loginService).setIsNeedReview(baseResp.needReview);
    }

    public void onError(Throwable t) {
        LogUtil.debugLog(LoginServiceImpl.getTag(), "setCheckNeedReview onError");
        t.printStackTrace();
    }

    public void onComplete() {
        LogUtil.debugLog(LoginServiceImpl.getTag(), "setCheckNeedReview onCompleted");
    }
}
