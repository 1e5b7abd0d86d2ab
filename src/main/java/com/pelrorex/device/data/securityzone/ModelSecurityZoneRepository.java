package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.pelrorex.device.model.SecurityZoneInfo;
import com.videogo.exception.VideoGoNetSDKException;

import java.util.List;

/**
 * Repository shared by the three request factories below. Each request builds a fresh remote data
 * source around this single instance.
 */
public class ModelSecurityZoneRepository extends BaseRepository {

    public static ModelSecurityZoneRepository instance;

    public static ModelSecurityZoneRepository getInstance() {
        return ensureInstance();
    }

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two racing
     * threads from each creating one.
     */
    public static ModelSecurityZoneRepository ensureInstance() {
        if (null == instance) {
            synchronized (ModelSecurityZoneRepository.class) {
                if (null == instance) {
                    instance = new ModelSecurityZoneRepository();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener is dropped before the instance is touched.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (null != listener) {
            ensureInstance().addListener(clazz, listener);
        }
    }

    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (null != listener) {
            ensureInstance().removeListener(clazz, listener);
        }
    }

    /**
     * 位置共享开关
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> queryLocationShareSwitch(final String serial) {
        // Nothing is sent until a method of the returned request is called.
        return new ModelSecurityZoneRepository$1(serial);
    }

    /**
     * 获取安全区列表
     */
    public static DataRequest<List<SecurityZoneInfo>, Exception> querySecurityZoneList(final String serial) {
        return new ModelSecurityZoneRepository$2(serial);
    }

    /**
     * 设置安全区
     */
    public static DataRequest<Boolean, Exception> setSecurityZoneList(final String serial, final List<SecurityZoneInfo> securityZones) {
        return new ModelSecurityZoneRepository$3(serial, securityZones);
    }

}
