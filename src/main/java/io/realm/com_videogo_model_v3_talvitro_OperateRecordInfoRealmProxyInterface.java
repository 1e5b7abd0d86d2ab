package io.realm;

public interface com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface {
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
    public int realmGet$isMirroring();
    public void realmSet$isMirroring(int value);
    public int realmGet$rotationAngle();
    public void realmSet$rotationAngle(int value);
    public int realmGet$source();
    public void realmSet$source(int value);
}
