/*
 * Holds a family's numeric id, which defaults to 0, and its optional name.
 */
package com.pelrorex.device.view.smarthome

/**
 * 家庭信息记录实体类
 */
class SmartHomeFamilyInfo {
    var familyId = 0
    var familyName //家庭名称
            : String? = null
}
