/*
 * Process-wide static store, keyed by device serial, holding a music file list and a transfer
 * state for each device. setList installs a list only when the device has none or an empty one,
 * and remove and clear then work on that list. setState records the state and posts a
 * MusicTransferStateChangeEvent on the default EventBus only when the stored state changes.
 */
package com.pelrorex.device.view.music;

import com.videogo.eventbus.health.MusicTransferStateChangeEvent;
import com.videogo.model.v3.health.MediaFileInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * 临时存放音乐列表
 */
public class MusicTransferListHolder {

    public static final Map<String,ArrayList<MediaFileInfo>> fileLists  = new HashMap<>();
    public static final Map<String, Integer> transferStates            = new HashMap<>();

    public static void clear(String deviceSerial){
        // The mapping is removed first and the list is then emptied, so any caller still holding
        // that list from getList sees it become empty.
        ArrayList<MediaFileInfo> fileList = fileLists.remove(deviceSerial);
        if(fileList != null){
            fileList.clear();
        }
    }

    @Nullable
    public static ArrayList<MediaFileInfo> getList(String deviceSerial){
        return fileLists.get(deviceSerial);
    }

    /**
     * 获取设备当前的音乐传输状态
     * @param deviceSerial  设备唯一标识
     * @return              未设置时为 0
     */
    public static int getState(String deviceSerial){
        Integer state = transferStates.get(deviceSerial);
        return state == null ? 0 : state;
    }

    public static void remove(String deviceSerial, MediaFileInfo fileInfo){
        ArrayList<MediaFileInfo> fileList = fileLists.get(deviceSerial);
        if(fileList != null){
            fileList.remove(fileInfo);
        }
    }


    public static void setList(String deviceSerial, ArrayList<MediaFileInfo> fileList){
        // A non-empty existing list is kept and the new one is dropped with a warning, while an
        // empty existing list is replaced.
        ArrayList<MediaFileInfo> tempList = fileLists.get(deviceSerial);

        if(tempList != null && tempList.size() > 0){
            LogUtil.w("MusicTransferListHolder",deviceSerial +" already has fileList");
        }else{
            fileLists.put(deviceSerial,fileList);
        }
    }

    /**
     * 设置设备当前的音乐传输状态
     * @param deviceSerial  设备唯一标识
     * @param state         传输状态
     */
    public static void setState(String deviceSerial, int state){
        // Delegates with an error code of -1.
        setState(deviceSerial,state,-1);
    }

    public static void setState(String deviceSerial, int state, int errorCode){
        Integer tempState = transferStates.get(deviceSerial);
        // The stored Integer is unboxed for the comparison, so setting state 2 twice posts one
        // event, and a different errorCode alone never causes a post.
        if(tempState == null || tempState != state){
            transferStates.put(deviceSerial,state);
            EventBus.getDefault().post(new MusicTransferStateChangeEvent(deviceSerial,state,errorCode));
        }
    }
}
