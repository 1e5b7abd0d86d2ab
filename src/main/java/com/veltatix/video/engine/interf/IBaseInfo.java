package com.veltatix.video.engine.interf;

/**
 * One item of an editing menu or asset list: its name, type, cover and the effect it applies.
 */
public interface IBaseInfo {
    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    int getType();

    void setType(int type);

    String getCoverPath();

    void setCoverPath(String coverPath);

    int getCoverId();

    void setCoverId(int coverId);

    String getAssetPath();

    void setAssetPath(String assetPath);

    String getPackageId();

    void setPackageId(String packageId);

    String getEffectId();

    void setEffectId(String effectId);

    float getEffectStrength();

    void setEffectStrength(float effectStrength);

    int getEffectMode();

    void setEffectMode(int effectMode);
}
