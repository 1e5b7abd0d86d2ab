/*
 * Registration log event named "app_regist_info" that carries the method, result code, message and
 * page, plus a bid copied from a shared registration id. initRegisterId sets that shared id, and
 * each event captures the value it holds at construction.
 */
package com.videogo.user.log;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

import java.util.UUID;

public class UserRegisterEvent extends CommonEvent {
    /**
     * Gson skips static and transient fields, so this id is never serialized on its own; it
     * reaches the output only through bid. It starts as the empty string.
     */
    public static transient String registerId = "";
    @SerializedName("bid")
    public String bid = registerId;
    @SerializedName("oid")
    public int oid;
    @SerializedName("resultCode")
    public String resultCode;
    @SerializedName("message")
    public String message;
    @SerializedName("page")
    public int page;

    /**
     * @param oid：注册方式
     * @param resultCode：返回码
     * @param message：信息
     * @param page：页面
     */
    public UserRegisterEvent(int oid, String resultCode, String message, int page) {
        super("app_regist_info");
        this.oid = oid;
        this.resultCode = resultCode;
        this.message = message;
        this.page = page;
    }

    public static void initRegisterId() {
       try {
            // A UUID string has 36 characters including four hyphens, so removing the hyphens
            // leaves 32 hex characters.
            String uuid = UUID.randomUUID().toString();
            if (uuid != null) {
                uuid = uuid.replace("-", "");
                if (uuid.length() > 32) {
                    uuid = uuid.substring(0, 32);
                }
            }
            registerId = uuid;
        } catch (Exception e) {
            // On any exception the stack trace is printed and registerId keeps its previous value.
            e.printStackTrace();
        }
    }

}
