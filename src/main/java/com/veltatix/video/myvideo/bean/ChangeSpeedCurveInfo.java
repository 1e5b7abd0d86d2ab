/*
 * Describes a speed curve preset by a cover image name, an English name and its speed strings, and
 * reports a fixed type plus a cover resource looked up by name.
 */
package com.veltatix.video.myvideo.bean;

import android.text.TextUtils;

import com.veltatix.video.base.utils.ResourceUtils;
import com.veltatix.video.engine.bean.BaseInfo;

public class ChangeSpeedCurveInfo extends BaseInfo {
    private String coverName;
    private String enName;
    private String speed;
    private String speedOriginal;

    /**
     * TextUtils.isEmpty is true for both a null and an empty coverName, and either case falls back
     * to BaseInfo's cover id; otherwise the mipmap id is found from coverName.
     */
    @Override
    public int getCoverId() {
        if (TextUtils.isEmpty(this.coverName)) {
            return super.getCoverId();
        }
        return ResourceUtils.getMipmapIdByName(this.coverName);
    }

    public String getCoverName() {
        return this.coverName;
    }

    public String getEnName() {
        return this.enName;
    }

    public String getSpeed() {
        return this.speed;
    }

    public String getSpeedOriginal() {
        return this.speedOriginal;
    }


    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedOriginal(String speedOriginal) {
        this.speedOriginal = speedOriginal;
    }

    /**
     * Returns 35 whatever the fields hold.
     */
    @Override
    public int getType() {
        return 35;
    }
}
