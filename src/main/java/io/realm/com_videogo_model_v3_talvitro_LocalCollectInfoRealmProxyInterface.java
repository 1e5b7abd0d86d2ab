package io.realm;

public interface com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface {
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
}
