package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.Serializable;

/**
 * One recent sign-in of the account: when (epoch milliseconds), where, from which terminal and address.
 */
public class LoginInfoItem {

    @Serializable
    public String useTime;

    @Serializable
    public String location;

    @Serializable
    public String cuName;

    @Serializable
    public String ip;
}
