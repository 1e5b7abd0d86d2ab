package com.pelrorex.home.bean

/**
 * Class: FamilyHealthEmptyInfo
 */
class FamilyHealthEmptyInfo(var healthType: Int)
