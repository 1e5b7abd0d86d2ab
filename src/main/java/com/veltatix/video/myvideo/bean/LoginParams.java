/*
 * Groups a login name, a password and a thirdParty flag that is false by default.
 */
package com.veltatix.video.myvideo.bean;

public class LoginParams {
    public String loginName;
    public String password;
    public boolean thirdParty = false;
}
