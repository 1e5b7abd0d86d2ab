/*
 * Uploads a member's locally stored health and sport data to the server, either for one data type
 * code or for all of them at once. uploadAllMemberData runs on the short thread pool, loads every
 * member stored locally, and calls uploadData with type 0 for each, which runs all twelve
 * uploaders. uploadData maps a numeric code to a single uploader and passes limitNum as the
 * per-request count. The ECG uploader is the exception: it is called with false rather than
 * limitNum. Uploaders are called one after another on whichever thread invoked uploadData.
 */
package com.pelrorex.home.data.upload

import com.pelrorex.home.data.upload.health.BloodOxygenUpload
import com.pelrorex.home.data.upload.health.BloodPressUpload
import com.pelrorex.home.data.upload.health.EcgUpload
import com.pelrorex.home.data.upload.health.HeartUpload
import com.pelrorex.home.data.upload.health.PressureUpload
import com.pelrorex.home.data.upload.health.SleepUpload
import com.pelrorex.home.data.upload.health.TemperatureUpload
import com.pelrorex.home.data.upload.sport.DailyExerciseUpload
import com.pelrorex.home.data.upload.sport.SportHeartUpload
import com.pelrorex.home.data.upload.sport.SportLocationUpload
import com.pelrorex.home.data.upload.sport.SportRecordUpload
import com.pelrorex.home.data.upload.sport.SportStrengthUpload
import com.videogo.data.member.MemberRepository
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

/**
 * 上传数据控制器
 */
object UploadDataControl {

    const val PAGE_LIMIT_NUM = 100 //分页数量
    /**
     * Calls the four sport uploaders in the same order used by the sport part of type 0.
     */
    private fun uploadSportData(memberId: String, limitNum: Int) { //上传所有运动数据
        SportRecordUpload.uploadData(memberId, limitNum)
        SportHeartUpload.uploadData(memberId, limitNum)
        SportStrengthUpload.uploadData(memberId, limitNum)
        SportLocationUpload.uploadData(memberId, limitNum)
    }

    fun uploadAllMemberData(limitNum:Int){
        //上传所有用户所有自己模块的数据
        ThreadManager.getShortPool().execute {
            val memberList = MemberRepository.getAllInfo("").local()
            LogUtil.debugLog("UploadDataControl", "uploadAllMemberData getMemberListLocal")
            // With no local members there is nothing to upload and the task ends.
            if (memberList.isEmpty()) {
                return@execute
            }
            for (info in memberList) {
                // Members are handled one after another, each with type 0 so every data type is
                // covered.
                uploadData(info.memberId, 0,  limitNum)
            }
        }

    }

    /**
     * 上传指定用户指定模块的数据到服务器
     * @param memberId String 用户id
     * @param type Int 数据类型
     * @param limitNum Int 每次上传的数量
     */
    fun uploadData(memberId: String, type: Int, limitNum: Int) {
        // A code with no branch falls through the when and uploads nothing, e.g. type 11 or type
        // 1.
        when (type) {
            0 -> { //全部数据
                DailyExerciseUpload.uploadData(memberId, limitNum)
                HeartUpload.uploadData(memberId, limitNum)
                SleepUpload.uploadData(memberId, limitNum)
                BloodOxygenUpload.uploadData(memberId, limitNum)
                TemperatureUpload.uploadData(memberId, limitNum)
                BloodPressUpload.uploadData(memberId, limitNum)
                // ECG takes a boolean flag instead of a page size, so limitNum has no effect on
                // it.
                EcgUpload.uploadData(memberId, false)
                SportRecordUpload.uploadData(memberId, limitNum)
                SportHeartUpload.uploadData(memberId, limitNum)
                SportStrengthUpload.uploadData(memberId, limitNum)
                SportLocationUpload.uploadData(memberId, limitNum)
                PressureUpload.uploadData(memberId, limitNum)
            }

            4 -> {
                DailyExerciseUpload.uploadData(memberId, limitNum)
            }

            5 -> {
                HeartUpload.uploadData(memberId, limitNum)
            }

            7 -> {
                BloodOxygenUpload.uploadData(memberId, limitNum)
            }

            8 -> {
                TemperatureUpload.uploadData(memberId, limitNum)
            }

            6 -> {
                SleepUpload.uploadData(memberId, limitNum)
            }

            9 -> {
                BloodPressUpload.uploadData(memberId, limitNum)
            }

            3 -> {
                SportRecordUpload.uploadData(memberId, limitNum)
            }

            // Codes 30 to 32 select the individual sport sub-uploads that type 3 does not include.
            30 -> {
                SportHeartUpload.uploadData(memberId, limitNum)
            }

            31 -> {
                SportStrengthUpload.uploadData(memberId, limitNum)
            }

            32 -> {
                SportLocationUpload.uploadData(memberId, limitNum)
            }

            10 -> {
                EcgUpload.uploadData(memberId, false)
            }

            // Code 12 reaches the pressure uploader on its own.
            12 -> {
                PressureUpload.uploadData(memberId, limitNum)
            }

        }
    }


}
