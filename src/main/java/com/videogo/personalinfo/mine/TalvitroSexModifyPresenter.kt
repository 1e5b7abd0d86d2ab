/*
 * Runs two profile updates, gender and public info. Each wraps a blocking repository call in
 * Observable.create, hands it to subscribeAsync, and routes the Boolean result or the error to the
 * view. release nulls mView, and every callback uses a safe call, so results arriving after
 * release are dropped.
 */
package com.videogo.personalinfo.mine

import com.videogo.data.talvitro.UserProfileRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BasePresenter

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 变更性别
 */
class TalvitroSexModifyPresenter(var mView: TalvitroSexModifyContract.View?) : BasePresenter(),
    TalvitroSexModifyContract.Presenter {

    companion object {
        const val TAG = "TalvitroSexModifyPresenter"
    }

    /**
     * After the base release, clearing the view turns any later onNext or onError into a no-op.
     */
    override fun release() {
        super.release()
        mView = null
    }

    override fun updateProfileGender(sex: Int) {
        subscribeAsync(Observable.create<Any> { emitter -> requestProfileGender(sex, emitter) },
            object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                // The cast holds because requestProfileGender emits only a Boolean. sex is passed
                // back so the view knows which value the result belongs to.
                override fun onNext(result: Any) {
                    mView?.updateProfileGenderResult(result as Boolean, sex)
                }

                // A VideoGoNetSDKException passes on its description and code. Any other error,
                // including a failed cast in the request, is reported as null with -1.
                override fun onError(e: Throwable) {
                    if (e is VideoGoNetSDKException) {
                        mView?.userProfileError(e.resultDes, e.code)
                    } else {
                        mView?.userProfileError(null, -1)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * This runs inside Observable.create, so an exception from remote() or from the cast reaches
     * onError rather than the caller.
     */
    private fun requestProfileGender(sex: Int, emitter: ObservableEmitter<Any>) {
        val result = UserProfileRepository.updateProfileGender(sex).remote() as Boolean
        emitter.onNext(result)
        emitter.onComplete()
    }

    /**
     * Follows updateProfileGender step for step, but it calls updateProfilePublicInfo and reports
     * through updateProfilePublicInfoResult.
     */
    override fun updatePublicInfo(sex: Int) {
        subscribeAsync(Observable.create<Any> { emitter -> requestPublicInfo(sex, emitter) },
            object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: Any) {
                    mView?.updateProfilePublicInfoResult(result as Boolean, sex)
                }

                override fun onError(e: Throwable) {
                    if (e is VideoGoNetSDKException) {
                        mView?.userProfileError(e.resultDes, e.code)
                    } else {
                        mView?.userProfileError(null, -1)
                    }
                }

                override fun onComplete() {}
            })
    }

    private fun requestPublicInfo(sex: Int, emitter: ObservableEmitter<Any>) {
        val result =
            UserProfileRepository.updateProfilePublicInfo(sex).remote() as Boolean
        emitter.onNext(result)
        emitter.onComplete()
    }

}
