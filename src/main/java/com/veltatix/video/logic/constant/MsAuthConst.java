package com.veltatix.video.logic.constant;

/**
 * The material mall's signing credentials. They are the mall's to issue and are not in the
 * program: a run that has them passes them as the settings veltatix.mall.secretId and
 * veltatix.mall.secretKey; without them requests go out signed with empty credentials.
 */
public class MsAuthConst {
    public static final String SECRET_ID = System.getProperty("veltatix.mall.secretId", "");
    public static final String SECRET_KEY = System.getProperty("veltatix.mall.secretKey", "");
}
