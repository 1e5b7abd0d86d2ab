/*
 * Runs each account-deletion request from UnregisterRepository as a remote Rx observable on the
 * long thread pool. The outcome goes to whichever of the three nullable views belongs to that
 * call. In every method, onNext signals success, onError signals failure, and onSubscribe and
 * onComplete do nothing. If the target view is null, the result is silently dropped. An error that
 * is not a VideoGoNetSDKException is replaced by a new default one, so views always get an
 * exception but lose the original details.
 */
package com.videogo.unregister

import com.videogo.data.unregister.UnregisterRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.user.UnregisterPassPortResp
import com.videogo.ui.BasePresenter
import com.videogo.util.ThreadManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The order is check view, verify view, unregister view. Note that mView holds the CheckView and
 * mCheckView holds the VerifyView.
 */
class UnregisterPresenter(val mView: UnregisterContract.CheckView?,
                          val mCheckView: UnregisterContract.VerifyView?,
                          val mUnregisterView: UnregisterContract.UnregisterView?
): BasePresenter(), UnregisterContract.Presenter {

    val TAG: String = UnregisterPresenter::class.java.simpleName

    override fun checkUserStatus() {
        val observable = UnregisterRepository.checkUserStatus().rxRemote()
        subscribeAsync(observable, object : Observer<Boolean>{

            override fun onSubscribe(d: Disposable) {}
            // Any emitted value, true or false, is reported as success; the Boolean is not
            // examined.
            override fun onNext(result: Boolean) {
                mView?.checkSuccess()
            }
            override fun onError(e: Throwable) {
                // A default exception built here carries none of the original error's details, so
                // the activity falls to its generic toast.
                mView?.checkFail(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }
            override fun onComplete() = Unit
        }, ThreadManager.getLongPool().threadPool)
    }

    override fun getUnregisterCheckCode(fromPhoneNo: String) {
        val type = "USER_DELETE"
        // The phone number, 1 and "USER_DELETE" are handed to the repository unchanged.
        val observable = UnregisterRepository.getUnregisterCheckCode(fromPhoneNo, 1, type).rxRemote()
        subscribeAsync(observable, object : Observer<Boolean>{
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(result: Boolean) {
                mCheckView?.getVerifyCodeSuccess()
            }
            override fun onError(e: Throwable) {
                mCheckView?.getVerifyCodeFail(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }
            override fun onComplete() {

            }

        }, ThreadManager.getLongPool().threadPool);
    }

    override fun unregisterAccount(checkCode: String) {
        val observable = UnregisterRepository.unregister(checkCode).rxRemote()
        subscribeAsync(observable, object : Observer<Boolean>{
            override fun onSubscribe(d: Disposable) = Unit
            override fun onNext(result: Boolean) {
                mUnregisterView?.unregisterSuccess()
            }
            override fun onError(e: Throwable) {
                // Mode 0 marks a failure of the normal account deletion.
                mUnregisterView?.unregisterFail(0, e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }
            override fun onComplete() = Unit
        }, ThreadManager.getLongPool().threadPool)
    }

    override fun unregisterPassport(checkCode: String) {
        val observable = UnregisterRepository.unregisterPassport(checkCode).rxRemote()
        subscribeAsync(observable, object : Observer<UnregisterPassPortResp>{
            override fun onSubscribe(d: Disposable) {}
            // The response body is not read; its arrival alone counts as success.
            override fun onNext(result: UnregisterPassPortResp) {
                mUnregisterView?.unregisterSuccess()
            }

            override fun onError(e: Throwable) {
                // Mode 1 marks a failure of the credential-account deletion.
                mUnregisterView?.unregisterFail(1, e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onComplete() {}
        }, ThreadManager.getLongPool().threadPool)
    }

}
