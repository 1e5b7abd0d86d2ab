/*
 * Drives the home health screen: it reconciles members between the local store and the remote
 * service, fetches unread share messages, and sends share replies, reporting results to a nullable
 * view. Each remote operation wraps a companion helper in an RxJava Observable.create and passes
 * it with an Observer to subscribeAsync, and each helper emits one value and then completes.
 * getMemberListRemote runs syncMembers, which rewrites local members and shared people to match
 * the remote data and then reads the list back locally. When no members are available, a
 * placeholder for the current user stands in.
 */
package com.pelrorex.home.presenter

import android.text.TextUtils
import com.pelrorex.home.data.ModelShareRepository
import com.pelrorex.home.data.upload.UploadDataControl
import com.pelrorex.home.util.MemberSortUtil
import com.videogo.data.member.MemberRepository
import com.videogo.data.member.MemberSharedPeopleRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.ShareInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.model.v3.member.MemberSharedPeopleInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.math.abs

class HomeHealthPresenter(var mView: HomeHealthContract.View?) : BasePresenter(),
    HomeHealthContract.Presenter {
    /**
     * Time of the last share reply that isDebounced let through. The starting value of 0 lets the
     * first call pass.
     */
    private var lastShareCheckTime: Long = 0

    override fun getMemberListLocal(): MutableList<MemberInfo> {
        val memberListLocal = MemberRepository.getAllInfo("").local()
        LogUtil.debugLog(TAG, "getMemberListLocal")
        // Missing or empty local data still produces a one-element list holding the self
        // placeholder, so this method never returns an empty list.
        if (memberListLocal.isNullOrEmpty()) {
            return createSelfMemberList()
        }
        LogUtil.debugLog(TAG, "getMemberListLocal size = ${memberListLocal.size}")
        return MemberSortUtil.sort(memberListLocal).toMutableList()
    }

    override fun getMemberListRemote() {
        subscribeAsync(
            Observable.create { emitter ->
                emitMemberList(this, emitter)
            },
            object : Observer<MutableList<MemberInfo>> {
                override fun onSubscribe(d: Disposable) {
                }

                // On failure, the view still receives success=true, with either the sorted local
                // list or the placeholder. This presenter passes true on every path.
                override fun onError(e: Throwable) {
                    LogUtil.errorLog(TAG, "getMemberListRemote onError")
                    val memberListLocal = MemberRepository
                        .getAllInfo("")
                        .local()
                    if (memberListLocal != null && memberListLocal.size > 0) {
                        mView?.updateMemberList(true, MemberSortUtil.sort(memberListLocal).toMutableList())
                        LogUtil.errorLog(
                            TAG,
                            "getMemberListRemote memberList size = " + " ${memberListLocal!!.size}"
                        )
                    } else {
                        mView?.updateMemberList(true, createSelfMemberList())
                    }
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getMemberListRemote onComplete")
                }

                override fun onNext(memberList: MutableList<MemberInfo>) {
                    LogUtil.debugLog(TAG, "getMemberListRemote onNext")
                    mView?.updateMemberList(true, MemberSortUtil.sort(memberList).toMutableList())
                }
            })
    }

    override fun getShareUnReadMessage(refreshInTime: Boolean) {
        subscribeAsync(
            Observable.create { emitter ->
                emitUnReadShareList(emitter)
            },
            object : Observer<MutableList<ShareInfo>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getShareUnReadMessage onError" + e.message)
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getShareUnReadMessage onComplete")
                }

                override fun onNext(result: MutableList<ShareInfo>) {
                    LogUtil.debugLog(TAG, "getShareUnReadMessage onNext" + result)
                    mView?.shareUnReadMessage(result)
                }
            })
    }

    /**
     * 1s 防抖
     */
    private fun isDebounced(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Because of abs, a backward clock jump of more than 1s also passes. For example, calls at
        // 5000 and 5800 differ by 800, so the second is debounced and the stored time stays at
        // 5000. A call at 6100 differs by 1100, so it passes and resets the stored time.
        return if (abs(currentTime - lastShareCheckTime) > 1000) {
            lastShareCheckTime = currentTime
            return false
        } else {
            true
        }
    }

    override fun setShareReply(shareId: String, shareState: String) {
        // A debounced reply returns without any view callback.
        if (isDebounced()) return

        subscribeAsync(
            Observable.create { emitter ->
                emitShareReply(shareId, shareState, emitter)
            },
            object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    // Only network SDK exceptions reach the view. Any other throwable is just
                    // logged.
                    if (e is VideoGoNetSDKException) {
                        mView?.setShareReplyRefuseFail(e)
                    }
                    LogUtil.debugLog(TAG, "setShareReply onError" + e.message)
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "setShareReply onComplete")
                }

                override fun onNext(result: Boolean) {
                    LogUtil.debugLog(TAG, "setShareReply onNext")
                    // Any state other than ACCEPT, including REFUSE, is reported to the view as a
                    // refusal.
                    if (TextUtils.equals(shareState, ACCEPT)) {
                        mView?.setShareReplyAccept()
                    } else {
                        mView?.setShareReplyRefuse()
                    }
                }
            })
    }

    override fun uploadAllMemberData() {
        UploadDataControl.uploadAllMemberData(100)
    }

    /**
     * Reads local members and shared people, fetches the remote members, and gathers every remote
     * member's shareUser entries into remoteShare. It then reconciles the local store against
     * those lists and returns the list to show.
     */
    private fun syncMembers(): MutableList<MemberInfo> {
        val localMembers = MemberRepository.getAllInfo("").local()
        LogUtil.i(TAG, "[syncMember] local member size: ${localMembers?.size}")
        LogUtil.d(TAG, "[syncMember] local members: $localMembers")
        val localShare = MemberSharedPeopleRepository.getAllInfo("").local()
        LogUtil.i(TAG, "[syncMember] local SharedPeople size: ${localShare?.size}")
        LogUtil.d(TAG, "[syncMember] local SharedPeoples: $localShare")

        val remoteMembers = MemberRepository.getAllInfo("").remote()
        LogUtil.i(TAG, "[syncMember] remote member size: ${remoteMembers?.size}")
        LogUtil.d(TAG, "[syncMember] remote members: $remoteMembers")

        val remoteShare = mutableListOf<MemberSharedPeopleInfo>()

        if (!remoteMembers.isNullOrEmpty()) {
            for (item in remoteMembers) {
                LogUtil.i(
                    TAG,
                    "[syncMember] remote member ${item.nickname} have sharedPeople size: ${item.shareUser?.size}"
                )
                // shareLocationJson is refreshed from shareLocation on the same objects that
                // remoteMembers later saves.
                if (!item.shareUser.isNullOrEmpty()) {
                    remoteShare.addAll(item.shareUser)
                    for (share in item.shareUser) {
                        share.shareLocationJson = JsonUtils.toJson(share.shareLocation)
                        LogUtil.d(TAG, "[syncMember] sharedPeople detail: $share")
                    }
                }
            }
        }

        when {
            // A null remote result (as opposed to an empty list) deletes the local members. Shared
            // people are left untouched on this path.
            remoteMembers == null -> {
                LogUtil.d(TAG, "[syncMember] remoteMembers null ")
                MemberRepository.deleteInfoList(localMembers).local()
            }

            // With no local members, the remote list is saved as it is and no shared people are
            // deleted.
            localMembers == null -> {
                LogUtil.d(TAG, "[syncMember] localMembers null ")
                MemberRepository.saveInfoList(remoteMembers).local()
            }

            else -> {
                // Drops local members missing from the remote list. contains relies on
                // MemberInfo.equals, so that method defines what counts as a match.
                localMembers.forEach { item ->
                    if (remoteMembers.contains(item).not()) {
                        MemberRepository.deleteInfo(item).local()
                        LogUtil.i(TAG, "[syncMember] delete member ${item.memberId}")
                    }
                }

                // Applies the same pass to shared people, checked against the flattened remote
                // shareUser entries.
                localShare.forEach { item ->
                    if (remoteShare.contains(item).not()) {
                        MemberSharedPeopleRepository.deleteInfo(item).local()
                        LogUtil.i(TAG, "[syncMember] delete sharedPeople = ${item.shareId}")
                    }
                }

                LogUtil.i(TAG, "[syncMember] save all remoteMembers")
                // Saving comes after the deletions, so the store ends up holding the remote list.
                MemberRepository.saveInfoList(remoteMembers).local()
            }
        }

        // A null or empty remote list returns the placeholder. Otherwise, the freshly saved rows
        // are re-read locally and sorted.
        return if (remoteMembers.isNullOrEmpty()) createSelfMemberList() else getMemberListLocal()
    }

    /**
     * The placeholder takes the current userID from LocalInfo and has an empty memberId, not null.
     */
    private fun createSelfMemberList(): MutableList<MemberInfo> {
        val selfMember = MemberInfo().apply {
            userId = LocalInfo.getInstance().userID
            memberId = ""
        }
        return mutableListOf(selfMember)
    }

    companion object {
        const val SYNC_INTERVAL_TIME_SHARE_UNREAD_MESSAGE: Long = 60 * 1000

        val TAG: String = HomeHealthPresenter::class.java.simpleName

        /**
         * Share reply states passed to shareReply. onNext compares shareState against ACCEPT only.
         */
        const val ACCEPT = "A"

        const val REFUSE = "R"

        /**
         * @param emitter 返回型数据
         */
        private fun emitMemberList(
            presenter: HomeHealthPresenter,
            emitter: ObservableEmitter<MutableList<MemberInfo>>
        ) {
            LogUtil.debugLog(TAG, "getMemberListRemote start")
            // syncMembers runs inside Observable.create, so any exception it throws is routed to
            // the Observer's onError rather than to the caller.
            emitter.onNext(presenter.syncMembers())
            emitter.onComplete()
        }

        /**
         * @param emitter 返回型数据
         */
        private fun emitUnReadShareList(emitter: ObservableEmitter<MutableList<ShareInfo>>) {
            LogUtil.debugLog(TAG, "getShareUnReadMessage start")
            // Unread shares are fetched from the remote side only, with no local fallback.
            val response = ModelShareRepository.queryShareListData(
                "I",
                1, 1
            ).remote()

            // A null or empty response becomes an empty list, so shareUnReadMessage receives a
            // non-null list from this path.
            if (response == null || response.isEmpty()) {
                emitter.onNext(ArrayList())
            } else {
                emitter.onNext(response)
            }
            emitter.onComplete()
        }


        /**
         * @param emitter 返回型数据
         */
        private fun emitShareReply(
            shareId: String,
            shareState: String,
            emitter: ObservableEmitter<Boolean>
        ) {
            LogUtil.debugLog(TAG, "setShareReply start")
            // The Boolean from shareReply is emitted, but onNext chooses its callback from
            // shareState alone, not from this value.
            emitter.onNext(ModelShareRepository.shareReply(shareId, shareState).remote())
            emitter.onComplete()
        }


    }
}
