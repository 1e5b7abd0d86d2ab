package io.realm;

public interface com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxyInterface {
    public int realmGet$dataType();
    public void realmSet$dataType(int value);
    public String realmGet$memberId();
    public void realmSet$memberId(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public long realmGet$recordDayTime();
    public void realmSet$recordDayTime(long value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
}
