package io.realm;

public interface com_videogo_model_v3_health_BloodPressInfoRealmProxyInterface {
    public String realmGet$devType();
    public void realmSet$devType(String value);
    public int realmGet$diastolic();
    public void realmSet$diastolic(int value);
    public String realmGet$ext();
    public void realmSet$ext(String value);
    public int realmGet$meanValue();
    public void realmSet$meanValue(int value);
    public String realmGet$memberId();
    public void realmSet$memberId(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public int realmGet$pulse();
    public void realmSet$pulse(int value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
    public String realmGet$serial();
    public void realmSet$serial(String value);
    public int realmGet$sourceTag();
    public void realmSet$sourceTag(int value);
    public int realmGet$sync();
    public void realmSet$sync(int value);
    public int realmGet$systolic();
    public void realmSet$systolic(int value);
    public int realmGet$tag();
    public void realmSet$tag(int value);
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
}
