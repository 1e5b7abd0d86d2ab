package com.videogo.http.bean.push;

/**
 * The push server's answer to a registration: the device token, the address of the push
 * connection, and the client id of the registration.
 */
public class RegisterPushResp extends PushResp {
    public String token;
    public String addr;
    public String clientId;
}
