/*
 * Receives a month's count of qualified days and shows it under an ExerciseDailyActivity's
 * calendar.
 */
package com.pelrorex.home.view.sports

import android.view.View
import com.pelrorex.home.R

internal class MonthQualifyDayCallback(private val activity: ExerciseDailyActivity) : (Int) -> Unit {
    override fun invoke(qualified: Int) {
        // Posting to the view runs the update on the UI thread, whichever thread invokes the
        // callback.
        activity.mViewBinding.dayCalendar.tvMonthQualifyDay.post {
            activity.mViewBinding.dayCalendar.tvMonthQualifyDay.visibility = View.VISIBLE
            activity.mViewBinding.dayCalendar.tvMonthQualifyDay.text = activity.resources.getString(R.string.monthly_compliance_days) + qualified
        }
    }

}
