package io.realm;

public interface com_videogo_model_v3_health_BloodOxygenInfoRealmProxyInterface {
    public int realmGet$altitude();
    public void realmSet$altitude(int value);
    public String realmGet$devType();
    public void realmSet$devType(String value);
    public int realmGet$measurement();
    public void realmSet$measurement(int value);
    public String realmGet$memberId();
    public void realmSet$memberId(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
    public String realmGet$serial();
    public void realmSet$serial(String value);
    public int realmGet$sourceTag();
    public void realmSet$sourceTag(int value);
    public int realmGet$sync();
    public void realmSet$sync(int value);
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public int realmGet$value();
    public void realmSet$value(int value);
}
