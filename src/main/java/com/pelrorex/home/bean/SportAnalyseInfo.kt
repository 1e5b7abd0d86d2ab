/*
 * Groups sport results into a monthly sum list, record lists keyed by string and an overall sum.
 * All three are nullable and start as null.
 */
package com.pelrorex.home.bean

import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.model.v3.sport.SportSumInfo
import java.util.ArrayList
import java.util.HashMap

class SportAnalyseInfo {
    var monthlySumList : ArrayList<SportSumInfo>?= null
    var recordGroupList : HashMap<String, List<SportRecordInfo>>?= null
    var totalSum : SportSumInfo? = null
}
