package com.pelrorex.home.data;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.pelrorex.home.data.impl.ModelUploadRemoteDataSource;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.model.v3.health.SleepInfo;
import com.videogo.model.v3.health.TemperatureInfo;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportStrengthInfo;

import java.util.List;

/**
 * Uploads of the watch's health and sport records, remote only: each request sends its batch once
 * through ModelUploadRemoteDataSource when it is run and answers whether the server took it.
 */
public class ModelUploadRepository extends BaseRepository {
    private static volatile ModelUploadRepository mInstance;

    private ModelUploadRepository() {
    }

    private static ModelUploadRepository getInstance() {
        if (mInstance == null) {
            synchronized (ModelUploadRepository.class) {
                if (mInstance == null) {
                    mInstance = new ModelUploadRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, Exception> uploadExerciseDailyData(final String deviceSerial, final String deviceType,
            final List<ExerciseDailyInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadExerciseDailyData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadHealthHeartData(final String deviceSerial, final String deviceType,
            final List<HeartRateInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadHealthHeartData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadSportHeartData(final String deviceSerial, final String deviceType,
            final List<HeartRateInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadSportHeartData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadSportLocationData(final String deviceSerial, final String deviceType,
            final List<LocationInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadSportLocationData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadSportRecordData(final String deviceSerial, final String deviceType,
            final List<SportRecordInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadSportRecordData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadSportStrengthData(final String deviceSerial, final String deviceType,
            final List<SportStrengthInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadSportStrengthData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadBloodOxygenData(final String deviceSerial, final String deviceType,
            final List<BloodOxygenInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadBloodOxygenData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadBloodPressData(final String deviceSerial, final String deviceType,
            final List<BloodPressInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadBloodPressData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadTemperatureData(final String deviceSerial, final String deviceType,
            final List<TemperatureInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadTemperatureData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadPressData(final String deviceSerial, final String deviceType,
            final List<PressureInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadPressData(deviceSerial, deviceType, list);
            }
        };
    }

    public static DataRequest<Boolean, Exception> uploadSleepData(final String deviceSerial, final String deviceType,
            final List<SleepInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawRemote(Boolean data) {
                return new ModelUploadRemoteDataSource(getInstance()).uploadSleepData(deviceSerial, deviceType, list);
            }
        };
    }

}
