/*
 * Declares the weather contract: the presenter requests forecast, live weather, air quality and
 * AGPS file downloads, each given a Context. The view receives a result code together with a
 * description, tips text or file data.
 */
package com.pelrorex.device.presenter;

import android.content.Context;

import com.pelrorex.device.model.AGPSFileRequest;
import com.videogo.http.bean.v3.health.FileInfoResp;
import com.videogo.ui.BaseContract;

import java.util.List;

public interface WeatherContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        public void queryForecast(final Context context);
        public void downloadAGPSFile(final Context context, List<AGPSFileRequest> fileInfoList);
        public void queryAirQuality(final Context context);
        public void queryLive(final Context context);
    }


    /**
     * Unlike the other contracts here, View does not extend BaseContract.View.
     */
    interface View{
        void onWeatherForecast(int resultCode, String resultDes);

        void onAirQuality(int resultCode, String tips);

        void onWeatherLive(int resultCode, String tips);

        void onAGPSFileDownload(int resultCode, FileInfoResp.Data data);
    }
}
