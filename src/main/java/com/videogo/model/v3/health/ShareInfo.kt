/*
 * Holds one share record as mutable string fields that default to empty, plus shareLocation, which
 * stays null until it is assigned. toString prints each field in declaration order, with string
 * fields in single quotes and the location list through its own toString.
 */
package com.videogo.model.v3.health

class ShareInfo {
    var shareId: String = ""
    var orgId: String = ""
    var userId: String = ""
    var shareUserId: String = ""
    var nickName: String = ""
    var memberMobile: String = ""
    var memberRol: String = ""
    var memberNick: String = ""
    var account: String = ""
    var ownerNickName: String = ""
    var ownerAccount: String = ""
    var avatar: String = ""
    var shareState: String = ""
    var sharePermission: String = ""
    /**
     * Null rather than empty when no locations were set, so callers must handle null and toString
     * prints null.
     */
    var shareLocation: List<String>? = null

    override fun toString(): String {
        return "ShareInfo(shareId='$shareId', orgId='$orgId', userId='$userId', shareUserId='$shareUserId'" +
            ", nickName='$nickName', memberMobile='$memberMobile', memberRol='$memberRol'" +
            ", memberNick='$memberNick', account='$account', ownerNickName='$ownerNickName'" +
            ", ownerAccount='$ownerAccount', avatar='$avatar', shareState='$shareState'" +
            ", sharePermission='$sharePermission', shareLocation=$shareLocation)"
    }
}
