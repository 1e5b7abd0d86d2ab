/*
 * Has no members, so its instances carry only their type.
 */
package com.pelrorex.home.bean

class EcgEmptyInfo
