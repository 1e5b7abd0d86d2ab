package io.realm;

public interface com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface {
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$memberId();
    public void realmSet$memberId(String value);
    public long realmGet$recordDayTime();
    public void realmSet$recordDayTime(long value);
    public int realmGet$dataType();
    public void realmSet$dataType(int value);
    public int realmGet$stepNumber();
    public void realmSet$stepNumber(int value);
    public int realmGet$exerciseDuration();
    public void realmSet$exerciseDuration(int value);
    public int realmGet$consume();
    public void realmSet$consume(int value);
    public int realmGet$exerciseCount();
    public void realmSet$exerciseCount(int value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
}
